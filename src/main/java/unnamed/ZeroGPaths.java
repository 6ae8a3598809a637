package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

/**
 * Folders of the designer.
 */
public class ZeroGPaths {
    /** The designer's folder, $IA_HOME$ (the ia.home property, else the working folder). */
    public static String getInstallDirectory() {
        String home = ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$");
        // If substitution leaves the text unchanged, the ia.home property decides, then user.dir.
        return "$IA_HOME$".equals(home) ? System.getProperty("ia.home", System.getProperty("user.dir")) : home;
    }
}
