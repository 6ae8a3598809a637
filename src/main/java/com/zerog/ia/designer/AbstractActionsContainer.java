package com.zerog.ia.designer;

import java.awt.Window;

import unnamed.PlainPanel;

/**
 * A panel of a list screen that creates actions; ownerWindow is the window of its dialogs.
 */
public class AbstractActionsContainer extends PlainPanel {
    /**
     * Null until assigned; nothing here sets it.
     */
    public Window ownerWindow;
}
