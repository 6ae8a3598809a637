package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * The VM packs the designer has: the .vm files in $IA_HOME$/resource/installer_vms, in one folder
 * per platform (windows, aix, hpux, linux, solaris, unix). A platform with no packs cannot have
 * with-VM installers.
 */
public class VMPackRegistry {
    /**
     * Made once, when the class loads; every caller shares this one instance.
     */
    private static final VMPackRegistry instance = new VMPackRegistry();

    public static VMPackRegistry getInstance() {
        return instance;
    }

    /** The packs in the platform's folder, by file name; read each time, so new packs show. */
    public Vector getVMPacks(String platform) {
        Vector packs = new Vector();
        File folder = new File(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$/resource/installer_vms"), platform);
        // Null when the platform's folder is missing or unreadable; the result is then an empty
        // Vector, not null.
        File[] files = folder.listFiles();
        if (files != null) {
            // Sorted by path, so the packs come in the same order on every call.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                // Only plain files ending exactly in .vm count; the check is case-sensitive, so
                // .VM is left out.
                if (files[i].isFile() && name.endsWith(".vm")) {
                    // The pack's name drops the three-character suffix: x64.vm gives x64.
                    VMPack pack = new VMPack(files[i].getPath(), platform, name.substring(0, name.length() - 3));
                    pack.prepare();
                    packs.addElement(pack);
                }
            }
        }
        return packs;
    }

    public Vector getWindowsVMPacks() {
        return getVMPacks("windows");
    }

    public Vector getAixVMPacks() {
        return getVMPacks("aix");
    }

    public Vector getHpUxVMPacks() {
        return getVMPacks("hpux");
    }

    public Vector getLinuxVMPacks() {
        return getVMPacks("linux");
    }

    public Vector getSolarisVMPacks() {
        return getVMPacks("solaris");
    }

    public Vector getUnixVMPacks() {
        return getVMPacks("unix");
    }
}
