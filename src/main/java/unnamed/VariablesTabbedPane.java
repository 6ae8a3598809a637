package unnamed;

import com.zerog.ia.installer.Installer;

import java.util.Vector;

/**
 * Three VariablePanels, each loaded with the same advertised variables. The pane counts as
 * modified when any one panel is.
 */
public class VariablesTabbedPane extends DesignerTabbedPane implements VariableEditor {
    public Installer installer;
    public VariablePanel preinstallPanel = new VariablePanel(2, true, true, false);
    public VariablePanel filesPanel = new VariablePanel(1, true, true, false);
    public VariablePanel postinstallPanel = new VariablePanel(3, true, true, false);
    
    public VariablesTabbedPane() {
        this.buildTabs();
    }
    
    private void buildTabs() {
        this.addTab(LocalizedStrings.get("Designer.Customizer.DesignerGUI.preinstall"), this.preinstallPanel);
        this.addTab(LocalizedStrings.get("Designer.Customizer.DesignerGUI.files"), this.filesPanel);
        this.addTab(LocalizedStrings.get("Designer.Customizer.DesignerGUI.postInstall"), this.postinstallPanel);
    }
    
    /**
     * Loads the panels at once, so installer must not be null.
     */
    public void setInstaller(Installer installer) {
        this.installer = installer;
        this.loadVariables();
    }
    
    private void loadVariables() {
        this.preinstallPanel.setVariables(this.installer.getAdvertisedVariables());
        this.filesPanel.setVariables(this.installer.getAdvertisedVariables());
        this.postinstallPanel.setVariables(this.installer.getAdvertisedVariables());
    }
    
    /**
     * Atoms are concatenated in tab order: preinstall, files, postinstall. Atoms appearing in more
     * than one panel are kept each time.
     */
    public Vector collectVariables() {
        Vector vector = new Vector();
        vector.addAll(this.preinstallPanel.getAtoms());
        vector.addAll(this.filesPanel.getAtoms());
        vector.addAll(this.postinstallPanel.getAtoms());
        return vector;
    }
    
    public void commitChanges() {
        this.preinstallPanel.resetEditors();
        this.filesPanel.resetEditors();
        this.postinstallPanel.resetEditors();
    }
    
    public boolean isModified() {
        return this.preinstallPanel.isModified() || this.filesPanel.isModified() || this.postinstallPanel.isModified();
    }
}
