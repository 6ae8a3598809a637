package unnamed;

import com.zerog.ia.platform.PlatformServices;
import com.zerog.ia.platform.Sys;

/**
 * Forwards each call unchanged to SystemInfo, Sys or TempFiles.
 */
public class PlatformServicesImpl implements PlatformServices {

    public boolean execCommandLine(String as[], boolean flag, String s, boolean flag1, boolean flag2) {
        return SystemInfo.execCommandLine(as, flag, s, flag1, flag2);
    }

    public void startProcess(ProcessCallback callback, String as[], String s, boolean flag) {
        Sys.startProcess(callback, as, s, flag);
    }

    public String getTemporaryDirectoryPath() {
        return TempFiles.getTempDirectory().toString();
    }
}
