package com.zerog.ia.platform;

import java.io.File;
import java.io.IOException;

import unnamed.ProcessCallback;

/**
 * Starts programs for the installer's platform services.
 */
public class Sys {
    /**
     * Starts the program (command: the program and its arguments) in workingDirectory, or this
     * program's folder when that is empty, its output going to this program's. When it ends the
     * callback gets its exit code, or the failure when it could not be started; with
     * waitForCompletion this returns only after that, else at once.
     */
    public static void startProcess(final ProcessCallback callback, String[] command, String workingDirectory,
            boolean waitForCompletion) {
        // inheritIO shares this program's input, output and error with the child, so no pipe needs
        // draining or can fill and stall it.
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        if (workingDirectory != null && workingDirectory.length() > 0) {
            // Null or empty keeps this program's working folder.
            builder.directory(new File(workingDirectory));
        }
        final Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            // A start failure reaches the callback on the calling thread, and processEnded is then
            // never called.
            callback.processFailed(e);
            return;
        }
        // command must hold at least one element.
        Thread waiter = new Thread("process " + command[0]) {
            public void run() {
                try {
                    callback.processEnded(process.waitFor());
                } catch (InterruptedException e) {
                    // An interrupted waiter ends without calling processEnded.
                    Thread.currentThread().interrupt();
                }
            }
        };
        waiter.start();
        if (waitForCompletion) {
            try {
                waiter.join();
            } catch (InterruptedException e) {
                // An interrupt stops only the wait, not the process or the waiter. The flag is
                // restored for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
