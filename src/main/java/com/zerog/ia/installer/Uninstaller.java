package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.MakeRegEntry;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.uninstall.PostProcessedDirectory;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.registry.UUID;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import unnamed.LibraryLoadError;
import unnamed.UninstallerInterface;
import unnamed.NativeLibraryLoader;
import unnamed.CommitException;
import unnamed.MessageDialog;
import unnamed.DebugLog;
import unnamed.ErrorLog;
import unnamed.UninstallActionType;
import unnamed.UninstallException;
import unnamed.UninstallEvent;
import unnamed.UninstallListener;
import unnamed.UninstallerContext;
import unnamed.UninstallData;
import unnamed.RestartManager;
import unnamed.PlatformInfo;
import unnamed.ActionResource;
import unnamed.ExtendedFile;
import unnamed.RuntimeInfo;
import unnamed.UninstallPhaseList;
import unnamed.UninstallPhase;
import unnamed.ConsoleOutput;

public class Uninstaller implements UninstallerInterface {
    private static Uninstaller instance = null;
    private static Hashtable registry = new Hashtable();
    private static Locale locale = null;
    private Properties properties;
    private String uninstallKey;
    private UninstallActionType defaultAction;
    private int uninstallerDirDepth;
    private boolean committed = false;
    private boolean featureUninstallEnabled;
    private UUID componentId;
    private Vector deferredActions = new Vector();
    private static final String[] uninstallerFileNames = new String[]{"uninstaller.jar", "uninstaller.properties", "remove.exe", "ia_remove.sh", "iawin32.dll", "ZGWin32LaunchHelper.exe"};
    private boolean uninstallPhaseReached = false;
    private final Vector addedUnremovableFiles = new Vector();
    private String uninstallerRootDir = null;
    private boolean installDirIsUserDir = false;
    private final Vector incompleteMessages = new Vector();
    private final Vector processedPaths = new Vector();
    private final Vector installDirs = new Vector();
    private Vector resourceDirs = new Vector();
    private Vector protectedFiles = new Vector();
    private Vector unremovablePaths = new Vector();
    private UninstallData descriptorList = null;
    private String jarDirectory = null;
    private String exeDirectory = null;
    private String dotAppDirectory = null;
    private String lineSeparator = System.getProperty("line.separator");
    transient private Vector listeners;
    private boolean asksUserAboutRestart = false;
    private UninstallPhaseList categories = null;
    // cached Class object of the None action
    public static Class class$com$zerog$ia$installer$actions$None;

    public static synchronized Uninstaller getInstance() {
        // Lazily created under the class lock, so only one instance exists.
        if (instance == null) {
            instance = new Uninstaller();
        }
        return instance;
    }

    private Uninstaller() {
        // At design time initialization is skipped entirely, so no native library is loaded and no
        // default action is created.
        if (!Beans.isDesignTime()) {
            this.initialize();
        }
    }

    public synchronized Locale getLocale() {
        return locale;
    }

    public synchronized boolean isCommitted() {
        return this.committed;
    }

    public synchronized boolean isFeatureUninstallEnabled() {
        return this.featureUninstallEnabled;
    }

    public Vector getCategories() {
        // Built on first use from descriptorList, so configure must have run first.
        // performUninstall always rebuilds the list.
        if (this.categories == null) {
            this.initCategories();
        }
        return this.categories.getNonEmptyPhases();
    }

    private void initialize() {
        try {
            this.initDefaultAction();
        } catch (UninstallException ex) {
            this.handleError(ex);
        }
    }

    /**
     * The native library and magic folders are set up before the default action. A failure to
     * resolve None is turned into UninstallException and reported through handleError, and the
     * instance is still created.
     */
    private void initDefaultAction() throws UninstallException {
        this.loadPlatformLibrary();
        this.initMagicFolders();
        try {
            this.defaultAction = new UninstallActionType((class$com$zerog$ia$installer$actions$None == null ? (class$com$zerog$ia$installer$actions$None = class$("com.zerog.ia.installer.actions.None")) : class$com$zerog$ia$installer$actions$None).getName(), new None());
        } catch (Throwable t) {
            t.printStackTrace();
            throw new UninstallException("com.zerog.ia.installer.actions.None not found or not correct.");
        }
    }

