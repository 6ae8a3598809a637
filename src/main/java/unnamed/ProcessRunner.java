package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a program. It can wait for the program to end (waitForCompletion) and keep what it writes
 * to its standard output and error (captureOutput); otherwise that output is discarded.
 */
public class ProcessRunner {
    public boolean waitForCompletion;
    public boolean captureOutput;
    public StringBuffer output = new StringBuffer();
    public StringBuffer errorOutput = new StringBuffer();
    private String[] command;
    private Integer exitCode;
    private boolean showWindow = true;

    public ProcessRunner(String program, String[] arguments) {
        // program becomes command[0] and the arguments follow: ("ls", {"-l"}) gives {"ls", "-l"}.
        command = new String[arguments.length + 1];
        command[0] = program;
        System.arraycopy(arguments, 0, command, 1, arguments.length);
    }

    public ProcessRunner(String[] command, boolean waitForCompletion, boolean captureOutput) {
        this.command = command;
        this.waitForCompletion = waitForCompletion;
        this.captureOutput = captureOutput;
    }

    /**
     * Whether the program's console window shows, where the system gives it one (Windows); Java
     * starts programs without one, so this is only kept.
     */
    public void setShowWindow(boolean showWindow) {
        this.showWindow = showWindow;
    }

    /** The program's exit code once it has ended, else null. */
    public Integer getExitCode() {
        return exitCode;
    }

    public void run() {
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Both streams are drained on their own threads even when not captured, so a program
            // filling a pipe does not block.
            Thread out = drain(process.getInputStream(), output);
            Thread err = drain(process.getErrorStream(), errorOutput);
            // Closing standard input tells the program no input will come, so its reads end at
            // once.
            process.getOutputStream().close();
            if (waitForCompletion) {
                // exitCode stays null unless run waits.
                exitCode = new Integer(process.waitFor());
                // Joined after waitFor so all output is appended before run returns.
                out.join();
                err.join();
            }
        } catch (IOException e) {
            // A start failure goes into errorOutput rather than being thrown; exitCode stays null.
            errorOutput.append(e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; exitCode may stay null.
            Thread.currentThread().interrupt();
        }
    }

    private Thread drain(final InputStream in, final StringBuffer into) {
        Thread t = new Thread() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    // Stops at -1, end of stream; a blocking read into a non-empty buffer does not
                    // return 0.
                    for (int n; (n = in.read(buffer)) > 0;) {
                        // Without captureOutput the bytes are read and dropped, which keeps the
                        // pipe empty.
                        if (captureOutput) {
                            // Decoded with the platform's default charset.
                            into.append(new String(buffer, 0, n));
                        }
                    }
                } catch (IOException e) {
                    // the program has ended
                }
            }
        };
        t.start();
        return t;
    }
}
