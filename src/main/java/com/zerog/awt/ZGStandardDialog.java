package com.zerog.awt;

import java.awt.Frame;

import unnamed.ZeroGMessageDialog;

/**
 * An alert with no owner window; see ZeroGMessageDialog.
 */
public class ZGStandardDialog extends ZeroGMessageDialog {
    public ZGStandardDialog(String title, String message) {
        // The cast picks the superclass constructor whose owner is a Frame.
        super((Frame) null, title, message);
    }
}
