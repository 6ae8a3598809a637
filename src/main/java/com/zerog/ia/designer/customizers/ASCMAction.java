package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.si.SCMPackageSAXReader;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import unnamed.FileChooserDialog;
import unnamed.CustomizerPanel;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

/**
 * Subinstaller customizer for an SCMCustomAction package. Browsing is restricted to .zip files,
 * and extraField holds the features string.
 */
public class ASCMAction extends ASubinstallerBase {
    public ASCMAction() {
        super(LocalizedStrings.get("Designer.Action.ASCMAction.visualName"));
    }

    public String getMergeModuleExtension() {
        return ".zip";
    }

    public void configureFileChooser(FileChooserDialog chooser) {
        chooser.addFileFilter(".zip", "Solution Installation Packages");
    }

    public void populateFields() {
        SCMCustomAction action = (SCMCustomAction)((CustomizerPanel)this).editedAction;
        // The features text is set after the base refresh, so it is what extraField shows at the
        // end.
        super.populateFields();
        this.extraField.setText(action.getFeatures());
    }

    public void textChanged(TextChangeEvent event) {
        super.textChanged(event);
        Component source = (Component)event.getSource();
        SCMCustomAction action = null;
        if (action == null) {
            action = (SCMCustomAction)((CustomizerPanel)this).editedAction;
        }

        // Only extraField is handled here. All other fields are handled by the base class call
        // above.
        if (source == this.extraField) {
            this.firePropertyChange(action, "features", null, this.extraField.getText());
            this.refreshTitle();
        }

    }

    public void actionPerformed(ActionEvent event) {
        String previousPath = "";
        SCMCustomAction action = (SCMCustomAction)((CustomizerPanel)this).editedAction;
        if (!action.getUsesInstallTimeSubInstaller()) {
            // Both paths are built the same way, so comparing the strings tells whether browsing
            // picked a different package. For install-time subinstallers no path is built, and the
            // check below is skipped.
            previousPath = ZGPathManager.getInstance().getSubstitutedFilePath(action.getRawSourcePath()) + File.separator + action.getResourceName();
        }

        super.actionPerformed(event);
        // Re-reads the package variables when browsing picked a different package.
        if ((Component)event.getSource() == this.browseButton && !action.getUsesInstallTimeSubInstaller()) {
            String newPath = ZGPathManager.getInstance().getSubstitutedFilePath(action.getRawSourcePath()) + File.separator + action.getResourceName();
            // The same package is not re-read, so its outbound variables stay as they are.
            if (!newPath.equals(previousPath)) {
                try {
                    this.setOutboundVariablesFrom(action, newPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void setOutboundVariablesFrom(SCMCustomAction action, String packagePath) {
        action.setOutboundVariables(new SCMPackageSAXReader(new File(packagePath)).acquireVariablesOnRootUI(true));
    }

    public String getPackageKind() {
        return LocalizedStrings.get("Designer.Customizer.ASCMAction.packageName");
    }
}
