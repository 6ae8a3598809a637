package com.zerog.ia.installer.util;

import java.io.IOException;

/**
 * Runs an ExecPU's command through the Bourne shell (/bin/sh -c), each word of the command
 * quoted so that it reaches the program as it is.
 */
public class CertifiedBourneExecPU extends ExecPU {

    /**
     * Runs the command. With wait, waits for it to end and keeps its exit value; its output goes
     * to this program's output when verbose, else nowhere.
     */
    public void run() throws IOException, InterruptedException {
        StringBuffer line = new StringBuffer();
        String[] command = getCommand();
        for (int i = 0; i < command.length; i++) {
            // Each word goes inside single quotes, and an embedded ' becomes '\'' (close, escaped
            // quote, reopen): it's gives 'it'\''s'. The shell then expands nothing in it.
            line.append(i > 0 ? " " : "").append('\'').append(command[i].replace("'", "'\\''")).append('\'');
        }
        // Errors are merged into the output, so the one redirect below covers both.
        ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", line.toString()).redirectErrorStream(true);
        builder.redirectOutput(getVerbose() ? ProcessBuilder.Redirect.INHERIT : ProcessBuilder.Redirect.DISCARD);
        Process process = builder.start();
        // Without wait, the process keeps running on its own and exitValue stays as it was.
        if (getWait()) {
            exitValue = process.waitFor();
        }
    }
}
