package com.zerog.ia.installer;

import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import unnamed.ConsoleOutput;
import unnamed.RuntimeInfo;
import unnamed.XmlElement;
import unnamed.XmlUtil;

/**
 * What became of the install, as the wizard and the install log tell it: whether the pre- and
 * post-install stages started, whether the end user cancelled, the status each action reported
 * and the installation status, the worst one reported (FATAL_ERROR, NONFATAL_ERROR, WARNING, else
 * SUCCESS).
 */
public class IAStatusLog {
    /**
     * Lower is worse. addStatus keeps the lowest problem code it has seen.
     */
    public static final int FATAL_ERROR = 96;
    public static final int NONFATAL_ERROR = 97;
    public static final int WARNING = 98;
    public static final int SUCCESS = 99;

    private static IAStatusLog instance;
    private boolean preInstallWasStarted;
    private boolean postInstallWasStarted;
    private boolean installWasCancelled;
    private int installationStatus = SUCCESS;
    /** The statuses reported, in order. */
    private final Vector statuses = new Vector();

    /**
     * Synchronized so that two threads asking first still share one log.
     */
    public static synchronized IAStatusLog getInstance() {
        if (instance == null) {
            instance = new IAStatusLog();
        }
        return instance;
    }

    public boolean getPreInstallWasStarted() {
        return preInstallWasStarted;
    }

    public void setPreInstallWasStarted(boolean started) {
        preInstallWasStarted = started;
    }

    public boolean getPostInstallWasStarted() {
        return postInstallWasStarted;
    }

    public void setPostInstallWasStarted(boolean started) {
        postInstallWasStarted = started;
    }

    public boolean getInstallWasCancelled() {
        return installWasCancelled;
    }

    public void setInstallWasCancelled(boolean cancelled) {
        installWasCancelled = cancelled;
    }

    /**
     * Takes in an action's status for the install log: an error or warning worse than the status
     * so far becomes it. Console mode prints the message of an error at once.
     */
    public synchronized void addStatus(IAStatus status) {
        statuses.addElement(status);
        int code = status.getStatusCode();
        // The check on FATAL_ERROR leaves notes (94) and "done" (95) out. Because the status
        // starts at SUCCESS (99), only a lower code moves it. For example, 98 then 97 gives 97,
        // and a later 98 leaves it at 97.
        if (code >= FATAL_ERROR && code < installationStatus) {
            installationStatus = code;
        }
        // Only fatal and non-fatal errors are printed, and only in console mode. Warnings go to
        // the log alone.
        if (RuntimeInfo.getUIMode() == RuntimeInfo.CONSOLE && (code == FATAL_ERROR || code == NONFATAL_ERROR)) {
            ConsoleOutput.out.println(status.getMessage());
        }
    }

    /** The install's status as $INSTALL_SUCCESS$ tells it (statusName). */
    public String getInstallSuccess() {
        return statusName(getInstallationStatus());
    }

    /**
     * The name of a status: 96, 97 and 98 are FATAL_ERROR, NONFATAL_ERROR and WARNING; any other
     * status is SUCCESS.
     */
    private static String statusName(int code) {
        switch (code) {
            case FATAL_ERROR: return "FATAL_ERROR";
            case NONFATAL_ERROR: return "NONFATAL_ERROR";
            case WARNING: return "WARNING";
            default: return "SUCCESS";
        }
    }

    /** The worst status reported so far; SUCCESS while none is worse. */
    public int getInstallationStatus() {
        return installationStatus;
    }

    /**
     * Writes the install log into the install folder when the project asks for one
     * (installLogEnabled): the install's status, then each action's status with its messages, as
     * XML (installLogFormat 0: $PRODUCT_NAME$_InstallLog.xml) or plain text (1:
     * $PRODUCT_NAME$_InstallLog.log). It is recorded for the uninstaller when the project says so
     * (installLogUninstall), else it stays. How the write went.
     */
    public synchronized IAStatus writeInstallLog(Installer installer) {
        if (!installer.getInstallLogEnabled()) {
            // 95 means the work is done. With the log disabled, nothing is written and nothing is
            // recorded.
            return new IAStatus(null, 95);
        }
        VariableManager variables = VariableManager.getInstance();
        String product = variables.substitute("$PRODUCT_NAME$");
        boolean xml = installer.getInstallLogFormat() == 0;
        // For product "Foo" in XML this is $USER_INSTALL_DIR$ resolved, plus
        // "/Foo_InstallLog.xml".
        File file = new File(variables.substitute("$USER_INSTALL_DIR$"), product + "_InstallLog." + (xml ? "xml" : "log"));
        XmlElement root = new XmlElement("installLog");
        root.setAttribute("product", product);
        root.setAttribute("status", getInstallSuccess());
        StringBuffer text = new StringBuffer("Install log of " + product + "\nStatus: " + getInstallSuccess() + "\n\n");
        for (int i = 0; i < statuses.size(); i++) {
            IAStatus status = (IAStatus) statuses.elementAt(i);
            String name = status.getAction() == null ? "" : status.getAction().getVisualName();
            String message = status.getMessage();
            // Statuses of the installer's own work with no message are left out. Those with a
            // message are kept under an empty name.
            if (status.getAction() == null && message.length() == 0) {
                continue;
            }
            if (xml) {
                XmlElement action = new XmlElement("action");
                action.setAttribute("name", name);
                action.setAttribute("status", statusName(status.getStatusCode()));
                // An action without messages gets no text.
                action.text = message.length() > 0 ? message : null;
                root.addChildElement(action);
            } else {
                text.append(statusName(status.getStatusCode())).append("  ").append(name).append('\n');
                if (message.length() > 0) {
                    // Every line of a message is indented four spaces. For example, "a\nb" becomes
                    // "    a\n    b".
                    text.append("    ").append(message.replace("\n", "\n    ")).append('\n');
                }
            }
        }
        try {
            // The file was built with a parent folder, so getParentFile is not null here. The
            // result of mkdirs is not checked; a missing folder surfaces as the write's
            // IOException.
            file.getParentFile().mkdirs();
            if (xml) {
                XmlUtil.write(root, file);
            } else {
                Files.writeString(file.toPath(), text);
            }
        } catch (IOException e) {
            // A failed write is reported as a WARNING to the caller. It is returned, not added to
            // the statuses, so the installation status stays as it was.
            return new IAStatus(null, "Unable to write the install log " + file + ": " + e.getMessage(), WARNING);
        }
        // Reached only after a successful write, so only a file that was written is recorded.
        if (installer.getInstallLogUninstall()) {
            // The record needs an owning action. A bare Action tied to the installer serves.
            Action log = new Action();
            log.setInstaller(installer);
            InstallRecord.getInstance().recordResource(log, "file", file.getName(), file.getAbsolutePath(), null, true);
        }
        return new IAStatus(null, 95);
    }
}
