/*
 * Provides the installer platform layer with command execution, process start and the temporary
 * directory path. Each call is passed straight to SystemInfo, Sys or TempFiles.
 */
package unnamed;

import com.zerog.ia.platform.PlatformServices;
import com.zerog.ia.platform.Sys;

public class PlatformServicesImpl implements PlatformServices {

    public boolean execCommandLine(String command[], boolean waitForCompletion, String workingDirectory, boolean echoOutput, boolean throughShell) {
        return SystemInfo.execCommandLine(command, waitForCompletion, workingDirectory, echoOutput, throughShell);
    }

    public void startProcess(ProcessCallback callback, String command[], String workingDirectory, boolean waitForCompletion) {
        Sys.startProcess(callback, command, workingDirectory, waitForCompletion);
    }

    public String getTemporaryDirectoryPath() {
        // The path is the string form of the temporary directory File.
        return TempFiles.getTempDirectory().toString();
    }
}