    private void initMagicFolders() {
        MagicFolder.setInitializePaths(null, true);
    }

    public UninstallData getUninstallDescriptorList() {
        return this.descriptorList;
    }

    public void handleError(Exception e) {
        e.printStackTrace();
        // Listeners get uninstallFailed first, then resultReported with progress -1.
        this.fireError(new UninstallEvent(this));
        // On Mac OS X with Java 1.3.0 the thread pauses for five seconds before the -1 progress is
        // reported.
        if (PlatformInfo.isMacOSX && "1.3.0".equals(PlatformInfo.javaVersion)) {
            try {
                Thread.sleep(5000L);
            } catch (Exception exception) {
                // empty catch block
            }
        }
        this.reportProgress(-1);
    }

    private void reportProgress(int n) {
        UninstallEvent event = new UninstallEvent(this);
        event.progress = n;
        this.fireEvent(event);
    }

    private void markCommitted() throws CommitException {
        // committed is set before the registry entry is removed, so it stays true even if that
        // removal fails.
        this.committed = true;
        if (PlatformInfo.isWindows) {
            this.removeRegistryEntry();
        }
    }

    public synchronized String[] getUnremovablePaths() throws FileNotFoundException {
        int n;
        Enumeration enumeration;
        Vector vector = new Vector(25);
        enumeration = this.unremovablePaths.elements();
        while (enumeration.hasMoreElements()) {
            vector.addElement(enumeration.nextElement());
        }
        DebugLog.debug("Uninstaller Bundle Files:");
        // On a full Mac OS X uninstall, the uninstaller's .app bundle and everything listed inside
        // it are reported as unremovable.
        if (PlatformInfo.isMacOSX && this.descriptorList.isFullUninstall()) {
            String string;
            if ((string = this.getUninstallerDotAppDirectory()) != null) {
                DebugLog.debug(string);
                vector.addElement(string);
                this.addAppBundlePaths(string, vector);
            }
        }
        DebugLog.debug("get unremovable paths is full uninstall? :" + this.descriptorList.isFullUninstall());
        if (this.descriptorList.isFullUninstall()) {
            if (this.getUninstallerJarDirectory() != null) {
                vector.addElement(new File(this.getUninstallerJarDirectory(), ".com.zerog.registry.xml").getAbsolutePath());
            }
            if (this.getUninstallerExeDirectory() != null) {
                vector.addElement(new File(this.getUninstallerExeDirectory(), "resource").getAbsolutePath());
            }
        }
        this.collectUnremovablePaths(vector);
        DebugLog.debug("Uninstaller Results:");
        String[] stringArray = this.getProcessedPaths();
        for (int i = 0; i < stringArray.length; ++i) {
            vector.addElement(stringArray[i]);
        }
        enumeration = this.deferredActions.elements();
        while (enumeration.hasMoreElements()) {
            ActionResource entry = (ActionResource)enumeration.nextElement();
            System.err.println("next deferred action");
            UninstallService uninstallService = entry.descriptor.service;
            // Every deferred entry reaching this point must carry a PostProcessedDirectory
            // service, because this cast has no instanceof check.
            String[] stringArray2 = ((PostProcessedDirectory)uninstallService).pathsForPostProcessDelete();
            System.err.println("Paths: " + stringArray2);
            for (n = 0; n < stringArray2.length; ++n) {
                vector.addElement(stringArray2[n]);
            }
        }
        // returned in reverse order of collection
        String[] stringArray3 = new String[vector.size()];
        n = 0;
        while (n < vector.size()) {
            // Element n is taken from size-1-n. For example, [a, b, c] is returned as [c, b, a],
            // so deferred directory paths and processed results come before the bundle and
            // registry paths.
            stringArray3[n] = (String)vector.elementAt(stringArray3.length - 1 - n);
            ++n;
        }
        return stringArray3;
    }

