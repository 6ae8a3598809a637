package unnamed;

import java.util.EventObject;

/**
 * What the uninstaller tells its listeners: the progress of the phase (0 to 100; -1 after a
 * failure) or the status text.
 */
public class UninstallEvent extends EventObject {
    public int progress;
    public String status;

    /**
     * Neither value set: progress is 0 and status null.
     */
    public UninstallEvent(Object source) {
        super(source);
    }

    /**
     * The progress runs from 0 to 100, or is -1 after a failure.
     */
    public UninstallEvent(Object source, int progress) {
        super(source);
        this.progress = progress;
    }

    public UninstallEvent(Object source, String status) {
        super(source);
        this.status = status;
    }
}
