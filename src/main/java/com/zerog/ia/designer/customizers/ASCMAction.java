/*
 * Customizes an SCMCustomAction whose package file is chosen through the base class's browse flow.
 * It limits browsing to .zip packages, adds a features field under the base's rows and sends that
 * text as the "features" property. When a browse changes the resolved package path, the package is
 * read and its variables are stored on the action as outbound variables.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.si.SCMPackageSAXReader;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import unnamed.FileChooserDialog;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

public class ASCMAction extends ASubinstallerBase {
    private TextLabel featuresLabel;

    public ASCMAction() {
        super(LocalizedStrings.get("Designer.Action.ASCMAction.visualName"));
    }

    /** The base's widgets, then the features field (extraField) and its label. */
    public void initComponents() {
        super.initComponents();
        this.featuresLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.ASCMAction.features"));
        this.extraField = new TextInputField();
    }

    /** The features row goes below the base's rows. */
    public void layoutComponents() {
        super.layoutComponents();
        this.contentPanel.addComponent(this.featuresLabel, 0, 7, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        this.contentPanel.addComponent(this.extraField, 1, 7, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
    }

    public String getMergeModuleExtension() {
        return ".zip";
    }

    public void configureFileChooser(FileChooserDialog chooser) {
        chooser.addFileFilter(".zip", "Solution Installation Packages");
    }

    public void populateFields() {
        // The cast comes before super.populateFields, so a wrong edited type fails before any
        // field is filled.
        SCMCustomAction action = (SCMCustomAction)this.editedObject;
        super.populateFields();
        this.extraField.setText(action.getFeatures());
    }

    public void textChanged(TextChangeEvent event) {
        // The base handles its own fields first; only the features field is handled below.
        super.textChanged(event);
        Component source = (Component)event.getSource();
        SCMCustomAction action = null;
        if (action == null) {
            action = (SCMCustomAction)this.editedObject;
        }

        if (source == this.extraField) {
            this.firePropertyChange(action, "features", null, this.extraField.getText());
            this.refreshTitle();
        }

    }

    public void actionPerformed(ActionEvent event) {
        // This stays empty when the package is chosen at install time, so if that flag is cleared
        // during the browse, any resolved path counts as new.
        String previousPath = "";
        SCMCustomAction action = (SCMCustomAction)this.editedObject;
        if (!action.getUsesInstallTimeSubInstaller()) {
            // For example, a substituted directory of /pkgs and a resource name of app.zip give
            // /pkgs/app.zip where the separator is /.
            previousPath = ZGPathManager.getInstance().getSubstitutedFilePath(action.getStoredResourcePath()) + File.separator + action.getResourceName();
        }

        // This call may replace the stored path and name, which is why the old path is built
        // before it.
        super.actionPerformed(event);
        // Re-reads the package variables when browsing picked a different package.
        if ((Component)event.getSource() == this.browseButton && !action.getUsesInstallTimeSubInstaller()) {
            String newPath = ZGPathManager.getInstance().getSubstitutedFilePath(action.getStoredResourcePath()) + File.separator + action.getResourceName();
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
        // Reads the package with the SAX reader and stores whatever variables it returns for the
        // root UI, passing true.
        action.setOutboundVariables(new SCMPackageSAXReader(new File(packagePath)).acquireVariablesOnRootUI(true));
    }

    public String getPackageKind() {
        return LocalizedStrings.get("Designer.Customizer.ASCMAction.packageName");
    }
}
