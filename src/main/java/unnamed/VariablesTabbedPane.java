package unnamed;

import com.zerog.ia.installer.Installer;

import java.util.Vector;

/**
 * The editor of the variables an installer advertises to a parent installer: three
 * SubInstallerVariablesPanels (pre-install, install, post-install), each loaded with the same
 * advertised variables. The pane counts as modified when any one panel is.
 */
public class VariablesTabbedPane extends DesignerTabbedPane implements VariableEditor {
    public Installer installer;
    public SubInstallerVariablesPanel preinstallPanel = new SubInstallerVariablesPanel(2, true, true, false);
    public SubInstallerVariablesPanel filesPanel = new SubInstallerVariablesPanel(1, true, true, false);
    public SubInstallerVariablesPanel postinstallPanel = new SubInstallerVariablesPanel(3, true, true, false);
    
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
        this.preinstallPanel.setAtoms(this.installer.getAdvertisedVariables());
        this.filesPanel.setAtoms(this.installer.getAdvertisedVariables());
        this.postinstallPanel.setAtoms(this.installer.getAdvertisedVariables());
    }
    
    /**
     * Atoms are concatenated in tab order: preinstall, files, postinstall. Atoms appearing in more
     * than one panel are kept each time.
     */
    public Vector getVariables() {
        Vector vector = new Vector();
        vector.addAll(this.preinstallPanel.getAtoms());
        vector.addAll(this.filesPanel.getAtoms());
        vector.addAll(this.postinstallPanel.getAtoms());
        return vector;
    }
    
    /**
     * Drops the edits: each panel shows the variables it was loaded with again.
     */
    public void abort() {
        this.preinstallPanel.resetEditors();
        this.filesPanel.resetEditors();
        this.postinstallPanel.resetEditors();
    }
    
    public boolean isModified() {
        return this.preinstallPanel.isModified() || this.filesPanel.isModified() || this.postinstallPanel.isModified();
    }
}
