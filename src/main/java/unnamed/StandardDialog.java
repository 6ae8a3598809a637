/*
 * Passes its owner frame and modality straight to ZeroGDialog's constructor.
 */
package unnamed;

import java.awt.Frame;

/**
 * Another name of ZeroGDialog.
 */
public class StandardDialog extends ZeroGDialog {
    public StandardDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
}
