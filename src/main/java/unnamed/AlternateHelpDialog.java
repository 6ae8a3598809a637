package unnamed;

import java.awt.Frame;

/**
 * The installer's help window as shown in the alternate GUI mode (see HelpDialog).
 */
public class AlternateHelpDialog extends HelpDialog {
    /**
     * The modal and html flags go to HelpDialog as given.
     */
    public AlternateHelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal, html);
    }
}
