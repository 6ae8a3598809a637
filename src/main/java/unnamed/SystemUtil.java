package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;

/**
 * Facts about the machine, its display and the Java VM this program runs on.
 */
public class SystemUtil {
    private static final String OS_NAME = System.getProperty("os.name", "");
    private static final String OS_ARCH = System.getProperty("os.arch", "");

    public static final boolean isWindows = OS_NAME.startsWith("Windows");
    public static final boolean isWin9x = isWindows && (OS_NAME.indexOf("9") >= 0 || OS_NAME.endsWith("Me"));
    public static final boolean isMacOSX = OS_NAME.startsWith("Mac");
    /** Every other system is taken as a Unix. */
    public static final boolean isUnix = !isWindows && !isMacOSX;
    public static final boolean IS_LINUX = OS_NAME.startsWith("Linux");
    public static final boolean IS_AIX = OS_NAME.startsWith("AIX");
    public static final boolean IS_HP_UX = OS_NAME.startsWith("HP-UX");
    public static final boolean IS_SOLARIS_SPARC = (OS_NAME.startsWith("SunOS") || OS_NAME.startsWith("Solaris")) && OS_ARCH.startsWith("sparc");
    public static final boolean IS_SOLARIS_X86 = (OS_NAME.startsWith("SunOS") || OS_NAME.startsWith("Solaris")) && !OS_ARCH.startsWith("sparc");
    /** Whether this system starts programs through native launchers; here they run from scripts. */
    public static final boolean USES_NATIVE_LAUNCHER = false;
    /** Whether this system can make MSI packages. */
    public static final boolean MSI_CAPABLE = isWindows;

    public static final String UNIX = "Unix";

    public static final String javaVersion = System.getProperty("java.version");
    /** True on the old VMs that need the workarounds of the past; never here. */
    public static final boolean legacyPlatform = false;
    public static final String fileSeparator = File.separator;
    public static final String pathSeparator = File.pathSeparator;
    public static final String classPath = System.getProperty("java.class.path");

    /** A screen too small for the full-size designer. */
    public static final boolean smallDisplay = !isHeadless()
            && Toolkit.getDefaultToolkit().getScreenSize().height < 768;
    public static final boolean lowResolution = smallDisplay;
    public static final boolean compactMode = smallDisplay;
    public static final boolean reducedPanelHeight = smallDisplay;
    public static final boolean reducedDialogHeight = smallDisplay;
    public static final boolean reducedWindowHeight = smallDisplay;

    /** Display preferences of the look: the standard look is used. */
    public static final boolean nativeLook = false;
    public static final boolean flatLook = false;
    public static final boolean fixedDialogSize = false;
    public static final boolean packedDialogSize = true;
    public static final boolean wideMargins = false;
    public static final boolean allowResizableDialogs = true;
    public static final boolean useLargeDialogFont = false;
    public static final boolean noStretchPrimary = false;
    public static final boolean noStretchSecondary = false;
    public static final boolean noStretchTertiary = false;
    /** Whether the file chooser starts at the file system root rather than the user's home. */
    public static final boolean useRootAsHome = false;

    /** The family of this system: "Windows", "Mac OS X" or UNIX. */
    public static String current() {
        return isWindows ? "Windows" : isMacOSX ? "Mac OS X" : UNIX;
    }

    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** The name of the volume or drive the system starts from. */
    public static String getBootVolumeName() {
        File[] roots = File.listRoots();
        return roots.length > 0 ? roots[0].getPath() : File.separator;
    }

    public static String joinPath(String folder, String name) {
        return new File(folder, name).getPath();
    }

    /** The file name in the folder, where the folder may be written with access paths. */
    public static String resolvePath(String folder, String name) {
        return joinPath(com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath(folder), name);
    }

    public static char toHexDigit(int value) {
        return Character.toUpperCase(Character.forDigit(value & 0xF, 16));
    }

    private static final SystemUtil instance = new SystemUtil();

    /** The shared instance; the facts themselves are the static members. */
    public static SystemUtil getInstance() {
        return instance;
    }

    /**
     * Whether this designer is the edition made for the given platform alone. Platform 17 is
     * Mac OS X, whose edition is the edition feature of the same number (off here: this is the
     * full edition); no other platform has an edition of its own.
     */
    public static boolean isPlatform(int platform) {
        return platform == 17 && EditionFeatures.isEnabled(platform);
    }
}
