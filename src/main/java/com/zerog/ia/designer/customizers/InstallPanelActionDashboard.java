package com.zerog.ia.designer.customizers;

/**
 * The dashboard of an action that shows an installer panel, which it can preview.
 */
public abstract class InstallPanelActionDashboard extends ActionDashboard {
    /**
     * Uses ActionDashboard's empty name. The preview does nothing here unless a subclass overrides
     * updatePreview.
     */
    public InstallPanelActionDashboard() {
    }

    public InstallPanelActionDashboard(String name) {
        super(name);
    }

    /** Shows the panel again as the installer will show it. */
    public void updatePreview() {
    }
}
