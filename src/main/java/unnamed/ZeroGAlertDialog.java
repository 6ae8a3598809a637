/*
 * A message dialog subclass whose constructor passes owner, title, heading and message unchanged
 * to ZeroGMessageDialog.
 */
package unnamed;

import java.awt.Frame;

/**
 * An alert; see ZeroGMessageDialog.
 */
public class ZeroGAlertDialog extends ZeroGMessageDialog {
    public ZeroGAlertDialog(Frame owner, String title, String heading, String message) {
        super(owner, title, heading, message);
    }
}
