package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.InputStream;

/**
 * Reads an install script (InstallScript.iap_xml, the project file's form inside an installer or
 * merge module) through InstallerBuilder. Call ZeroGInstallScriptState.reset() after it.
 */
public class ZeroGInstallScriptParser {
    public static Installer parse(InputStream in) {
        // Saving must come before the read, which changes the magic folders' settings.
        ZeroGInstallScriptState.getInstance().save();
        return InstallerBuilder.read(in);
    }
}
