package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;

/**
 * Facts about the machine, its display and the Java VM this program runs on.
 */
public class SystemUtil {
    /**
     * The empty default keeps the startsWith tests below false, not failing, when the property is
     * missing.
     */
    private static final String OS_NAME = System.getProperty("os.name", "");
    private static final String OS_ARCH = System.getProperty("os.arch", "");

    public static final boolean isWindows = OS_NAME.startsWith("Windows");
    /**
     * Any '9' in a Windows name counts as 9x (Windows 95, Windows 98), as does a name ending in
     * Me.
     */
    public static final boolean isWin9x = isWindows && (OS_NAME.indexOf("9") >= 0 || OS_NAME.endsWith("Me"));
    public static final boolean isMacOSX = OS_NAME.startsWith("Mac");
    /** Every other system is taken as a Unix. */
    public static final boolean isUnix = !isWindows && !isMacOSX;
    public static final boolean IS_LINUX = OS_NAME.startsWith("Linux");
    public static final boolean IS_AIX = OS_NAME.startsWith("AIX");
    public static final boolean IS_HP_UX = OS_NAME.startsWith("HP-UX");
    /**
     * SunOS or Solaris are split on the architecture: anything not starting with sparc, such as
     * x86 or amd64, counts as x86.
     */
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
    /**
     * All of these follow smallDisplay, so the one screen test drives every reduced layout.
     */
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
        // Same order as the flags, so a Mac name is never tested once Windows matched.
        return isWindows ? "Windows" : isMacOSX ? "Mac OS X" : UNIX;
    }

    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** The name of the volume or drive the system starts from. */
    public static String getBootVolumeName() {
        File[] roots = File.listRoots();
        // The first root File.listRoots gives, which on Unix is "/"; with no roots, the separator
        // is used.
        return roots.length > 0 ? roots[0].getPath() : File.separator;
    }

    /**
     * Runs a program: command holds the program and its arguments, or, throughShell, a command
     * line for the system's shell (cmd on Windows, /bin/sh elsewhere). It runs in
     * workingDirectory, or this program's folder when that is empty; what it writes goes to this
     * program's output and error when echoOutput, else nowhere. False when it cannot be started,
     * or, waitForCompletion, when it ends with an exit code other than 0.
     */
    public static boolean execCommandLine(String[] command, boolean waitForCompletion, String workingDirectory,
            boolean echoOutput, boolean throughShell) {
        if (throughShell) {
            // The arguments are joined with single spaces and not quoted, so the shell splits them
            // again.
            String line = String.join(" ", command);
            command = isWindows ? new String[] { "cmd", "/c", line } : new String[] { "/bin/sh", "-c", line };
        }
        ProcessBuilder builder = new ProcessBuilder(command);
        if (workingDirectory != null && workingDirectory.length() > 0) {
            builder.directory(new File(workingDirectory));
        }
        // Neither choice uses a pipe, so the program never blocks waiting for this process to read
        // its output.
        ProcessBuilder.Redirect output = echoOutput ? ProcessBuilder.Redirect.INHERIT : ProcessBuilder.Redirect.DISCARD;
        builder.redirectOutput(output).redirectError(output);
        try {
            Process process = builder.start();
            // Without waitForCompletion, true only means the program started; its exit code is
            // never looked at.
            return !waitForCompletion || process.waitFor() == 0;
        } catch (Exception e) {
            System.err.println("Unable to run " + String.join(" ", command) + ": " + e);
            return false;
        }
    }

    /** Runs a command line through the system's shell; see execCommandLine(String[], ...). */
    public static boolean execCommandLine(String commandLine, boolean waitForCompletion, String workingDirectory,
            boolean echoOutput) {
        // With one element, the join above yields the line itself, so the shell gets it unchanged.
        return execCommandLine(new String[] { commandLine }, waitForCompletion, workingDirectory, echoOutput, true);
    }

    /**
     * Whether the installer runs as a plain Java process (java -jar) rather than from a native
     * launcher; here it does, so the installers it starts run the same way.
     */
    public static boolean isSubprocessMode() {
        return !USES_NATIVE_LAUNCHER;
    }

    /** Whether a Java program the installer starts is the java on the PATH rather than its own VM's. */
    public static final boolean useJavaFromPath = false;

    /** Whether to keep quiet that lax.resource.dir is not set: only native launchers set it. */
    public static final boolean suppressResourceDirWarning = !USES_NATIVE_LAUNCHER;

    /** The folder of the running installer's archive: that of its jar, or the class folder it runs from. */
    public static String getInstallerZipDirectory() {
        try {
            // The code source is the jar, or the class folder when the program runs unpacked.
            // toURI turns escapes such as %20 back into the characters a file path needs.
            File archive = new File(SystemUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // A jar gives its folder; a class folder is itself the answer.
            return (archive.isFile() ? archive.getParentFile() : archive).getAbsolutePath();
        } catch (Exception e) {
            // Falls back to the working directory when the location cannot be read as a file.
            return System.getProperty("user.dir");
        }
    }

    /** The folder of the installer's resources: lax.resource.dir when a launcher set it, else that of its archive. */
    public static File getResourceDirectory() {
        String dir = System.getProperty("lax.resource.dir");
        return new File(dir != null ? dir : getInstallerZipDirectory());
    }

    /** The folder the designer is installed in, $IA_HOME$, which holds the files it bundles. */
    public static File getInstallerDirectory() {
        return new File(com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$"));
    }

    /**
     * The folder below which the installer finds the Solution Installation runtime's wrapper
     * jars (its ibm folder): the installer's resource folder.
     */
    public static File getRuntimeBaseDirectory() {
        return getResourceDirectory();
    }

    public static String joinPath(String folder, String name) {
        return new File(folder, name).getPath();
    }

    /** The file name in the folder, where the folder may be written with access paths. */
    public static String resolvePath(String folder, String name) {
        // Only the folder has its access paths substituted; the name is used as written.
        return joinPath(com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath(folder), name);
    }

    public static char toHexDigit(int value) {
        // Only the low four bits count: 26 (0x1A) gives 'A' and 255 gives 'F'.
        return Character.toUpperCase(Character.forDigit(value & 0xF, 16));
    }

    /** Whether the uninstaller keeps the Unicode layer (unicows.dll) beside it: on Windows 9x. */
    public static final boolean needsUnicows = isWin9x;

    /**
     * Whether the native libraries go unused: none ships with this program (ZGUninstallerLib,
     * iawin32), so the installer and uninstaller run on their Java code alone.
     */
    public static boolean isNativeDisabled() {
        return true;
    }

    /** Whether a native launcher laid the uninstaller out in a bundle of its own; none does here. */
    public static boolean isBundledLayout() {
        return USES_NATIVE_LAUNCHER;
    }

    /** Whether the running program's archive lies in an application bundle (.app) within another. */
    public static boolean isNestedApp() {
        // The trailing separator lets the match also find a folder that itself ends in .app.
        String folder = getInstallerZipDirectory() + File.separator;
        int first = folder.indexOf(".app" + File.separator);
        // Needs two .app folders in the path: /A.app/Contents/B.app/ is nested, /A.app/ alone is
        // not.
        return first >= 0 && folder.indexOf(".app" + File.separator, first + 1) >= 0;
    }

    /** The locale written as language, country and variant parted by "_" (en_US). */
    public static java.util.Locale parseLocale(String text) {
        // The appended "__" makes sure there are three parts: "en" becomes "en__", which splits
        // into en, "" and "".
        String[] parts = (text + "__").split("_", 3);
        // The variant carries the added underscores, which are stripped: en_US gives en, US and
        // "", and en_US_WIN gives the variant WIN.
        return new java.util.Locale(parts[0], parts[1], parts[2].replaceAll("_+$", ""));
    }

    /**
     * The file that holds the resource (a name such as com/zerog/ia/installer/Uninstaller.class):
     * its jar, or the resource's own file when it lies in a folder; null when it is not found.
     */
    public static String getResourceLocation(String resource) {
        java.net.URL url = SystemUtil.class.getClassLoader().getResource(resource);
        if (url == null) {
            return null;
        }
        try {
            if (url.getProtocol().equals("jar")) {
                // A jar URL's path reads file:/x/a.jar!/name; the part before !/ is the jar's own
                // file URL.
                String jar = url.getPath().substring(0, url.getPath().indexOf("!/"));
                return new File(new java.net.URI(jar)).getAbsolutePath();
            }
            return new File(url.toURI()).getAbsolutePath();
        } catch (Exception e) {
            // A location that is not a local file gives null, just as a resource that is not found
            // does.
            return null;
        }
    }

    /** Sorts items[low..high] (high included; high below low sorts nothing) in the comparator's order. */
    public static void sort(Object[] items, int low, int high, java.util.Comparator comparator) {
        // When low equals high there is one item, which is already sorted.
        if (high > low) {
            // Arrays.sort takes an end that is not included, hence high + 1.
            java.util.Arrays.sort(items, low, high + 1, comparator);
        }
    }

    /**
     * Made eagerly, so getInstance never creates an instance and never returns null.
     */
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
        // Any platform but 17 gives false without asking EditionFeatures.
        return platform == 17 && EditionFeatures.isEnabled(platform);
    }
}
