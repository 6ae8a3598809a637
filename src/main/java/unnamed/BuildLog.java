package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The build's messages. Every build appends its lines to the build log file, which the Build
 * screen shows, refreshes and clears; the file lives in the designer's temporary folder, so it
 * holds the builds of this run of the designer. The errors and warnings of the build under way
 * are counted: a build with errors fails. Each line is also told to the build's listener.
 */
public class BuildLog {
    /**
     * One log for the whole designer; every method is synchronized on it.
     */
    private static final BuildLog instance = new BuildLog();

    private BuildListener listener = new BuildListener();
    private int errorCount;
    private int warningCount;

    public static BuildLog getInstance() {
        return instance;
    }

    /** The build log file; it does not exist before the first build. */
    public static File getLogFile() {
        return new File(TempFiles.getTempDirectory(), "build_log.txt");
    }

    /** A build starts: its heading goes to the log, and its lines to listener as well. */
    public synchronized void startBuild(String heading, BuildListener listener) {
        // A null listener is replaced by one that does nothing, so write can always call it.
        this.listener = listener != null ? listener : new BuildListener();
        // Counts cover only the build since the last startBuild.
        errorCount = 0;
        warningCount = 0;
        // A blank line separates this build from earlier ones in the appended file.
        write("");
        write(heading);
    }

    public synchronized void addMessage(String message) {
        write(message);
    }

    /**
     * A problem that does not stop the build. A verbose warning only goes to the log file; any
     * other is also printed on standard error.
     */
    public synchronized void addWarning(String message, boolean verbose) {
        warningCount++;
        write("Warning: " + message);
        if (!verbose) {
            System.err.println("Build warning: " + message);
        }
    }

    /**
     * An error that makes the build fail: what went wrong (source, usually a piece's name), the
     * file it concerns and the exception behind it, either of which may be null, and the message.
     */
    public synchronized void addError(String source, String path, Throwable cause, String message) {
        errorCount++;
        StringBuffer line = new StringBuffer("Error: ");
        if (source != null) {
            line.append(source).append(": ");
        }
        // Without a message, the cause's text is used, or "null" when both are null. Example:
        // source "Foo", message "bad", path "/a" gives "Error: Foo: bad (/a)".
        line.append(message != null ? message : String.valueOf(cause));
        if (path != null) {
            line.append(" (").append(path).append(")");
        }
        write(line.toString());
        System.err.println("Build " + line);
    }

    public synchronized int getErrorCount() {
        return errorCount;
    }

    public synchronized int getWarningCount() {
        return warningCount;
    }

    private void write(String line) {
        // Opened in append mode and closed for each line, so the file keeps every build's lines. A
        // failed write only goes to standard error.
        try (PrintWriter out = new PrintWriter(new FileWriter(getLogFile(), true))) {
            out.println(line);
        } catch (IOException e) {
            System.err.println("Unable to write the build log " + getLogFile() + ": " + e);
        }
        // The listener is told even when the file write failed.
        listener.buildMessage(line);
    }
}
