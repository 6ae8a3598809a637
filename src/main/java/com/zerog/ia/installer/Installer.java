package com.zerog.ia.installer;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.Help;
import com.zerog.ia.installer.util.MsiData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.resources.Medias;

import java.beans.Transient;
import java.io.File;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * The root of an installer project. The install list (actions) holds a ghost directory per magic
 * folder, with the files, folders and actions installed there below it. The pieces in its lists
 * have the installer as their visual parent.
 */
public class Installer extends InstallPiece {
    /** The folder and file of the image the wizard shows beside its panels when none is chosen. */
    public static final String defaultPanelImagePath = "com/zerog/ia/installer/images/";
    public static final String defaultPanelImageName = "panel.png";

    /**
     * These lists are transient; the install list is also the installer's visual children, so
     * replacing it must go through setActions.
     */
    public transient Vector actions = new Vector();
    public transient Vector installSets = new Vector();
    public transient Vector installBundles = new Vector();
    /** The images shown while the install runs. */
    public transient Vector billboards = new Vector();
    /**
     * The lists start empty rather than null, so loops over them need no null check unless a
     * setter is given null.
     */
    private Vector components = new Vector();
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector preUninstallActions = new Vector();
    private Vector postUninstallActions = new Vector();
    private Vector classpath = new Vector();
    private InstallerInfoData installerInfoData = new InstallerInfoData();
    private BuildSettings buildSettings = new BuildSettings();
    private MsiData msiData = new MsiData();
    private Medias suggestedMedias;
    private Vector advertisedVariables = new Vector();
    private Vector suiteObjects = new Vector();
    private MakeExecutable wizardME;
    private CreateShortcut wizardSC;
    private boolean supportsSilentUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsAWTUI = true;
    private boolean supportsSwingUI = true;
    private boolean installLogEnabled = true;
    private boolean installLogUninstall = false;
    private int installLogFormat = 0;
    private int fileModificationTimestampBehavior = 0;
    private long fileModificationTimestamp = 0;
    private boolean neverReboots = false;
    private int defaultTargetCheckKind = 0;
    private Help help = new Help();
    private boolean htmlHelp = false;
    private boolean contextualHelp = false;
    private boolean useInstallerHelp = true;
    private int preferredGUIMode = 0;
    private int bundledJREInstall = 1;
    private int JREInstallDirectory = 155;
    private String JREDirectoryName = "jre";
    private boolean uninstallJRE = true;
    private String runtimeAccessType = "off";
    private Properties win32MagicFolderSettings = new Properties();
    private Vector installLabels = new Vector();
    private final InstallFrameConfigurator installFrameConfigurator = new InstallFrameConfigurator();
    private String panelImagePath = defaultPanelImagePath;
    private String panelImageName = defaultPanelImageName;
    private int installProgressImageOption = 1;
    private String installProgressImagePath;
    private String installProgressImageName;
    private int installProgressLabelOption = 3;
    private int installProgressLabelIndex;
    /**
     * State of one run; transient, so none of it travels with a saved project.
     */
    private transient InstallSet setToInstall;
    /**
     * -1 means not measured yet; vmSize measures on first use and keeps the result.
     */
    private transient long bundledVmSize = -1;
    private transient boolean uninstallerAsksAboutRestart;
    private File projectFile;
    private PropertyChangeManager propertyChangeManager;
    private boolean saveDirty;
    private boolean buildDirty;

    public Installer() {
        // visualChildren must be the very Vector held in actions, so that edits made through the
        // visual tree land in the install list.
        visualChildren = actions;
    }

    @Transient
    public Installer getInstaller() {
        return this;
    }

    /** The installer's visual children are its install list; they are saved as its actions. */
    @Transient
    public Vector getVisualChildrenVector() {
        return actions;
    }

    /**
     * Links every piece of the project back to its parents. The pieces of the installer's lists
     * belong to the installer; its ghost directories, features and install sets have it as their
     * visual parent, while the actions at the top of an action list have none.
     */
    public void adoptChildren() {
        // The install list comes first, then the other lists. Every element must be an
        // InstallPiece, or the cast fails with ClassCastException.
        Vector[] lists = { actions, preInstallActions, postInstallActions, preUninstallActions,
                postUninstallActions, installSets, installBundles, components, suiteObjects };
        for (int i = 0; i < lists.length; i++) {
            for (Enumeration e = lists[i].elements(); e.hasMoreElements();) {
                InstallPiece piece = (InstallPiece) e.nextElement();
                // The installer is set before the piece links its own children.
                piece.setInstaller(this);
                // Pieces of other kinds keep whatever visual parent they had; this loop never
                // clears it.
                if (piece instanceof GhostDirectory || piece instanceof InstallBundle || piece instanceof InstallSet
                        || piece instanceof InstallComponent) {
                    piece.visualParent = this;
                }
                piece.adoptChildren();
            }
        }
    }

