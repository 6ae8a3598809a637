package unnamed;

/**
 * Something that is asked before the program quits and may refuse.
 */
public interface ZeroGQuitApprover {
    /** Whether the program may quit now. */
    boolean quitApprovalRequested();
}
