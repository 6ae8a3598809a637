package unnamed;

import java.util.EventObject;

/**
 * A line of a SelectionList was accepted; the source is the list.
 */
public class ListActionEvent extends EventObject {
    /**
     * The source is the SelectionList whose line was accepted.
     */
    public ListActionEvent(Object source) {
        super(source);
    }
}
