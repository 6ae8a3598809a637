/*
 * Gives the designer API a project model backed by an Installer. Construction loads an existing
 * project file or creates a new installer, picks the application bundle, finds the user install
 * folder, and copies the installer's UI-mode flags into installerUIModes. Added files, folders and
 * launchers become install actions that are placed both in the visual tree under a parent and in
 * the application bundle. save and build push the UI modes back through createBuilder, then run an
 * InstallerBuilder thread and join it. The static block runs DesignMode.init before any project
 * exists.
 */
package com.zerog.ia.api.designer;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.BuildListener;
import unnamed.InstallerBuilder;
import unnamed.Platform;
import unnamed.PlatformFlags;

public class IAProject {
    /**
     * substring(1) drops the leading dot, giving "iap_xml".
     */
    public static final String FILE_EXTENSION = ".iap_xml".substring(1);
    public Installer installer;
    public GhostDirectory userInstallDirectory;
    private boolean modified;
    private InstallBundle applicationBundle;
    /**
     * This set is synced from the installer only at construction and pushed back only in
     * createBuilder, so the installer sees edits to it only on save or build.
     */
    private InstallerUIModeSet installerUIModes = new InstallerUIModeSet();

    static {
        DesignMode.init();
    }

    public IAProject(File iapFile) {
        // An existing file is loaded; otherwise a new installer is created and named from the
        // formatted file name.
        if (iapFile.exists()) {
            this.installer = InstallerBuilder.load(null, iapFile, false);
        } else {
            this.installer = DesignerUtil.installerNewInstaller(iapFile, DesignerUtil.formatProjectFilename(iapFile.getName()));
        }
        this.applicationBundle = getApplicationBundle(this.installer);
        // This ghost directory is the default parent for addFile and addLauncher and the only
        // level that findFile searches.
        this.userInstallDirectory = this.installer.getGhostDirectory(MagicFolder.get(155));
        updateIAProjectSettings();
    }

    public IAProject(String projectName, File projectDirectory) {
        // For example, "Demo" in /work opens /work/Demo.iap_xml.
        this(new File(projectDirectory, new StringBuffer().append(projectName).append(".iap_xml").toString()));
    }

    public File getFile() {
        return this.installer.getProjectFile();
    }

    public void addFile(File file) {
        addFile(this.userInstallDirectory, file);
    }

    /**
     * Directories recurse through addFolder. A name ending in ".jar" or ".zip" (case-sensitive, so
     * "lib.JAR" gets a plain InstallFile) becomes an InstallZipfile.
     */
    private void addFile(FileAction parentFileAction, File srcFile) {
        if (srcFile.isDirectory()) {
            addFolder(parentFileAction, srcFile);
            return;
        }
        InstallFile installFile = (srcFile.getName().endsWith(".jar") || srcFile.getName().endsWith(".zip")) ? new InstallZipfile() : new InstallFile();
        installFile.setMacBinary(false);
        // The size is captured now, and the source is stored as the canonical parent directory
        // plus the bare file name, which is what findInstallFile later recombines.
        installFile.setFileSize(srcFile.length());
        installFile.setUnixPermissions("664");
        installFile.setSourceName(srcFile.getName());
        installFile.setShouldUninstall(true);
        installFile.setSourcePath(getCanonicalPath(srcFile.getParentFile()));
        installFile.setOverrideUnixPermissions(false);
        installFile.setDestinationName(srcFile.getName());
        // The action goes into both the visual tree and the application bundle's install list.
        parentFileAction.addVisualChild(installFile);
        this.applicationBundle.addInstallChild(installFile);
    }

    private void addFolder(FileAction parentFileAction, File srcFolder) {
        InstallDirectory installDir = new InstallDirectory();
        installDir.setMacBinary(false);
        installDir.setUnixPermissions("775");
        installDir.setRemoveRecursively(false);
        installDir.setShouldUninstall(true);
        installDir.setOverrideUnixPermissions(false);
        installDir.setDestinationName(srcFolder.getName());
        parentFileAction.addVisualChild(installDir);
        this.applicationBundle.addInstallChild(installDir);
        // Each entry goes through addFile with the new directory as parent, so subfolders nest
        // recursively in listFiles order.
        File[] files = srcFolder.listFiles();
        for (int i = 0; i < files.length; i++) {
            addFile(installDir, files[i]);
        }
    }

    public void addSpeedFolder(File folder) {
    }

    /**
     * Only direct children of userInstallDirectory are checked, so nested files and folders are
     * not found.
     */
    public boolean findFile(File file) {
        if (file.isDirectory()) {
            return findInstallDirectory(this.userInstallDirectory, file);
        }
        return findInstallFile(this.userInstallDirectory, file);
    }

