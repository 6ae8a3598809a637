package com.zerog.ia.platform;

import unnamed.ProcessCallback;

/**
 * What the installer's platform offers custom code: running programs, and the folder for this
 * run's temporary files.
 */
public interface PlatformServices {
    /**
     * Runs a program, or a command line through the system's shell; see
     * SystemUtil.execCommandLine.
     */
    boolean execCommandLine(String[] command, boolean waitForCompletion, String workingDirectory, boolean echoOutput,
            boolean throughShell);

    /** Starts a program and tells the callback when it has ended; see Sys.startProcess. */
    void startProcess(ProcessCallback callback, String[] command, String workingDirectory, boolean waitForCompletion);

    /**
     * The folder custom code should put this run's temporary files in.
     */
    String getTemporaryDirectoryPath();
}
