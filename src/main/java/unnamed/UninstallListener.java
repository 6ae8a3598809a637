package unnamed;

import java.util.EventListener;

/**
 * Follows an uninstall: each phase's start, its progress and status, the end, a failure, and the
 * results reported.
 */
public interface UninstallListener extends EventListener {
    /**
     * Called at the start of each phase, before its progress and status.
     */
    void uninstallStarted(UninstallEvent event);

    void progressChanged(UninstallEvent event);

    void statusChanged(UninstallEvent event);

    void uninstallFinished(UninstallEvent event);

    void uninstallFailed(UninstallEvent event);

    void resultReported(UninstallEvent event);
}