    /**
     * A folder counts as found when some InstallDirectory child's first visual child is an
     * InstallFile whose source directory equals the folder. Because File.equals compares path
     * strings, the argument must match the stored canonical form.
     */
    private static boolean findInstallDirectory(GhostDirectory ghostDirectory, File file) {
        Enumeration children = ghostDirectory.getVisualChildren();
        while (children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof InstallDirectory) {
                Enumeration children2 = ((InstallDirectory) child).getVisualChildren();
                if (children2.hasMoreElements()) {
                    Object firstChild = children2.nextElement();
                    if (firstChild instanceof InstallFile) {
                        InstallFile installFile = (InstallFile) firstChild;
                        String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(installFile.getSourcePath());
                        if (new File(substitutedFilePath).equals(file)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean findInstallFile(GhostDirectory ghostDirectory, File file) {
        Enumeration children = ghostDirectory.getVisualChildren();
        while (children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof InstallFile) {
                InstallFile installFile = (InstallFile) child;
                String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(installFile.getSourcePath());
                // The stored directory and source name are recombined into the full source path
                // for comparison.
                if (new File(substitutedFilePath, installFile.getSourceName()).equals(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a GUI launcher directly under the user install folder, configured through the LAX
     * property list below.
     */
    public void addLauncher(String executableName, String mainClass, String applicationParameters, String vmParameters, String classPath) {
        MakeExecutable installAction = new MakeExecutable();
        installAction.setGuiLauncher(true);
        installAction.setDestinationName(executableName);
        installAction.setMainClass(mainClass);
        installAction.setPropertyList(getPropertyList(mainClass, applicationParameters, vmParameters, classPath));
        this.userInstallDirectory.addVisualChild(installAction);
        this.applicationBundle.addInstallChild(installAction);
    }

    /**
     * Maps the four arguments to their LAX keys; the third constructor argument gives each entry
     * its label.
     */
    private Vector getPropertyList(String mainClass, String applicationParameters, String vmParameters, String classPath) {
        Vector propList = new Vector();
        propList.addElement(new LAXPropertyData("lax.main.class", mainClass, "mainClassName"));
        propList.addElement(new LAXPropertyData("lax.command.line.args", applicationParameters, "appParameters"));
        propList.addElement(new LAXPropertyData("lax.nl.java.option.additional", vmParameters, "vmParameters"));
        propList.addElement(new LAXPropertyData("lax.class.path", classPath, "classPath"));
        return propList;
    }

    public InstallerUIModeSet getInstallerUIModes() {
        return this.installerUIModes;
    }

    public boolean isModified() {
        return this.installer.getSaveDirty();
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void save() {
        InstallerBuilder installerBuilder = createBuilder();
        // join blocks until the save thread ends; the flag is cleared only when it ends normally,
        // and an interrupt just prints a message.
        Thread thisSaveProcess = installerBuilder.start(null, false);
        try {
            thisSaveProcess.join();
            setModified(false);
        } catch (InterruptedException e) {
            System.out.println("The process of saving the IA script has been interrupted.");
        }
    }

    public void build() {
        InstallerBuilder builder = createBuilder();
        BuildSettings buildSettings = this.installer.getBuildSettings();
        // On Windows this swaps the bundled-VM installer for the no-VM one; on Unix it adds the
        // no-VM build. Other platforms keep their settings.
        if (PlatformFlags.isWindows) {
            buildSettings.setWantWindows(false);
            buildSettings.setWantWindowsNoVM(true);
        } else if (PlatformFlags.isUnix || Platform.current().equals(Platform.UNIX)) {
            buildSettings.setWantUnixNoVM(true);
        }
        // prepare runs before start so that the adjusted build settings are in place.
        builder.prepare();
        Thread thisBuildProcess = builder.start(null, new BuildListener(), false);
        try {
            thisBuildProcess.join();
        } catch (InterruptedException e) {
            System.out.println("The Installers build has been interrupted.");
        }
    }

    /**
     * Returns the last bundle named "application" (ignoring case), or the first bundle if none
     * matches, or null if there are none. For example, [Core, Application, Docs] gives
     * Application, and [Core, Docs] gives Core.
     */
    private static InstallBundle getApplicationBundle(Installer installer) {
        InstallBundle nextBundle;
        InstallBundle bundle = null;
        Enumeration bundleList = installer.getInstallBundles();
        if (bundleList.hasMoreElements()) {
            bundle = (InstallBundle) bundleList.nextElement();
            InstallBundle candidate = bundle;
            do {
                if (candidate.getBundleName().equalsIgnoreCase("application")) {
                    bundle = candidate;
                }
                if (bundleList.hasMoreElements()) {
                    nextBundle = (InstallBundle) bundleList.nextElement();
                } else {
                    nextBundle = null;
                }
                candidate = nextBundle;
            } while (candidate != null);
        }
        return bundle;
    }

    private InstallerBuilder createBuilder() {
        // Pushing the UI modes first means both save and build write the current modes.
        updateInstallerSettings();
        return InstallerBuilder.forInstaller(this.installer);
    }

    private void updateInstallerSettings() {
        this.installer.setSupportsSilentUI(this.installerUIModes.contains(InstallerUIMode.SILENT));
        this.installer.setSupportsConsoleUI(this.installerUIModes.contains(InstallerUIMode.CONSOLE));
        this.installer.setSupportsAWTUI(this.installerUIModes.contains(InstallerUIMode.AWT));
        this.installer.setSupportsSwingUI(this.installerUIModes.contains(InstallerUIMode.SWING));
    }

    private void updateIAProjectSettings() {
        // Clearing first makes the set mirror the installer's four flags exactly.
        this.installerUIModes.clear();
        if (this.installer.getSupportsSilentUI()) {
            this.installerUIModes.add(InstallerUIMode.SILENT);
        }
        if (this.installer.getSupportsConsoleUI()) {
            this.installerUIModes.add(InstallerUIMode.CONSOLE);
        }
        if (this.installer.getSupportsAWTUI()) {
            this.installerUIModes.add(InstallerUIMode.AWT);
        }
        if (this.installer.getSupportsSwingUI()) {
            this.installerUIModes.add(InstallerUIMode.SWING);
        }
    }

    private static String getCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            // Falls back to the absolute path when canonical resolution fails.
            return file.getAbsolutePath();
        }
    }
}
