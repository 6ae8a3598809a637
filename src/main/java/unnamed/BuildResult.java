package unnamed;

import java.io.File;

/**
 * How a build went: its status (SUCCEEDED when it made everything it was asked for) and the
 * files it made. Each host has its own installer fields, in the order the Build screen's Try
 * Installer looks at them: the installer with a bundled VM, the one without (Alt), then a
 * fallback for the host. A field stays null when the build made no such file.
 */
public class BuildResult {
    /**
     * The values status can take.
     */
    public static final int NOT_BUILT = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = 2;
    public static final int CANCELLED = 3;

    /**
     * Stays NOT_BUILT until something sets it.
     */
    public int status = NOT_BUILT;

    /** The build output folder, which holds the installer jar and the files that run it. */
    public File outputDirectory;
    /** The folder of the web installer, holding install.htm. */
    public File webInstallerDirectory;
    public File msiInstaller;

    /**
     * Mac has no Alt field: only the installer and its fallback.
     */
    public File macInstaller;
    public File macInstallerFallback;

    /** The installer a Windows host runs. */
    public File defaultInstaller;
    public File defaultInstallerAlt;
    public File defaultInstallerFallback;

    public File windowsInstaller;
    public File windowsInstallerAlt;
    public File windowsInstallerFallback;

    public File linuxInstaller;
    public File linuxInstallerAlt;
    public File linuxInstallerFallback;

    public File solarisInstaller;
    public File solarisInstallerAlt;
    public File solarisInstallerFallback;

    public File hpUxInstaller;
    public File hpUxInstallerAlt;
    public File hpUxInstallerFallback;

    public File aixInstaller;
    public File aixInstallerAlt;
    public File aixInstallerFallback;

    /** The installer for any Unix, and the one for the named Unix platform. */
    public File unixInstaller;
    public File unixInstallerFallback;
}