    private void collectUnremovablePaths(Vector vector) {
        Enumeration enumeration2 = this.addedUnremovableFiles.elements();
        while (enumeration2.hasMoreElements()) {
            String string = (String)enumeration2.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS:" + string);
            if (string == null) continue;
            vector.addElement(string);
            this.addAppBundlePaths(string, vector);
        }
        Enumeration enumeration3 = this.protectedFiles.elements();
        while (enumeration3.hasMoreElements()) {
            String string = (String)enumeration3.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + string);
            if (string == null) continue;
            vector.addElement(string);
        }
        File file = new File(this.getUninstallerExeDirectory(), "resource");
        // list() returns null when the resource directory does not exist, and the loop guard then
        // adds nothing.
        String[] stringArray = file.list();
        for (int i = 0; stringArray != null && i < stringArray.length; ++i) {
            String string;
            File file2 = new File(file, stringArray[i]);
            DebugLog.log("UNINSTALLER RESOURCE FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + (string = file2.getAbsolutePath()));
            vector.addElement(string);
        }
        File file3 = new File(this.getUninstallerExeDirectory());
        // The exe directory is listed unless it is the user install directory. The userInstallDir
        // property must be present here, because new File(null) throws.
        if (!new File(this.properties.getProperty("userInstallDir")).getAbsolutePath().equals(file3.getAbsolutePath())) {
            vector.addElement(file3.getAbsolutePath());
        }
    }

    private void addAppBundlePaths(String string, Vector vector) {
        boolean bl = true;
        if (PlatformInfo.isMacOSX && string.toLowerCase().endsWith(".app")) {
            ExtendedFile bundle = new ExtendedFile(string);
            if (bundle.exists() && bundle.isDirectory()) {
                try {
                    String[] stringArray = bundle.listContents(bl);
                    for (int i = 0; stringArray != null && i < stringArray.length; ++i) {
                        vector.addElement(stringArray[i]);
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    ErrorLog.error(fileNotFoundException.getMessage());
                }
            }
        }
    }

    public boolean getUninstallPhaseReached() {
        return this.uninstallPhaseReached;
    }

    public void performUninstall() {
        this.uninstallPhaseReached = true;
        this.initCategories();
        this.incompleteMessages.removeAllElements();
        // The result starts as SUCCESS, and recordIncompletePaths downgrades it to INCOMPLETE.
        // addUnremovablePath never resets it.
        VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "SUCCESS");
        try {
            Vector vector = this.categories.getNonEmptyPhases();
            int n = 0;
            while (n < vector.size()) {
                // Each non-empty phase sends its own started event and resets progress to 0.
                this.fireStarted(new UninstallEvent(this));
                this.setProgress(0);
                this.reportStatus("");
                this.uninstallCategory((UninstallPhase)vector.elementAt(n));
                try {
                    Thread.sleep(50L);
                } catch (Exception exception) {
                    // empty catch block
                }
                ++n;
            }
            // This point is only reached once every phase has finished. Any exception skips the
            // remaining phases and markCommitted, but fireFinished below always runs.
            this.descriptorList.complete();
            this.markCommitted();
        } catch (UninstallException ex) {
            this.handleError(ex);
        } catch (CommitException commitException) {
            this.handleError(commitException);
        } catch (NullPointerException nullPointerException) {
            this.handleError(nullPointerException);
        }
        this.fireFinished(new UninstallEvent(this));
    }

