package unnamed;

/**
 * Is told how a build goes: each line of its log, its progress, and its result when it is over.
 * It may also stop the build between two steps. This one listens to nothing; a caller that wants
 * to hear overrides what it needs.
 */
public class BuildListener {
    /** A line the build wrote to its log. */
    public void buildMessage(String line) {
    }

    /** The build has done step of its steps. */
    public void buildProgress(int step, int steps) {
    }

    /** Asked between the build's steps; true stops the build. */
    public boolean isCancelRequested() {
        // By default a build is never cancelled. An override is polled between steps, so a request
        // takes effect at the next step.
        return false;
    }

    /** The build is over, on the build's own thread; result tells how it went. */
    public void buildFinished(BuildResult result) {
    }
}
