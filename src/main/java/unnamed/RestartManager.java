package unnamed;

/**
 * Whether the machine is to be restarted after the run: neverRestarts rules a restart out.
 */
public class RestartManager {
    private static final RestartManager instance = new RestartManager();
    /**
     * False by default; it has to be set before the run decides on a restart.
     */
    public boolean neverRestarts;

    public static RestartManager getInstance() {
        return instance;
    }
}