    private void uninstallCategory(UninstallPhase category) throws UninstallException {
        DebugLog.log("UninstallCategory: " + category);
        DebugLog.log("================================================");
        DebugLog.debug("category" + category);
        UninstallActionType[] handlers = category.getActions();
        int n = 0;
        float f = 0.0f;
        int n2 = 0;
        // All handlers are totalled first, so progress spans the whole category rather than
        // restarting for each handler.
        while (n2 < handlers.length) {
            f += (float)handlers[n2].getEntryCount();
            ++n2;
        }
        n2 = 0;
        while (n2 < handlers.length) {
            handlers[n2].getEntries();
            Enumeration enumeration = handlers[n2].getEntries().elements();
            while (enumeration.hasMoreElements()) {
                int n3 = (int)((float)n / f * 100.0);
                // The fraction of entries done in the whole category is scaled to 99, so per-entry
                // progress never shows 100 before the final setProgress(100). For example, 3 of 4
                // entries gives 74.
                this.setProgress((int)((float)n / f * 99.0));
                ActionResource entry = (ActionResource)enumeration.nextElement();
                // Deferred entries are still uninstalled below. They are also kept so their
                // directories show up in getUnremovablePaths and count as protected roots in
                // getPostProcessRoots.
                if (entry.isDeferred()) {
                    this.deferredActions.addElement(entry);
                }
                String string = entry.key;
                if (string != null) {
                    this.reportStatus(handlers[n2].getStatusText(string));
                    String[] stringArray = this.resolveActionPaths(string, handlers[n2]);
                    this.recordIncompletePaths(stringArray, category);
                }
                ++n;
            }
            ++n2;
        }
        try {
            Thread.sleep(300L);
        } catch (Exception exception) {
            // empty catch block
        }
        this.setProgress(100);
        this.reportStatus("");
        try {
            Thread.sleep(200L);
        } catch (Exception exception) {
            // empty catch block
        }
        this.setProgress(100);
        this.reportStatus("");
    }

    private void setProgress(int n) {
        this.fireProgress(new UninstallEvent(this, n));
    }

    private void reportStatus(String string) {
        this.fireStatus(new UninstallEvent(this, string));
    }

    // Files inside the uninstaller's own .app bundle are kept back instead of being removed now.
    private String[] resolveActionPaths(String string, UninstallActionType handler) {
        String[] stringArray = null;
        // && binds tighter than ||, so file entries are checked on every platform but directory
        // entries only on Mac OS X.
        if ("file".equals(handler.type) || PlatformInfo.isMacOSX && "directory".equals(handler.type)) {
            String string2 = handler.getPath(string);
            File file = new File(string2);
            String string3 = ExtendedFile.toCanonicalPath(file);
            String string4 = file.getName();
            for (int i = 0; i < uninstallerFileNames.length; ++i) {
                // Returning null means handler.uninstall is not called and no leftover paths are
                // recorded for this entry. The path comes back later through addedUnremovableFiles
                // in getUnremovablePaths.
                if (!PlatformInfo.isMacOSX || this.getUninstallerDotAppDirectory() == null || !string3.startsWith(this.getUninstallerDotAppDirectory())) continue;
                this.addedUnremovableFiles.addElement(file.getAbsolutePath());
                return null;
            }
        }
	return handler.uninstall(string);
    }

