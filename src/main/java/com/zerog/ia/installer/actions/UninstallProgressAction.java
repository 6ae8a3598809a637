package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.UninstallProgressActionPanel;

import unnamed.PanelView;

/**
 * The uninstaller's progress stage (AAMgr creates it by name in uninstaller mode): its panel runs
 * the uninstall with a progress bar, then lets the post-uninstall stage start.
 */
public class UninstallProgressAction extends ProgressPanelAction {
    private transient PanelView installPanel;

    public PanelView getInstallPanel() {
        // The panel is made on first request and kept. Being transient, it is never saved and is
        // made again after loading.
        if (installPanel == null) {
            installPanel = new UninstallProgressActionPanel(this).getPanel();
        }
        return installPanel;
    }
}
