/*
 * ZeroGDialog under another name; both constructors pass the owner, the title when given, and the
 * modality straight through.
 */
package unnamed;

import java.awt.Frame;

/**
 * Another name of ZeroGDialog.
 */
public class DesignerDialog extends ZeroGDialog {
    public DesignerDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public DesignerDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
