package unnamed;

/**
 * Runs a program; see ProcessRunner.
 */
public class ZeroGProcessRunner extends ProcessRunner {
    public ZeroGProcessRunner(String program, String[] arguments) {
        // The program and its arguments go to ProcessRunner as given.
        super(program, arguments);
    }
}
