/*
 * An alert dialog that hands its owner, title, heading and message straight to ZeroGMessageDialog.
 */
package unnamed;

import java.awt.Frame;

/**
 * An alert; see ZeroGMessageDialog.
 */
public class ConfirmDialog extends ZeroGMessageDialog {
    public ConfirmDialog(Frame owner, String title, String heading, String message) {
        super(owner, title, heading, message);
    }
}
