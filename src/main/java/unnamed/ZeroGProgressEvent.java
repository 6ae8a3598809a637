package unnamed;

import java.util.EventObject;

/**
 * A report of progress from an action's work: increment is the fraction of the work done since
 * the last report.
 */
public class ZeroGProgressEvent extends EventObject {
    /**
     * A fraction, not a percentage: 0.25 means a quarter of the work since the last report.
     */
    public float increment;

    public ZeroGProgressEvent(Object source) {
        super(source);
    }
}
