package com.zerog.ia.installer.util;

/**
 * An action that may have the install wizard show its please-wait panel while it runs.
 */
public interface PleaseWaitPanelUser {
    /**
     * True when the wizard should show the please-wait panel while the action runs.
     */
    boolean getShowPleaseWaitPanel();
}
