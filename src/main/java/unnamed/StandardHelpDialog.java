package unnamed;

import java.awt.Frame;

/**
 * The installer's help window as shown in the standard GUI mode (see HelpDialog).
 */
public class StandardHelpDialog extends HelpDialog {
    /**
     * All three arguments pass to HelpDialog unchanged.
     */
    public StandardHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
