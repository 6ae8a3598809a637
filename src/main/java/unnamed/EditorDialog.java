package unnamed;

import java.awt.Frame;

/**
 * Another name of ZeroGDialog.
 */
public class EditorDialog extends ZeroGDialog {
    public EditorDialog(Frame owner, boolean modal) {
        // Passes the owner and modality to ZeroGDialog unchanged.
        super(owner, modal);
    }
}