    /** The actions of the pre- and post-uninstall lists, with those nested in groups. */
    public Vector getAllUninstallActions() {
        // Pre-uninstall pieces come before post-uninstall ones, each followed by the pieces nested
        // in it.
        Vector all = new Vector();
        collect(preUninstallActions, all);
        collect(postUninstallActions, all);
        return all;
    }

    /**
     * Depth first: a piece is added before its children, and a piece with no child list ends the
     * descent. Example: group G holding A and B, followed by C, gives G, A, B, C.
     */
    private static void collect(Vector pieces, Vector into) {
        for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            into.addElement(piece);
            if (piece.getVisualChildrenVector() != null) {
                collect(piece.getVisualChildrenVector(), into);
            }
        }
    }

    public Vector getActions() {
        return actions;
    }

    public void setActions(Vector actions) {
        this.actions = actions;
        // Keeps visualChildren pointing at the new list; without this the visual tree would go on
        // showing the old one.
        visualChildren = actions;
    }

    public Vector getInstallSets() {
        return installSets;
    }

    public void setInstallSets(Vector installSets) {
        this.installSets = installSets;
    }

    public Vector getInstallBundlesVector() {
        return installBundles;
    }

    public void setInstallBundlesVector(Vector installBundles) {
        this.installBundles = installBundles;
    }

    public Vector getComponents() {
        return components;
    }

    public void setComponents(Vector components) {
        this.components = components;
    }

    /** The components that have something to install. */
    public Vector getActuallyInstallableComponents() {
        // A component counts only when it has at least one install child; the order of components
        // is kept. With no components the result is an empty Vector, never null.
        Vector installable = new Vector();
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            InstallComponent component = (InstallComponent) e.nextElement();
            if (component.getInstallChildren().hasMoreElements()) {
                installable.addElement(component);
            }
        }
        return installable;
    }

    public Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(Vector preInstallActions) {
        this.preInstallActions = preInstallActions;
    }

    public Vector getPostInstallActions() {
        return postInstallActions;
    }

    public void setPostInstallActions(Vector postInstallActions) {
        this.postInstallActions = postInstallActions;
    }

    public Vector getPreUninstallActions() {
        return preUninstallActions;
    }

    public void setPreUninstallActions(Vector preUninstallActions) {
        this.preUninstallActions = preUninstallActions;
    }

    public Vector getPostUninstallActions() {
        return postUninstallActions;
    }

    public void setPostUninstallActions(Vector postUninstallActions) {
        this.postUninstallActions = postUninstallActions;
    }

    /**
     * Unlike getInstallBundlesVector, this gives an Enumeration over the list itself rather than
     * the Vector.
     */
    public Enumeration getInstallBundles() {
        return installBundles.elements();
    }

    public Vector getClasspath() {
        return classpath;
    }

    public void setClasspath(Vector classpath) {
        this.classpath = classpath;
    }

    /**
     * The ghost directory of the install list that stands for the given magic folder; one is added
     * to the list when there is none yet.
     */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        // Only ghost directories are looked at, and the first whose destination matches is
        // returned, so any later match is never reached.
        for (Enumeration e = actions.elements(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof GhostDirectory && ((GhostDirectory) piece).getDestinationFolder() == folder) {
                return (GhostDirectory) piece;
            }
        }
        // The new ghost goes at the end of the install list with the installer as visual parent,
        // as adoptChildren would set it. No dirty flag is set here.
        GhostDirectory ghost = new GhostDirectory();
        ghost.setDestinationFolder(folder.getId());
        actions.addElement(ghost);
        ghost.visualParent = this;
        return ghost;
    }

    public InstallerInfoData getInstallerInfoData() {
        return installerInfoData;
    }

    public void setInstallerInfoData(InstallerInfoData installerInfoData) {
        this.installerInfoData = installerInfoData;
    }

    public BuildSettings getBuildSettings() {
        return buildSettings;
    }

    public void setBuildSettings(BuildSettings buildSettings) {
        this.buildSettings = buildSettings;
    }

    public MsiData getMsiData() {
        return msiData;
    }

    public void setMsiData(MsiData msiData) {
        this.msiData = msiData;
    }

    /** The media a CD-ROM build splits the installer onto; null when none are chosen. */
    public Medias getSuggestedMedias() {
        return suggestedMedias;
    }

    public void setSuggestedMedias(Medias suggestedMedias) {
        this.suggestedMedias = suggestedMedias;
    }

    /** The media chosen, or the one default medium when none are. */
    public Medias getSuggestedMediasWithDefault() {
        // An empty media list counts as none; each call made with none builds a fresh default.
        return suggestedMedias != null && suggestedMedias.size() > 0 ? suggestedMedias : Medias.createDefault();
    }

    /**
     * The variables this installer tells a parent installer about when it runs as the parent's
     * merge module (SubInstallerVariableAtoms).
     */
    public Vector getAdvertisedVariables() {
        return advertisedVariables;
    }

    public void setAdvertisedVariables(Vector advertisedVariables) {
        this.advertisedVariables = advertisedVariables;
    }

    /** The projects this installer takes in, such as its dynamic merge modules. */
    public Vector getSuiteObjects() {
        return suiteObjects;
    }

    /** Takes in the project, as the last of the suite objects. */
    public void addProject(Project project) {
        // The installer is set before the project joins the list; then the project is marked for a
        // save and a build.
        project.setInstaller(this);
        suiteObjects.addElement(project);
        setDirtyFlags();
    }

    /** Takes out of the install list the ghost directories that nothing is installed into. */
    public void removeEmptyGhostDirectories() {
        // Walks a copy so that taking a ghost out of the install list does not upset the
        // enumeration; removing from a Vector while enumerating it would skip the element after
        // the one removed.
        for (Enumeration e = ((Vector) actions.clone()).elements(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof GhostDirectory && ((GhostDirectory) piece).getNumberVisualChildren() == 0) {
                removeVisualChild((GhostDirectory) piece);
                // Flags are set only when a ghost is removed; with no empty ghost, a call changes
                // nothing.
                setDirtyFlags();
            }
        }
    }

    /**
     * The launcher the designer's wizard made for this project (LauncherCreator); null until
     * one is made.
     */
    public MakeExecutable getWizardME() {
        return wizardME;
    }

    public void setWizardME(MakeExecutable wizardME) {
        this.wizardME = wizardME;
    }

    /** The shortcut to the wizard's launcher. */
    public CreateShortcut getWizardSC() {
        return wizardSC;
    }

    public void setWizardSC(CreateShortcut wizardSC) {
        this.wizardSC = wizardSC;
    }

    /**
     * Keeps the external property files of the project (ExternalPropertySaver); this program
     * keeps none, so there is no saver and merge modules bring none in.
     */
    @Transient
    public Object getExternalPropertySaver() {
        return null;
    }

    public void setSuiteObjects(Vector suiteObjects) {
        this.suiteObjects = suiteObjects;
    }

    public boolean getSupportsSilentUI() {
        return supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean supportsSilentUI) {
        this.supportsSilentUI = supportsSilentUI;
    }

    public boolean getSupportsConsoleUI() {
        return supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean supportsConsoleUI) {
        this.supportsConsoleUI = supportsConsoleUI;
    }

    public boolean getSupportsAWTUI() {
        return supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean supportsAWTUI) {
        this.supportsAWTUI = supportsAWTUI;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean supportsSwingUI) {
        this.supportsSwingUI = supportsSwingUI;
    }

    public boolean getInstallLogEnabled() {
        return installLogEnabled;
    }

    public void setInstallLogEnabled(boolean installLogEnabled) {
        this.installLogEnabled = installLogEnabled;
    }

    public boolean getInstallLogUninstall() {
        return installLogUninstall;
    }

    public void setInstallLogUninstall(boolean installLogUninstall) {
        this.installLogUninstall = installLogUninstall;
    }

    public int getInstallLogFormat() {
        return installLogFormat;
    }

    public void setInstallLogFormat(int installLogFormat) {
        this.installLogFormat = installLogFormat;
    }

    public int getFileModificationTimestampBehavior() {
        return fileModificationTimestampBehavior;
    }

    public void setFileModificationTimestampBehavior(int fileModificationTimestampBehavior) {
        this.fileModificationTimestampBehavior = fileModificationTimestampBehavior;
    }

    public long getFileModificationTimestamp() {
        return fileModificationTimestamp;
    }

    public void setFileModificationTimestamp(long fileModificationTimestamp) {
        this.fileModificationTimestamp = fileModificationTimestamp;
    }

    public boolean getNeverReboots() {
        return neverReboots;
    }

    public void setNeverReboots(boolean neverReboots) {
        this.neverReboots = neverReboots;
    }

    public int getDefaultTargetCheckKind() {
        return defaultTargetCheckKind;
    }

    public void setDefaultTargetCheckKind(int defaultTargetCheckKind) {
        this.defaultTargetCheckKind = defaultTargetCheckKind;
    }

    public Help getHelp() {
        return help;
    }

    public void setHelp(Help help) {
        this.help = help;
    }

    public boolean getHtmlHelp() {
        return htmlHelp;
    }

    public void setHtmlHelp(boolean htmlHelp) {
        this.htmlHelp = htmlHelp;
    }

    public boolean getContextualHelp() {
        return contextualHelp;
    }

    public void setContextualHelp(boolean contextualHelp) {
        this.contextualHelp = contextualHelp;
    }

    public boolean getUseInstallerHelp() {
        return useInstallerHelp;
    }

    public void setUseInstallerHelp(boolean useInstallerHelp) {
        this.useInstallerHelp = useInstallerHelp;
    }

    public int getPreferredGUIMode() {
        return preferredGUIMode;
    }

    public void setPreferredGUIMode(int preferredGUIMode) {
        this.preferredGUIMode = preferredGUIMode;
    }

    public int getBundledJREInstall() {
        return bundledJREInstall;
    }

    public void setBundledJREInstall(int bundledJREInstall) {
        this.bundledJREInstall = bundledJREInstall;
    }

    public int getJREInstallDirectory() {
        return JREInstallDirectory;
    }

    public void setJREInstallDirectory(int JREInstallDirectory) {
        this.JREInstallDirectory = JREInstallDirectory;
    }

    public String getJREDirectoryName() {
        return JREDirectoryName;
    }

    public void setJREDirectoryName(String JREDirectoryName) {
        this.JREDirectoryName = JREDirectoryName;
    }

    public boolean getUninstallJRE() {
        return uninstallJRE;
    }

    public void setUninstallJRE(boolean uninstallJRE) {
        this.uninstallJRE = uninstallJRE;
    }

    /** The Java VM this installer runs on, with which it starts Java programs. */
    @Transient
    public unnamed.JavaVmInfo getVm() {
        // Built afresh on each call from java.home of the running JVM, naming the java launcher in
        // its bin folder.
        return new unnamed.JavaVmInfo(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    }

    public String getRuntimeAccessType() {
        return runtimeAccessType;
    }

    public void setRuntimeAccessType(String runtimeAccessType) {
        this.runtimeAccessType = runtimeAccessType;
    }

    /**
     * The win32 settings of the install and shortcut folders, as the project keeps them: for
     * each, "id.folder" is the id of the Windows magic folder it stands for and "id.path" the path
     * below it. The designer edits them on the magic folders themselves; storeMagicFolders takes
     * them into the project before a save, applyMagicFolders gives them back after a read.
     */
    public Properties getWin32MagicFolderSettings() {
        return win32MagicFolderSettings;
    }

    public void setWin32MagicFolderSettings(Properties settings) {
        win32MagicFolderSettings = settings;
    }

    /**
     * storeMagicFolders and applyMagicFolders walk these same ids, so an id added here is both
     * saved and given back.
     */
    private static final int[] WIN32_FOLDERS = { 155, 158 };

    public void storeMagicFolders() {
        // A fresh Properties each time, so a setting cleared on a folder leaves no old key behind.
        // Keys are the id, a dot and the part, as in 155.folder.
        win32MagicFolderSettings = new Properties();
        for (int i = 0; i < WIN32_FOLDERS.length; i++) {
            MagicFolder folder = MagicFolder.get(WIN32_FOLDERS[i]);
            // A part that is null is left out, and applyMagicFolders reads a missing key back as
            // null.
            if (folder.getWin32MagicFolder() != null) {
                win32MagicFolderSettings.setProperty(WIN32_FOLDERS[i] + ".folder", String.valueOf(folder.getWin32MagicFolder().getId()));
            }
            if (folder.getWin32MagicFolderPath() != null) {
                win32MagicFolderSettings.setProperty(WIN32_FOLDERS[i] + ".path", folder.getWin32MagicFolderPath());
            }
        }
    }

    public void applyMagicFolders() {
        for (int i = 0; i < WIN32_FOLDERS.length; i++) {
            MagicFolder folder = MagicFolder.get(WIN32_FOLDERS[i]);
            String win32 = win32MagicFolderSettings.getProperty(WIN32_FOLDERS[i] + ".folder");
            // A missing key clears the folder's setting instead of keeping the old one; a value
            // that is not a whole number makes Integer.parseInt throw NumberFormatException.
            folder.setWin32MagicFolder(win32 == null ? null : MagicFolder.get(Integer.parseInt(win32)));
            folder.setWin32MagicFolderPath(win32MagicFolderSettings.getProperty(WIN32_FOLDERS[i] + ".path"));
        }
    }

    /** The wizard's step labels, in order; install panels point at one by their label index. */
    public Vector getInstallLabels() {
        return installLabels;
    }

    public void setInstallLabels(Vector installLabels) {
        this.installLabels = installLabels;
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        return installFrameConfigurator;
    }

    /** The image the wizard shows beside its panels (those whose image option is 1): folder and file. */
    public String getPanelImagePath() {
        return panelImagePath;
    }

    public void setPanelImagePath(String panelImagePath) {
        this.panelImagePath = panelImagePath;
    }

    public String getPanelImageName() {
        return panelImageName;
    }

    public void setPanelImageName(String panelImageName) {
        this.panelImageName = panelImageName;
    }

    /**
     * The image beside the install progress panel: 0 none, 1 the installer's panel image, 2 its
     * own (installProgressImagePath and Name), 3 the image of the panel before.
     */
    public int getInstallProgressImageOption() {
        return installProgressImageOption;
    }

    public void setInstallProgressImageOption(int installProgressImageOption) {
        this.installProgressImageOption = installProgressImageOption;
    }

    public String getInstallProgressImagePath() {
        return installProgressImagePath;
    }

    public void setInstallProgressImagePath(String installProgressImagePath) {
        this.installProgressImagePath = installProgressImagePath;
    }

    public String getInstallProgressImageName() {
        return installProgressImageName;
    }

    public void setInstallProgressImageName(String installProgressImageName) {
        this.installProgressImageName = installProgressImageName;
    }

    /**
     * The step label the wizard marks while the install runs: option 2 the label at
     * installProgressLabelIndex, else that of the panel before.
     */
    public int getInstallProgressLabelOption() {
        return installProgressLabelOption;
    }

    public void setInstallProgressLabelOption(int installProgressLabelOption) {
        this.installProgressLabelOption = installProgressLabelOption;
    }

    public int getInstallProgressLabelIndex() {
        return installProgressLabelIndex;
    }

    public void setInstallProgressLabelIndex(int installProgressLabelIndex) {
        this.installProgressLabelIndex = installProgressLabelIndex;
    }

    /** The install set the end user installs: the default one, or the one chosen or customized. */
    @Transient
    public InstallSet getSetToInstall() {
        return setToInstall;
    }

    public void setSetToInstall(InstallSet setToInstall) {
        this.setToInstall = setToInstall;
    }

    /**
     * Ends the run when the installer's own rules do not let it run on this system.
     */
    public void checkInstallerRules() {
        // exit ends the JVM, so nothing after a failed check runs.
        if (!checkRulesSelf(null)) {
            System.err.println("The rules of this installer do not let it run on this system.");
            exit(1);
        }
    }

    /** Makes the first install set whose rules hold the set to install. */
    public void checkRulesAndSetDefaultInstallSet() {
        // Cleared first so that, when no set's rules hold, the set to install is null rather than
        // one left from an earlier call. The order of installSets decides which set wins when
        // several hold.
        setToInstall = null;
        for (Enumeration e = installSets.elements(); e.hasMoreElements();) {
            InstallSet set = (InstallSet) e.nextElement();
            if (set.checkRulesSelf(null)) {
                setToInstall = set;
                return;
            }
        }
    }

    /**
     * The room, in bytes, that the Java VM bundled with the installer takes once installed: the
     * size of the VM that runs the installer, unless the project never installs it (option 4).
     */
    public long vmSize() {
        if (bundledJREInstall == 4) {
            return 0;
        }
        // Measured only on the first call that needs it; walking the whole JVM folder is costly,
        // and later calls reuse the number even if the folder changes.
        if (bundledVmSize < 0) {
            bundledVmSize = sizeOf(new File(System.getProperty("java.home")));
        }
        return bundledVmSize;
    }

    /** The bytes of a file, or of all files below a folder. */
    public static long sizeOf(File file) {
        // listFiles gives null for a plain file, or when a folder can't be read; then the length
        // is taken, which is 0 for a missing file. An empty folder adds up to 0. Example: a folder
        // with files of 100 and 250 bytes and an empty subfolder gives 350.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += sizeOf(files[i]);
        }
        return size;
    }

    /**
     * When the install asks for the system to be restarted ($RESTART_NEEDED$ is YES), the
     * uninstaller is to ask the end user about a restart as well.
     */
    public void maybeInformUninstallerOfNeedToRestart() {
        // Compared case-insensitively, so yes and Yes count too; an unset variable counts as no.
        // The flag is only ever set here, never cleared.
        if ("YES".equalsIgnoreCase(VariableManager.getInstance().getVariable("RESTART_NEEDED"))) {
            uninstallerAsksAboutRestart = true;
        }
    }

    /** Whether the uninstaller is to ask the end user about a restart. */
    @Transient
    public boolean getUninstallerAsksAboutRestart() {
        return uninstallerAsksAboutRestart;
    }

    /** Ends the installer's run with the exit code. */
    public void exit(int code) {
        // System.exit does not return, so code after a call to this never runs.
        System.exit(code);
    }

    public static String getIACopyright() {
        return LocalizedStrings.get("Installer.copyright");
    }

    /** The development state of this program's version (such as a beta), shown after it; null for a release. */
    public static String devStatus = null;

    /** This program's version number: the short form (1.0) or, with longForm, with its build date too. */
    public static String getVersionNumberString(boolean longForm) {
        String date = getDateString();
        // The long form needs a date; with an empty date it falls back to the short form. Example:
        // version 1.0 with a known build date gives 1.0 followed by that date in parentheses.
        return longForm && date.length() > 0 ? getScriptBuildInfo() + " (" + date + ")" : getScriptBuildInfo();
    }

    /** The short name of this designer's edition: the full edition (EditionFeatures). */
    public static String getEditionShortString() {
        return LocalizedStrings.get("Installer.edition.full");
    }

    /** The version of the program that built this installer. */
    public static String getScriptBuildInfo() {
        // The Implementation-Version is read from the jar manifest; when the package can't be told
        // or carries no version, the result is 1.0.
        String version = Installer.class.getPackage() == null ? null : Installer.class.getPackage().getImplementationVersion();
        return version != null ? version : "1.0";
    }

    /** The date this program was built, that of its classes; empty when it can't be told. */
    public static String getDateString() {
        try {
            // The last-modified time of the resource holding this class, in the default locale's
            // long date form. A time of 0 means unknown and gives an empty string, as does any
            // failure to open it.
            URLConnection connection = Installer.class.getResource("Installer.class").openConnection();
            long modified = connection.getLastModified();
            return modified > 0 ? DateFormat.getDateInstance(DateFormat.LONG).format(new Date(modified)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Applies the designer's edits to this project. */
    @Transient
    public PropertyChangeManager getPropertyChangeManager() {
        // Made on first use and then kept, so every caller edits through the same manager.
        if (propertyChangeManager == null) {
            propertyChangeManager = new PropertyChangeManager(this);
        }
        return propertyChangeManager;
    }

    /** The .iap_xml file this project is saved in. */
    @Transient
    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    /** True while the project has edits that are not saved. */
    @Transient
    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    /** Marks whether the project has edits that no build has seen. */
    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    /** Marks the project as edited: it needs a save and a build. */
    public void setDirtyFlags() {
        // Goes through the setters, so a subclass that overrides them sees both changes.
        setSaveDirty(true);
        setBuildDirty(true);
    }
}
