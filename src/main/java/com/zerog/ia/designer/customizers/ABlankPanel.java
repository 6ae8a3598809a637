package com.zerog.ia.designer.customizers;

/**
 * The dashboard of an action with nothing to edit: its heading alone.
 */
public class ABlankPanel extends ActionDashboard {
    public ABlankPanel() {
        // The name is empty, so the heading is blank and nothing else is laid out under it.
        super("");
    }
}
