package unnamed;

import java.util.EventObject;

/**
 * The source piece, a target, changed or left the project.
 */
public class TargetChangeEvent extends EventObject {
    /**
     * The target is the event source; EventObject refuses a null one.
     */
    public TargetChangeEvent(Object target) {
        super(target);
    }
}
