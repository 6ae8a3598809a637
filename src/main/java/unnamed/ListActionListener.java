package unnamed;

import java.util.EventListener;

/**
 * Told when the user accepts a line of a SelectionList (double-click or Enter).
 */
public interface ListActionListener extends EventListener {
    /**
     * Called when a line is accepted; event.getSource() is the list.
     */
    void onListAccepted(ListActionEvent event);
}