    // Leftover paths that belong to the uninstaller or lie above an install directory are not reported as failures.
    private void recordIncompletePaths(String[] stringArray, UninstallPhase category) {
        if (stringArray != null) {
            for (int i = 0; i < stringArray.length; ++i) {
                boolean bl = false;
                // A leftover path under the uninstaller root is excused outright when that root is
                // not the user install directory. When the two are the same directory, only
                // Windows .exe files, paths containing .app on Mac OS X, and paths ending in the
                // lax application name are excused, so product files left there still count as
                // incomplete. uninstallerRootDir must already be set by configure.
                if (stringArray[i] == null || !stringArray[i].toLowerCase().startsWith(this.uninstallerRootDir.toLowerCase())) {
                    bl = false;
                } else if (!this.installDirIsUserDir) {
                    bl = true;
                } else {
                    if (PlatformInfo.isWindows && stringArray[i].endsWith(".exe")) {
                        bl = true;
                    }
                    if (PlatformInfo.isMacOSX && stringArray[i].indexOf(".app") != -1) {
                        bl = true;
                    }
                    String string = System.getProperty("lax.application.name", null);
                    if (string != null && stringArray[i].endsWith(string)) {
                        bl = true;
                    }
                }
                if (!bl) {
                    // The test is a case-insensitive string prefix. A leftover path equal to an
                    // install directory, or to one of its ancestors, is not reported. For example,
                    // a leftover /opt matches the install dir /opt/prod.
                    Enumeration enumeration = this.installDirs.elements();
                    while (enumeration.hasMoreElements()) {
                        String string = ((String)enumeration.nextElement()).toLowerCase();
                        if (!string.startsWith(stringArray[i].toLowerCase())) continue;
                        bl = true;
                        break;
                    }
                }
                if (!bl) {
                    this.incompleteMessages.addElement(category.errorMessage + ": " + stringArray[i]);
                    VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "INCOMPLETE");
                }
                // Every returned path is kept here, whether excused or not, and
                // getUnremovablePaths later adds all of them to its result.
                this.processedPaths.addElement(stringArray[i]);
            }
        }
    }

    public void configure(Properties properties) {
        if (properties == null) {
            this.handleError(new FileNotFoundException("Unable to find the uninstaller.properties file."));
            return;
        }
        this.properties = properties;
        String string = this.properties.getProperty("locale");
        if (string == null) {
            // With no locale property, the uninstaller runs in Locale.US.
            locale = Locale.US;
        } else {
            locale = PlatformInfo.parseLocale(string);
        }
        String string2 = this.properties.getProperty("preferredUIMode");
        if (string2 != null) {
            // preferredUIMode must be an integer string; any other value throws
            // NumberFormatException out of configure.
            RuntimeInfo.setUIMode(Integer.parseInt(string2));
        }
        try {
            // A missing or non-numeric uninstallerDirDepth makes Integer throw
            // NumberFormatException. That ends configure with IllegalStateException, leaving
            // install dirs, protected files and the descriptor list unset.
            this.uninstallerDirDepth = new Integer(this.properties.getProperty("uninstallerDirDepth"));
            DebugLog.debug("@@@@ Set numUninstallerParentSegs to " + this.uninstallerDirDepth);
        } catch (NumberFormatException numberFormatException) {
            throw new IllegalStateException("Unable to initialize the Uninstaller object because the directory depth of the uninstaller (uninstallerDirDepth) has NOT been defined in the uninstaller.properties file.");
        }
        String string3 = this.properties.getProperty("userInstallDir");
        if (string3 != null) {
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", string3);
            this.installDirs.addElement(string3);
            DebugLog.debug("@@@@ Set userInstallDir to " + string3);
        }
        this.uninstallerRootDir = this.getUninstallerExeDirectory();
        if (PlatformInfo.isBundledLayout()) {
            // In a bundled layout the root is three levels above the exe directory. For example,
            // /A/B/C/D gives /A.
            this.uninstallerRootDir = new File(this.uninstallerRootDir).getParentFile().getParentFile().getParentFile().getAbsolutePath();
        }
        if (this.uninstallerRootDir != null) {
            this.installDirs.addElement(this.uninstallerRootDir);
            this.installDirs.addElement(new File(this.uninstallerRootDir, "resource").getAbsolutePath());
            // This is an exact string comparison, not a comparison of canonical paths.
            this.installDirIsUserDir = this.uninstallerRootDir.equals(string3);
            this.resourceDirs.addElement(new File(this.uninstallerRootDir, "resource").getAbsolutePath());
            this.protectedFiles.addElement(new File(this.uninstallerRootDir, ".com.zerog.registry.xml").getAbsolutePath());
            this.protectedFiles.addElement(new File(this.uninstallerRootDir, "uninstaller.jar").getAbsolutePath());
            this.protectedFiles.addElement(new File(this.uninstallerRootDir, "InstallScript.iap_xml").getAbsolutePath());
            this.protectedFiles.addElement(new File(this.uninstallerRootDir, "installvariables.properties").getAbsolutePath());
            this.protectedFiles.addElement(new File(this.uninstallerRootDir, "uninstallerResources.zip").getAbsolutePath());
            if (PlatformInfo.needsUnicows) {
                this.protectedFiles.addElement(new File(this.uninstallerRootDir, "unicows.dll").getAbsolutePath());
            }
        }
        this.addLaxFiles(this.protectedFiles, this.uninstallerRootDir);
        UninstallerContext.register(this);
        Object object = null;
        String string4 = this.properties.getProperty("product_id");
        if (string4 != null) {
            object = UUID.parse(string4);
        }
        // The product UUID stays null when product_id is absent. string4 is then reused for the
        // remaining boolean and UUID properties.
        this.descriptorList = new UninstallData((UUID)object, string3);
        String string5 = this.properties.getProperty("featureUninstallEnabled");
        if (string5 != null) {
            this.featureUninstallEnabled = Boolean.valueOf(string5);
        }
        if ((string4 = this.properties.getProperty("neverRestarts")) != null) {
            boolean bl = Boolean.valueOf(string4);
            RestartManager.getInstance().neverRestarts = bl;
        }
        if ((string4 = this.properties.getProperty("asksUserAboutRestart")) != null) {
            this.asksUserAboutRestart = Boolean.valueOf(string4);
        }
        if ((string4 = this.properties.getProperty("uninstallerComponentId")) != null) {
            this.componentId = UUID.parse(string4);
        }
    }

    public String getUninstallerJarDirectory() {
        // A null result is not cached, so the lookup is retried on each call until the class
        // location is found.
        if (this.jarDirectory == null) {
            String string = PlatformInfo.getResourceLocation("com/zerog/ia/installer/Uninstaller.class");
            if (string == null) {
                System.err.println("Unable to find the location of the uninstaller JAR file. The uninstaller.jar file is probably NOT in the classpath.");
            } else {
                File file = new File(string);
                this.jarDirectory = file.getParent();
            }
        }
        return this.jarDirectory;
    }

    private String getUninstallerExeDirectory() {
        if (this.exeDirectory == null) {
            this.exeDirectory = this.getUninstallerJarDirectory();
            // A jar inside X.app/Contents/... resolves to the directory holding the nearest
            // enclosing .app. For example, /Apps/U.app/Contents/Resources/Java gives /Apps. With
            // no .app ancestor, the jar directory is kept.
            if (this.exeDirectory != null && PlatformInfo.isMacOSX && this.exeDirectory.indexOf(".app/Contents") != -1) {
                String string = new File(this.exeDirectory).getParent();
                while (string != null && !string.endsWith(".app")) {
                    string = new File(string).getParent();
                }
                if (string != null && string.endsWith(".app")) {
                    this.exeDirectory = new File(string).getParent();
                }
            }
            DebugLog.debug("Uninstaller.getUninstallerExeDirectory: " + this.exeDirectory);
        }
        return this.exeDirectory;
    }

    private String getUninstallerDotAppDirectory() {
        if (PlatformInfo.isMacOSX) {
            if (this.dotAppDirectory == null) {
                this.dotAppDirectory = this.getUninstallerJarDirectory();
                if (this.dotAppDirectory != null && this.dotAppDirectory.indexOf(".app/Contents") != -1) {
                    String string = new File(this.dotAppDirectory).getParent();
                    while (string != null && !string.endsWith(".app")) {
                        string = new File(string).getParent();
                    }
                    // For a nested app, the walk continues past the inner bundle to the next
                    // enclosing .app. For example, /A/Outer.app/Contents/Inner.app/Contents/Java
                    // gives /A/Outer.app.
                    if (PlatformInfo.isNestedApp()) {
                        string = new File(string).getParent();
                        while (string != null && !string.endsWith(".app")) {
                            string = new File(string).getParent();
                        }
                    }
                    if (string != null && string.endsWith(".app")) {
                        this.dotAppDirectory = string;
                    }
                }
                DebugLog.debug("Uninstaller.getUninstallerDotAppDirectory: " + this.dotAppDirectory);
            }
            // The result is cached after the first call. Any other platform always gets null.
            return this.dotAppDirectory;
        }
        return null;
    }

    private void removeRegistryEntry() {
        if (PlatformInfo.isNativeDisabled()) {
            return;
        }
        // The Windows uninstall registry entry is removed only on a full uninstall, and never when
        // native support is disabled.
        if (this.descriptorList.isFullUninstall()) {
            MakeRegEntry makeRegEntry = new MakeRegEntry();
            makeRegEntry.uninstall(new StringBuffer().append("5 HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(this.uninstallKey).toString());
        }
    }

    private void loadPlatformLibrary() {
        if (PlatformInfo.isNativeDisabled()) {
            return;
        }
        if (PlatformInfo.isWindows) {
            this.runLauncher();
        } else if (PlatformInfo.isUnix) {
            this.loadNativeLibrary();
        }
    }

    private void loadNativeLibrary() {
        System.loadLibrary("ZGUninstallerLib");
    }

    private void runLauncher() {
        try {
            NativeLibraryLoader.getLoader().load();
        } catch (LibraryLoadError error) {
            // Reason 2 shows the Win64 message in the current UI mode and exits with -1. Every
            // other reason is rethrown; LibraryLoadError is unchecked, so it escapes initialize
            // and getInstance.
            switch (error.reason) {
                case 2: {
                    if (!RuntimeInfo.isGraphical()) {
                        ConsoleOutput.out.println("Win64 not supported");
                    } else {
                        MessageDialog dialog = MessageDialog.create("Win64 not supported", "The author of the package you are installing did not include support for this platform.");
                        dialog.show();
                    }
                    System.exit(-1);
                    break;
                }
                default: {
                    throw error;
                }
            }
        }
    }

    public synchronized String[] getResultArray() {
        String[] stringArray = new String[this.incompleteMessages.size()];
        // The caller gets a copy and cannot change the stored messages.
        this.incompleteMessages.copyInto(stringArray);
        return stringArray;
    }

    private String[] getProcessedPaths() {
        String[] stringArray = new String[this.processedPaths.size()];
        this.processedPaths.copyInto(stringArray);
        return stringArray;
    }

    synchronized public void removeListener(UninstallListener listener) {
        if (listener != null && this.listeners != null && this.listeners.contains(listener)) {
            Vector vector = (Vector)this.listeners.clone();
            vector.removeElement(listener);
            this.listeners = vector;
        }
    }

    synchronized public void addListener(UninstallListener listener) {
        if (listener != null) {
            // Copy-on-write: the listener Vector is replaced, never changed in place. A fire
            // method therefore walks a stable snapshot without locking, and adding or removing a
            // listener during an event only affects later events. Null and duplicate listeners are
            // ignored.
            Vector vector = this.listeners == null ? new Vector(2) : (Vector)this.listeners.clone();
            if (!vector.contains(listener)) {
                vector.addElement(listener);
                this.listeners = vector;
            }
        }
    }

    private void fireStarted(UninstallEvent event) {
        if (this.listeners != null) {
            // The field is read once, so a concurrent addListener or removeListener cannot change
            // the size during the loop.
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.uninstallStarted(event);
            }
        }
    }

    private void fireProgress(UninstallEvent event) {
        if (this.listeners != null) {
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.progressChanged(event);
            }
        }
    }

    private void fireStatus(UninstallEvent event) {
        if (this.listeners != null) {
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.statusChanged(event);
            }
        }
    }

    private void fireFinished(UninstallEvent event) {
        if (this.listeners != null) {
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.uninstallFinished(event);
            }
        }
    }

    private void fireError(UninstallEvent event) {
        if (this.listeners != null) {
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.uninstallFailed(event);
            }
        }
    }

    private void fireEvent(UninstallEvent event) {
        if (this.listeners != null) {
            Vector vector = this.listeners;
            int n = vector.size();
            for (int i = 0; i < n; ++i) {
                UninstallListener listener = (UninstallListener)vector.elementAt(i);
                listener.resultReported(event);
            }
        }
    }

    /**
     * File.equals compares abstract pathnames without resolving them, ignoring case on Windows and
     * respecting it on Unix. Protected paths count as unremovable as well.
     */
    public boolean isUnremovablePath(String string) {
        boolean bl;
        bl = false;
        Enumeration enumeration = this.unremovablePaths.elements();
        File file = new File(string);
        while (enumeration.hasMoreElements()) {
            File file2 = new File((String)enumeration.nextElement());
            if (!file.equals(file2)) continue;
            bl = true;
            break;
        }
        if (this.isPathProtected(string)) {
            bl = true;
        }
        return bl;
    }

    public boolean isPathProtected(String string) {
        return this.matchesProtectedPath(string);
    }

    public void setAsksUserAboutRestart(boolean bl) {
        this.asksUserAboutRestart = bl;
    }

    public boolean getAsksUserAboutRestart() {
        return this.asksUserAboutRestart;
    }

    /**
     * A path is protected when it exactly matches a protected file, or starts with a resource
     * directory or a deferred directory root. These checks are plain string prefix tests.
     */
    private boolean matchesProtectedPath(String string) {
        if (this.containsExactPath(string, this.protectedFiles)) {
            return true;
        }
        if (this.startsWithAnyPath(string, this.resourceDirs)) {
            return true;
        }
        if (this.startsWithAnyPath(string, this.getPostProcessRoots())) {
            return true;
        }
        return false;
    }

    private Vector getPostProcessRoots() {
        Vector vector = new Vector();
        Enumeration enumeration = this.deferredActions.elements();
        while (enumeration.hasMoreElements()) {
            ActionResource entry = (ActionResource)enumeration.nextElement();
            UninstallService uninstallService = entry.descriptor.service;
            if (!(uninstallService instanceof PostProcessedDirectory)) continue;
            vector.addElement(((PostProcessedDirectory)uninstallService).getRootDirectory());
        }
        return vector;
    }

    private boolean containsExactPath(String string, Vector vector) {
        Enumeration enumeration = vector.elements();
        while (enumeration.hasMoreElements()) {
            String string2 = (String)enumeration.nextElement();
            if (PlatformInfo.isWindows) {
                // Lower-casing with Locale.ENGLISH keeps Windows comparisons independent of the
                // default locale, such as Turkish dotted i.
                if (!string2.toLowerCase(Locale.ENGLISH).equals(string.toLowerCase(Locale.ENGLISH))) continue;
                return true;
            }
            if (!string2.equals(string)) continue;
            return true;
        }
        return false;
    }

    private boolean startsWithAnyPath(String string, Vector vector) {
        Enumeration enumeration = vector.elements();
        while (enumeration.hasMoreElements()) {
            String string2 = (String)enumeration.nextElement();
            if (PlatformInfo.isWindows) {
                if (!string.toLowerCase(Locale.ENGLISH).startsWith(string2.toLowerCase(Locale.ENGLISH))) continue;
                return true;
            }
            if (!string.startsWith(string2)) continue;
            return true;
        }
        return false;
    }

    private void addLaxFiles(Vector vector, String string) {
        String string2;
        if (string == null) {
            return;
        }
        String string3 = System.getProperty("lax.application.name", "");
        String string4 = "";
        // A lax.application.name of "Uninstall.exe" also matches "Uninstall.lax", and "Uninstall"
        // matches "Uninstall.lax". Only files actually present in the directory are added.
        string4 = string3.indexOf(".") == -1 ? string3 : string3.substring(0, string3.indexOf("."));
        string4 = string4 + ".lax";
        String[] stringArray = new File(string).list();
        for (int i = 0; stringArray != null && i < stringArray.length; ++i) {
            if (!(stringArray[i].equals(string3) || stringArray[i].equals(string4))) continue;
            vector.addElement(new File(string, stringArray[i]).getAbsolutePath());
        }
    }

    public void addUnremovablePath(String string) {
        this.unremovablePaths.addElement(string);
        // The path is also dropped from the result messages and processed paths, so it is no
        // longer reported as incomplete.
        this.removeFromResults(string);
    }

    public static String stripFolderPrefix(String string) {
        // Drops the phase's error text and the ": " after it, then trims. For a message "P: /x",
        // whatever the phase text P, this leaves "/x".
        return string.substring(string.indexOf(": ") + 2, string.length()).trim();
    }

    public void removeFromResults(String string) {
        File file = new File(string);
        String string2 = null;
        Iterator iterator = this.incompleteMessages.iterator();
        // Iterator.remove allows removal during iteration, and every matching entry is removed,
        // not just the first.
        while (iterator.hasNext()) {
            string2 = stripFolderPrefix((String)iterator.next());
            File file2 = new File(string2);
            if (!file.equals(file2)) continue;
            iterator.remove();
        }
        Iterator iterator2 = this.processedPaths.iterator();
        while (iterator2.hasNext()) {
            string2 = (String)iterator2.next();
            File file3 = new File(string2);
            if (!file.equals(file3)) continue;
            iterator2.remove();
        }
    }

    private void initCategories() {
        this.categories = new UninstallPhaseList(this.descriptorList);
    }

    public static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
