package unnamed;

import java.io.PrintStream;

/**
 * Where the installer and uninstaller write in console mode.
 */
public class ConsoleOutput {
    /**
     * Not final: assigning another stream sends all console output there.
     */
    public static PrintStream out = System.out;
}
