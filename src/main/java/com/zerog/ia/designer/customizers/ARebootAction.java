/*
 * Shows two fixed usage notes for a reboot action, one above the other. The first note starts with
 * the install wording, and populateFields picks install or uninstall wording depending on whether
 * the edited action is among the installer's uninstall actions.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.RebootAction;

import java.awt.Insets;

import unnamed.ZeroGFonts;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGPanelStyler;
import unnamed.ZeroGResources;

public class ARebootAction extends ActionDashboard {
    private ZeroGMultiLineLabel installCompleteLabel;
    private ZeroGMultiLineLabel recommendedLabel;

    public ARebootAction() {
        this(RebootAction.VISUAL_NAME);
    }

    public ARebootAction(String name) {
        super(name);
        this.buildLabels();
        this.contentPanel.setFont(ZeroGFonts.plainFont);
        this.layoutLabels();
        ZeroGPanelStyler.apply(this.contentPanel);
    }

    /**
     * The "install complete" text is swapped for the uninstall variant when the action sits among
     * uninstall actions, and back otherwise.
     */
    public void populateFields() {
        // The check runs on every call, so the wording follows the action's current place rather
        // than where it was when the panel was built.
        boolean uninstall = this.getInstaller2().getAllUninstallActions().contains(this.editedObject);
        this.installCompleteLabel.setText(ZeroGResources.get(uninstall ? "Designer.Customizer.ARebootAction.bestUsedWithUninstallComplete" : "Designer.Customizer.ARebootAction.bestUsedWithInstallComplete"));
    }

    public void buildLabels() {
        this.installCompleteLabel = new ZeroGMultiLineLabel(ZeroGResources.get("Designer.Customizer.ARebootAction.bestUsedWithInstallComplete"));
        this.recommendedLabel = new ZeroGMultiLineLabel(ZeroGResources.get("Designer.Customizer.ARebootAction.ruleUsageRecommended"));
    }

    public void layoutLabels() {
        this.contentPanel.addComponent(this.installCompleteLabel, 0, 0, 1, 1, 1, new Insets(15, 10, 0, 10), 18, 1.0, 0.0);
        this.installCompleteLabel.fitToWidth();
        // The recommendation note goes in row 1, directly under the install-complete note in row
        // 0.
        this.contentPanel.addComponent(this.recommendedLabel, 0, 1, 1, 0, 2, new Insets(15, 10, 0, 10), 18, 1.0, 1.0);
        this.recommendedLabel.fitToWidth();
    }
}
