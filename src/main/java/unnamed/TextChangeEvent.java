package unnamed;

import java.util.EventObject;

/**
 * The user changed the text of the source field.
 */
public class TextChangeEvent extends EventObject {
    /**
     * The source is the field whose text the user changed.
     */
    public TextChangeEvent(Object source) {
        super(source);
    }
}
