package unnamed;

import java.awt.Frame;

/**
 * A dialog with a message and a moving bar while work of unknown length goes on; see
 * ZeroGIndeterminateDialog. A modal one blocks the thread that shows it until it is hidden.
 */
public class ZeroGProgressDialog extends ZeroGIndeterminateDialog {
    public ZeroGProgressDialog(Frame owner, String title, String text, boolean modal) {
        super(owner, title, text);
        // The super constructor takes no modal flag, so modality is set here, before the dialog is
        // shown.
        setModal(modal);
    }
}
