package unnamed;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

/**
 * A place in an action list that jump actions go to. It does nothing itself: the install wizard
 * passes over it at once, with no please-wait panel.
 */
public class JumpLabel extends Action implements PleaseWaitPanelUser {
    /**
     * False, so the wizard shows no please-wait panel for this label.
     */
    public boolean getShowPleaseWaitPanel() {
        return false;
    }
}
