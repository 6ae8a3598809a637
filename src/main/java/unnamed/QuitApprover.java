package unnamed;

/**
 * Asked before the install wizard quits on the platform's request; false keeps it running.
 */
public interface QuitApprover {
    /**
     * false keeps the wizard running; true lets it quit.
     */
    boolean quitApprovalRequested();
}
