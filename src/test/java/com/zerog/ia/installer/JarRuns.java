package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a built installer or uninstaller jar as the end user does: `java -jar`, in its own process. */
public class JarRuns {
    /** The variables file that chooses the install folder, with the further lines given. */
    public static Path installProperties(Path tmp, Path target, String... lines) throws Exception {
        // USER_INSTALL_DIR always comes first. Each further line is written exactly as given, so
        // callers must escape their own values.
        StringBuilder text = new StringBuilder("USER_INSTALL_DIR=" + escape(target) + "\n");
        for (String line : lines) {
            text.append(line).append('\n');
        }
        return Files.writeString(tmp.resolve("install.properties"), text.toString());
    }

    /** The path written as a properties value. */
    public static String escape(Path path) {
        // Properties loading reads a backslash as an escape, so C:\a must be written as C:\\a to
        // read back unchanged.
        return path.toString().replace("\\", "\\\\");
    }

    /** Runs the jar with the arguments and the input; checks it exits with 0; gives what it printed. */
    public static String run(File jar, String input, String... args) throws Exception {
        return run(0, jar, input, args);
    }

    /** Runs the jar with the arguments and the input; checks it exits with exitCode; gives what it printed. */
    public static String run(int exitCode, File jar, String input, String... args) throws Exception {
        // Uses the java of the running JVM, not whichever one PATH finds.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", jar.getPath()));
        command.addAll(Arrays.asList(args));
        return run(exitCode, command, input);
    }

    /** Runs the command (a built run file, say) with the input; checks its exit code; gives what it printed. */
    public static String run(int exitCode, List<String> command, String input) throws Exception {
        // Errors are merged into the output, so a wrong exit code shows them in the assertion
        // message.
        Process run = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing stdin gives the process end of input, so a prompt past the given text does not
        // wait forever.
        try (OutputStream in = run.getOutputStream()) {
            in.write(input.getBytes());
        }
        // Output is read to the end before waiting, because a full pipe would block the process
        // and waitFor would never return.
        String output = new String(run.getInputStream().readAllBytes());
        assertEquals(exitCode, run.waitFor(), output);
        return output;
    }
}
