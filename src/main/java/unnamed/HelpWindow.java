package unnamed;

import java.awt.Frame;

/**
 * The install wizard's help window; see HelpDialog.
 */
public class HelpWindow extends HelpDialog {
    /**
     * Owner, modality and the HTML choice pass to HelpDialog unchanged.
     */
    public HelpWindow(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
