package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerAccess;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.uninstall.UninstallService;

import java.beans.Transient;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.ResourceDescriptor;
import unnamed.StringDataOutput;
import unnamed.TempFiles;
import unnamed.UninstallerAccessImpl;

/**
 * Runs the author's own code at install time: the class customClassName, a CustomCodeAction,
 * found in the archive (.jar or .zip) at archivePath on the build machine, which the build puts
 * into the installer as payload/REFERENCE_ID; a class named without an archive is one of the
 * installer's own. Its install(InstallerProxy) is called, and what it writes to the proxy's log is
 * kept (getLog) for its uninstall(UninstallerProxy): the action records a "customcode" resource
 * (the class, the payload entry, the log) in the product registry, and as that type's uninstall
 * service it calls the class's uninstall with that log, before the files are removed.
 */
public class CustomAction extends Action implements UninstallService {
    public static final String VISUAL_NAME = "Execute Custom Code";

    static {
        ActionRegistry.registerAction(CustomAction.class, VISUAL_NAME, null);
    }

    private String customClassName;
    private String archivePath;
    private transient String log = "";

    public CustomAction() {
    }

    public String getCustomClassName() {
        return customClassName;
    }

    public void setCustomClassName(String customClassName) {
        this.customClassName = customClassName;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    /**
     * What the custom code wrote to its log at install time, as the text StringDataInput reads
     * back; empty before it ran.
     */
    @Transient
    public String getLog() {
        return log;
    }

    /** The action's name, with the class it runs when one is named. */
    public String getVisualNameSelf() {
        String name = ActionRegistry.getName(getClass());
        return customClassName != null && customClassName.trim().length() > 0 ? name + ": " + customClassName : name;
    }

    /**
     * Runs the custom code's install. Its status message is the status's message; a
     * NonfatalInstallException it throws is a non-fatal error, any other failure a fatal one.
     */
    public IAStatus installSelf() {
        CustomCodeAction code;
        try {
            code = loadCustomCode();
        } catch (Exception e) {
            // A class that cannot be loaded, cast or built is a fatal error, and no resource is
            // recorded, so the uninstaller never calls it.
            return new IAStatus(this, "Cannot load the custom code " + customClassName + ": " + e, IAStatusLog.FATAL_ERROR);
        }
        // Starts with code 95, the code uninstall() reads as no failure.
        IAStatus status = new IAStatus(this, code.getInstallStatusMessage(), 95);
        StringDataOutput logOutput = new StringDataOutput();
        try {
            code.install(new InstallerProxy(logOutput));
        } catch (NonfatalInstallException e) {
            status.appendMessage(e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        } catch (InstallException | RuntimeException e) {
            // The exception may carry no message; String.valueOf turns that into the text "null".
            status.appendMessage(String.valueOf(e.getMessage()), IAStatusLog.FATAL_ERROR);
        }
        // Kept even after a failure, so what the code wrote before it threw still reaches its
        // uninstall.
        log = logOutput.toString();
        // Recorded whether or not the install failed; an empty log is stored as null.
        InstallRecord.getInstance().recordResource(this, "customcode", customClassName.trim(), getReferenceID(),
                log.length() > 0 ? log : null, true);
        return status;
    }

    /** Custom code is uninstalled in the preparing phase, while the files it may need are there. */
    public int getUninstallOrder() {
        return 1001;
    }

    /**
     * Runs the uninstall of the custom code a "customcode" resource records (its name the class,
     * its location the payload entry, its arguments the install's log); a failure goes to the
     * log. Nothing is left behind that the uninstaller should name.
     */
    public String[] uninstall(ResourceDescriptor resource) {
        // The uninstaller has only the record, so a new action is built from it; the class name
        // and reference ID are all loadCustomCode needs.
        CustomAction recorded = new CustomAction();
        recorded.setCustomClassName(resource.getResourceName());
        recorded.setReferenceID(resource.getResourcePath());
        // The arguments are the install's log, or null when it wrote nothing.
        IAStatus status = recorded.uninstallSelf(new UninstallerAccessImpl(resource.getResourceArguments()));
        if (status.getStatusCode() != 95) {
            DebugLog.error(resource.getResourceName() + ": " + status.getMessage());
        }
        return null;
    }

    /**
     * Runs the custom code's uninstall, with the uninstaller's access to the log its install
     * wrote; the status tells how it went, as installSelf does.
     */
    public IAStatus uninstallSelf(UninstallerAccess access) {
        CustomCodeAction code;
        try {
            code = loadCustomCode();
        } catch (Exception e) {
            return new IAStatus(this, "Cannot load the custom code " + customClassName + ": " + e, IAStatusLog.FATAL_ERROR);
        }
        IAStatus status = new IAStatus(this, code.getUninstallStatusMessage(), 95);
        try {
            code.uninstall(new UninstallerProxy(access));
        } catch (NonfatalInstallException e) {
            status.appendMessage(e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        } catch (InstallException | RuntimeException e) {
            status.appendMessage(String.valueOf(e.getMessage()), IAStatusLog.FATAL_ERROR);
        }
        return status;
    }

    /**
     * A new instance of the custom class: from the archive in the running installer's payload
     * when the build put one there, else from the installer's own classes.
     */
    public CustomCodeAction loadCustomCode() throws Exception {
        ClassLoader loader = CustomAction.class.getClassLoader();
        // The leading slash looks the entry up from the root of the installer's classes; null
        // means the build put no archive there.
        InputStream archive = CustomAction.class.getResourceAsStream("/payload/" + getReferenceID());
        if (archive != null) {
            // URLClassLoader reads from a URL, so the stream is first written to a file; .jar or
            // .zip, it reads the same format.
            File jar = new File(TempFiles.getTempDirectory(), getReferenceID() + ".jar");
            InstallFile.copyStream(archive, new FileOutputStream(jar), null, 0);
            // The installer's loader is the parent, so the custom class sees the same
            // CustomCodeAction as this code; otherwise the cast below fails.
            loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, loader);
        }
        // The class needs a no-argument constructor and must implement CustomCodeAction; it is
        // initialized here, so its static code runs before install.
        return (CustomCodeAction) Class.forName(customClassName.trim(), true, loader).getDeclaredConstructor().newInstance();
    }
}
