package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import unnamed.InstallerBuilder;
import unnamed.RuntimeInfo;
import unnamed.TempFiles;

/**
 * The start of a built installer: `java -jar installer.jar [-i gui|swing|awt|console|silent]
 * [-f properties] [-l locale]`. It reads the project (InstallScript.iap_xml) from its own jar and
 * the variables of the properties file, then runs the wizard (AAMgr) in a graphical mode; in
 * console and silent mode it runs the pre-install, install and post-install lists itself (console
 * actions in console mode; panels are skipped) and exits with 0, or 1 when the install reported a
 * fatal or non-fatal error. At the end of the install list, and again after the post-install list
 * and the install log, it writes the uninstaller (InstallRecord). Beside uninstaller.properties it
 * runs as that uninstaller (UninstallerLauncher). Its temporary folder goes as it ends.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        String mode = "gui";
        Properties variables = new Properties();
        // Arguments are read in pairs: an unknown flag skips its value too, and a lone last
        // argument is ignored. A mode other than silent, console or awt runs Swing.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("-i")) {
                mode = args[i + 1].toLowerCase();
            } else if (args[i].equals("-f")) {
                try (InputStream in = new FileInputStream(args[i + 1])) {
                    variables.load(in);
                }
            } else if (args[i].equals("-l")) {
                // Example: en_US becomes the language tag en-US.
                Locale.setDefault(Locale.forLanguageTag(args[i + 1].replace('_', '-')));
            }
        }
        Installer installer = InstallerBuilder.read(Main.class.getResourceAsStream("/InstallScript.iap_xml"));
        boolean uninstaller = UninstallerLauncher.isUninstaller();
        if (uninstaller) {
            variables = UninstallerLauncher.withInstallVariables(variables);
        }
        setVariables(installer, variables);
        if (uninstaller) {
            UninstallerLauncher.start(installer, mode);
            return;
        }
        if (mode.equals("silent") || mode.equals("console")) {
            RuntimeInfo.setUIMode(mode.equals("silent") ? RuntimeInfo.SILENT : RuntimeInfo.CONSOLE);
            int code = runLists(installer, mode.equals("console"));
            // Written after the lists so the variables hold their final values, and before exit,
            // which never returns.
            writeSubinstallerOutput();
            installer.exit(code);
            return;
        }
        RuntimeInfo.setUIMode(mode.equals("awt") ? RuntimeInfo.AWT : RuntimeInfo.SWING);
        // The wizard is started on the AWT event thread.
        EventQueue.invokeLater(() -> {
            AAMgr.getInstance().initialize(installer);
            AAMgr.getInstance().startInstall(null);
        });
    }

    /**
     * The project's own variables (product and installer names), the install folder's default
     * (the product's folder in the user's home), then those of the properties file, whose keys may
     * be written with or without their dollar signs.
     */
    private static void setVariables(Installer installer, Properties properties) {
        VariableManager variables = VariableManager.getInstance();
        InstallerInfoData info = installer.getInstallerInfoData();
        variables.setVariable("PRODUCT_NAME", info.getProductName());
        variables.setVariable("INSTALLER_TITLE", info.getInstallerTitle());
        // The properties file's values are set after these, so a USER_INSTALL_DIR given there
        // replaces this default.
        variables.setVariable("USER_INSTALL_DIR", System.getProperty("user.home") + File.separator + info.getProductName());
        variables.setVariable("INSTALLER_TEMP_DIR", TempFiles.getTempDirectory().getPath());
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            // Every dollar sign is removed, not just the ends: $USER_INSTALL_DIR$ becomes
            // USER_INSTALL_DIR.
            variables.setVariable(key.replace("$", ""), properties.getProperty(key));
        }
    }

    /**
     * Runs the pieces of the three lists whose rules hold, in order and with those nested below
     * them, each when the install takes it (InstallPiece.isToBeInstalled); gives the exit code.
     */
    static int runLists(Installer installer, boolean console) {
        IAStatusLog log = IAStatusLog.getInstance();
        installer.checkRulesAndSetDefaultInstallSet();
        log.setPreInstallWasStarted(true);
        // a merge module run by a parent installer skips the lists the parent's Subinstaller leaves out
        VariableManager variables = VariableManager.getInstance();
        // Only the exact string true skips a list.
        if (!"true".equals(variables.getVariable("subinstaller.no_pre_install"))) {
            run(installer.getPreInstallActions(), console, log);
        }
        run(installer.getActions(), console, log);
        // The uninstaller is written before the post-install list runs, then written again at the
        // end.
        log.addStatus(InstallRecord.writeUninstaller(installer));
        variables.setVariable("INSTALL_SUCCESS", log.getInstallSuccess());
        installer.maybeInformUninstallerOfNeedToRestart();
        log.setPostInstallWasStarted(true);
        if (!"true".equals(variables.getVariable("subinstaller.no_post_install"))) {
            run(installer.getPostInstallActions(), console, log);
        }
        log.addStatus(log.writeInstallLog(installer));
        // what the post-install list recorded (custom code, the install log) is added to the uninstaller
        log.addStatus(InstallRecord.writeUninstaller(installer));
        int status = log.getInstallationStatus();
        // Success or warnings give 0; only a fatal or non-fatal error gives 1.
        return status == IAStatusLog.FATAL_ERROR || status == IAStatusLog.NONFATAL_ERROR ? 1 : 0;
    }

    /**
     * A merge module run by a parent installer's Subinstaller hands its variables back in the
     * files the parent named: those the parent asked for (__subinstaller.output.variables, a list
     * written as [A, B]) and all of them.
     */
    private static void writeSubinstallerOutput() throws IOException {
        VariableManager variables = VariableManager.getInstance();
        String asked = variables.getVariable("__subinstaller.output.variables");
        Properties output = new Properties();
        Properties all = new Properties();
        for (Enumeration e = variables.getVariableNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            all.setProperty(name, variables.getVariable(name));
            // Example: [A, B] loses its brackets to become A, B, then splits into A and B; names
            // must be separated by a comma and a space.
            if (asked != null && Arrays.asList(asked.replaceAll("^\\[|\\]$", "").split(", ")).contains(name)) {
                output.setProperty(name, variables.getVariable(name));
            }
        }
        store(output, variables.getVariable("__subinstaller.output.filename"));
        store(all, variables.getVariable("__subinstaller.variableManager.filename"));
    }

    private static void store(Properties properties, String file) throws IOException {
        // With no file named, nothing is written, so a run outside a parent installer leaves no
        // files.
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                properties.store(out, "Variables of the merge module");
            }
        }
    }

    static void run(Vector pieces, boolean console, IAStatusLog log) {
        for (int i = 0; pieces != null && i < pieces.size(); i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            // A piece whose rules fail is skipped together with everything nested in it.
            if (!piece.checkRulesSelf(null)) {
                continue;
            }
            boolean skipped = piece instanceof InstallPanelAction || (piece instanceof InstallConsoleAction && !console);
            // Panels never run here, and console actions run only in console mode, yet the
            // children of a skipped piece are still run.
            if (piece instanceof Action && !skipped && piece.isToBeInstalled()) {
                log.addStatus(((Action) piece).installSelf());
            }
            // a console step left with "back" goes back to the console step before it in this list
            if (!skipped && piece instanceof InstallConsoleAction && ((InstallConsoleAction) piece).takeBackRequest()) {
                // Looks back to the nearest earlier console step. Example: console steps at 2 and
                // 5, with step 5 asking back: i becomes 1, the loop's i++ makes it 2, and step 2
                // runs again without step 5's children.
                int back = i - 1;
                while (back >= 0 && !(pieces.elementAt(back) instanceof InstallConsoleAction)) {
                    back--;
                }
                // With no earlier console step the request is dropped and the children run as
                // usual.
                if (back >= 0) {
                    i = back - 1;
                    continue;
                }
            }
            // Children run after their piece, depth first; a null child list ends the recursion
            // through the loop's null check.
            run(piece.getVisualChildrenVector(), console, log);
        }
    }
}
