package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.ProgressActionPanel;

import unnamed.PanelView;

/**
 * The wizard's progress stage: the panel that AAMgr shows once the end user has chosen to install.
 * Its panel does the install list's work with a progress bar, then lets the post-install stage
 * start.
 */
public abstract class ProgressPanelAction extends InstallPanelAction {
    /**
     * This field is not serialized. The panel is made on the first request and then reused, so
     * each action has one panel.
     */
    private transient PanelView installPanel;

    public PanelView getInstallPanel() {
        if (installPanel == null) {
            installPanel = new ProgressActionPanel(this).getPanel();
        }
        return installPanel;
    }

    public static boolean canBeDisplayed() {
        return false;
    }
}
