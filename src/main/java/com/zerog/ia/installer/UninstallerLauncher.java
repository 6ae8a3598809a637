package com.zerog.ia.installer;

import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.ConsoleOutput;
import unnamed.LocalizedStrings;
import unnamed.RuntimeInfo;
import unnamed.SystemUtil;
import unnamed.UninstallEvent;
import unnamed.UninstallListener;

/**
 * The uninstaller's start. Main runs as the uninstaller when uninstaller.properties stands beside
 * its jar, in the uninstaller folder the install wrote (InstallRecord). The install's variables
 * come back from installvariables.properties and the Uninstaller is configured from
 * uninstaller.properties. Then the pre-uninstall list runs, the uninstall removes what the product
 * registry recorded, and the post-uninstall list runs: here in console and silent mode, through
 * the wizard (AAMgr in uninstaller mode) in a graphical one. Once the uninstall is committed, what
 * the uninstaller could not remove while it ran (its own files and folder, the folders holding
 * them) is deleted as the program ends.
 */
public class UninstallerLauncher implements UninstallListener {
    private final boolean console;
    private boolean failed;

    private UninstallerLauncher(boolean console) {
        this.console = console;
    }

    /** The folder of the running jar, which is the uninstaller's folder when it runs as one. */
    private static File getFolder() {
        return new File(SystemUtil.getInstallerZipDirectory());
    }

    /** Whether this program runs as an uninstaller: uninstaller.properties stands beside its jar. */
    public static boolean isUninstaller() {
        return new File(getFolder(), InstallRecord.UNINSTALLER_PROPERTIES).isFile();
    }

    /**
     * The variables of the install, with the given ones in place of those of the same name; the
     * install's temporary folder is gone, so the uninstaller's own stays in $INSTALLER_TEMP_DIR$.
     */
    public static Properties withInstallVariables(Properties given) throws IOException {
        Properties variables = load(new File(getFolder(), InstallRecord.INSTALL_VARIABLES));
        // Removed before putAll, so a given INSTALLER_TEMP_DIR still wins. Otherwise the key is
        // absent rather than naming the install's folder.
        variables.remove("INSTALLER_TEMP_DIR");
        variables.putAll(given);
        return variables;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        // A missing file gives empty properties, not an error; only a failed read throws.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    /** Runs the uninstall in the mode (gui, swing, awt, console or silent). */
    public static void start(Installer installer, String mode) throws IOException {
        RuntimeInfo.setUninstaller(true);
        VariableManager variables = VariableManager.getInstance();
        // A title that the install's variables already hold is kept.
        if (variables.getVariable("UNINSTALLER_TITLE") == null) {
            variables.setVariable("UNINSTALLER_TITLE", LocalizedStrings.get("Uninstaller.title"));
        }
        Uninstaller uninstaller = Uninstaller.getInstance();
        File settings = new File(getFolder(), InstallRecord.UNINSTALLER_PROPERTIES);
        uninstaller.configure(load(settings));
        // the uninstaller's settings go with the rest of its folder
        uninstaller.addUnremovablePath(settings.getAbsolutePath());
        // Registered before anything runs. deleteLeftovers itself does nothing unless the
        // uninstall was committed.
        Runtime.getRuntime().addShutdownHook(new Thread(UninstallerLauncher::deleteLeftovers, "uninstaller cleanup"));
        if (mode.equals("silent") || mode.equals("console")) {
            boolean console = mode.equals("console");
            RuntimeInfo.setUIMode(console ? RuntimeInfo.CONSOLE : RuntimeInfo.SILENT);
            UninstallerLauncher launcher = new UninstallerLauncher(console);
            uninstaller.addListener(launcher);
            IAStatusLog log = IAStatusLog.getInstance();
            Main.run(installer.getPreUninstallActions(), console, log);
            uninstaller.performUninstall();
            String[] results = uninstaller.getResultArray();
            // The console test sits in the loop condition, so silent mode prints nothing.
            for (int i = 0; console && i < results.length; i++) {
                ConsoleOutput.out.println(results[i]);
            }
            Main.run(installer.getPostUninstallActions(), console, log);
            int status = log.getInstallationStatus();
            // Exit code 0 needs UNINSTALL_SUCCESS to be exactly "SUCCESS", no uninstallFailed
            // event, and a log status that is neither a fatal nor a nonfatal error. Any other
            // status passes.
            boolean complete = "SUCCESS".equals(variables.getVariable("UNINSTALL_SUCCESS")) && !launcher.failed
                    && status != IAStatusLog.FATAL_ERROR && status != IAStatusLog.NONFATAL_ERROR;
            installer.exit(complete ? 0 : 1);
            return;
        }
        RuntimeInfo.setUIMode(mode.equals("awt") ? RuntimeInfo.AWT : RuntimeInfo.SWING);
        // the wizard's pre- and post-install stages are the uninstall lists
        installer.setPreInstallActions(installer.getPreUninstallActions());
        installer.setPostInstallActions(installer.getPostUninstallActions());
        // The wizard is built and started on the AWT event thread, so start returns before it
        // runs.
        EventQueue.invokeLater(() -> {
            AAMgr.getInstance().initialize(installer);
            AAMgr.getInstance().startInstall(null);
        });
    }

    /**
     * Deletes what the committed uninstall left for the end (Uninstaller.getUnremovablePaths). A
     * folder goes only once it is empty, so the paths are tried again while any goes.
     */
    private static void deleteLeftovers() {
        Uninstaller uninstaller = Uninstaller.getInstance();
        if (!uninstaller.isCommitted()) {
            return;
        }
        String[] paths;
        try {
            paths = uninstaller.getUnremovablePaths();
        } catch (FileNotFoundException e) {
            return;
        }
        // Repeats passes until one deletes nothing, since a folder listed before its contents only
        // goes on a later pass. This ends because each path can be deleted only once.
        for (boolean deleted = true; deleted;) {
            deleted = false;
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i]);
                if (file.exists() && file.delete()) {
                    deleted = true;
                }
            }
        }
    }

    public void statusChanged(UninstallEvent event) {
        // Null or empty statuses are skipped, and nothing prints outside console mode.
        if (console && event.status != null && event.status.length() > 0) {
            ConsoleOutput.out.println(event.status);
        }
    }

    public void uninstallFailed(UninstallEvent event) {
        // Only remembered here; in console and silent mode it makes the exit code 1.
        failed = true;
    }

    public void uninstallStarted(UninstallEvent event) {
    }

    public void progressChanged(UninstallEvent event) {
    }

    public void uninstallFinished(UninstallEvent event) {
    }

    public void resultReported(UninstallEvent event) {
    }
}
