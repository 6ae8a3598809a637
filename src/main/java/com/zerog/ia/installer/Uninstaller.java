/*
 * Runs an uninstall through one shared instance. configure reads the uninstaller properties, then
 * works out the uninstaller's own directories, the install directories and the files that must
 * survive. performUninstall then walks each non-empty phase, calls each action handler on its
 * entries, and reports start, progress, status, errors and finish to registered listeners.
 * Leftover paths that handlers return are split into excused ones and incomplete-result messages,
 * and each one is recorded as processed. Afterwards getUnremovablePaths gathers what must still be
 * deleted, in reverse collection order. configure must run before performUninstall,
 * getUnremovablePaths or the path checks, because it is the only place that sets descriptorList,
 * properties and uninstallerRootDir.
 */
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
    /**
     * Created lazily by getInstance; the constructor is private, so no second instance is made
     * here.
     */
    private static Uninstaller instance = null;
    private static Hashtable registry = new Hashtable();
    /**
     * Static but written by configure: US when the properties give no locale, otherwise the parsed
     * value.
     */
    private static Locale locale = null;
    private Properties properties;
    private String uninstallKey;
    private UninstallActionType defaultAction;
    private int uninstallerDirDepth;
    private boolean committed = false;
    private boolean featureUninstallEnabled;
    private UUID componentId;
    /**
     * ActionResource entries whose isDeferred() was true during uninstallCategory. They supply
     * extra paths to getUnremovablePaths and protected roots to getPostProcessRoots.
     */
    private Vector deferredActions = new Vector();
    private static final String[] uninstallerFileNames = new String[]{"uninstaller.jar", "uninstaller.properties", "remove.exe", "ia_remove.sh", "iawin32.dll", "ZGWin32LaunchHelper.exe"};
    private boolean uninstallPhaseReached = false;
    /**
     * Absolute paths of handler targets inside the uninstaller's .app bundle, held back by
     * resolveActionPaths instead of being uninstalled.
     */
    private final Vector addedUnremovableFiles = new Vector();
    /**
     * The uninstaller executable directory, or three levels above it in a bundled layout. It stays
     * null until configure runs.
     */
    private String uninstallerRootDir = null;
    /**
     * True only when uninstallerRootDir equals userInstallDir as an exact string. This narrows
     * which leftovers under the root are excused.
     */
    private boolean installDirIsUserDir = false;
    /**
     * Entries of the form "phase error text: path", one per leftover that was not excused;
     * getResultArray returns them.
     */
    private final Vector incompleteMessages = new Vector();
    private final Vector processedPaths = new Vector();
    /**
     * Filled by configure: userInstallDir if present, then the root and its resource folder. A
     * leftover that is one of these or an ancestor of one is excused.
     */
    private final Vector installDirs = new Vector();
    /**
     * Prefixes, not exact paths: anything whose path starts with one of these counts as protected.
     */
    private Vector resourceDirs = new Vector();
    private Vector protectedFiles = new Vector();
    /**
     * Only addUnremovablePath adds here. The entries lead the list in getUnremovablePaths and are
     * matched by File.equals in isUnremovablePath.
     */
    private Vector unremovablePaths = new Vector();
    /**
     * Null until configure builds it. getUnremovablePaths, performUninstall and
     * removeRegistryEntry all dereference it.
     */
    private UninstallData descriptorList = null;
    private String jarDirectory = null;
    private String exeDirectory = null;
    private String dotAppDirectory = null;
    private String lineSeparator = System.getProperty("line.separator");
    /**
     * Replaced with a new Vector on every add or remove and never changed in place, so a fire loop
     * keeps iterating the vector it started with.
     */
    transient private Vector listeners;
    private boolean asksUserAboutRestart = false;
    private UninstallPhaseList categories = null;
    // cached Class object of the None action
    public static Class class$com$zerog$ia$installer$actions$None;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized Uninstaller getInstance() {
        if (instance == null) {
            instance = new Uninstaller();
        }
        return instance;
    }

    private Uninstaller() {
        // At design time the platform library, magic folders and default action are not set up.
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

    /**
     * Builds the phase list from descriptorList on first call only; performUninstall rebuilds it
     * each run. Phases with no work are filtered out.
     */
    public Vector getCategories() {
        if (this.categories == null) {
            this.initCategories();
        }
        return this.categories.getNonEmptyPhases();
    }

    /**
     * An UninstallException from setup goes to handleError and is not thrown to the caller. An
     * Error such as a failed System.loadLibrary is not caught here.
     */
    private void initialize() {
        try {
            this.initDefaultAction();
        } catch (UninstallException ex) {
            this.handleError(ex);
        }
    }

    /**
     * Order matters: the native support and magic folder paths are set up before the default
     * action is created.
     */
    private void initDefaultAction() throws UninstallException {
        this.loadPlatformLibrary();
        this.initMagicFolders();
        try {
            // The None class is looked up once and kept in the static field, and its name keys the
            // default action type.
            this.defaultAction = new UninstallActionType((class$com$zerog$ia$installer$actions$None == null ? (class$com$zerog$ia$installer$actions$None = class$("com.zerog.ia.installer.actions.None")) : class$com$zerog$ia$installer$actions$None).getName(), new None());
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure to create the default action, of whatever kind, becomes this single
            // UninstallException after its stack trace is printed.
            throw new UninstallException("com.zerog.ia.installer.actions.None not found or not correct.");
        }
    }

    private void initMagicFolders() {
        MagicFolder.setInitializePaths(null, true);
    }

    public UninstallData getUninstallDescriptorList() {
        return this.descriptorList;
    }

    /**
     * Listeners get uninstallFailed first, then resultReported with progress -1 through
     * reportProgress. On macOS with Java version exactly "1.3.0" there is a five-second pause
     * between the two.
     */
    public void handleError(Exception e) {
        e.printStackTrace();
        this.fireError(new UninstallEvent(this));
        if (PlatformInfo.isMacOSX && "1.3.0".equals(PlatformInfo.javaVersion)) {
            try {
                Thread.sleep(5000L);
            } catch (Exception ignored) {
                // empty catch block
            }
        }
        this.reportProgress(-1);
    }

    /**
     * Uses fireEvent, so listeners receive this through resultReported, not progressChanged.
     */
    private void reportProgress(int progress) {
        UninstallEvent event = new UninstallEvent(this);
        event.progress = progress;
        this.fireEvent(event);
    }

    /**
     * Called only after every phase finished and descriptorList.complete() returned. The flag is
     * set before the registry step, so it stays true even if that step throws.
     */
    private void markCommitted() throws CommitException {
        this.committed = true;
        if (PlatformInfo.isWindows) {
            this.removeRegistryEntry();
        }
    }

    /**
     * Collects paths in this order: addUnremovablePath entries; on a macOS full uninstall, the
     * uninstaller .app and its contents; on a full uninstall, the registry file beside the jar and
     * the resource folder beside the executable; the entries from collectUnremovablePaths;
     * processed leftovers; and deferred post-process paths. Duplicates are kept.
     */
    public synchronized String[] getUnremovablePaths() throws FileNotFoundException {
        int n;
        Enumeration elements;
        Vector paths = new Vector(25);
        elements = this.unremovablePaths.elements();
        while (elements.hasMoreElements()) {
            paths.addElement(elements.nextElement());
        }
        DebugLog.debug("Uninstaller Bundle Files:");
        // isFullUninstall is read from descriptorList, so this throws if configure has not run.
        if (PlatformInfo.isMacOSX && this.descriptorList.isFullUninstall()) {
            String dotAppDir;
            if ((dotAppDir = this.getUninstallerDotAppDirectory()) != null) {
                DebugLog.debug(dotAppDir);
                paths.addElement(dotAppDir);
                this.addAppBundlePaths(dotAppDir, paths);
            }
        }
        DebugLog.debug("get unremovable paths is full uninstall? :" + this.descriptorList.isFullUninstall());
        if (this.descriptorList.isFullUninstall()) {
            if (this.getUninstallerJarDirectory() != null) {
                paths.addElement(new File(this.getUninstallerJarDirectory(), ".com.zerog.registry.xml").getAbsolutePath());
            }
            if (this.getUninstallerExeDirectory() != null) {
                paths.addElement(new File(this.getUninstallerExeDirectory(), "resource").getAbsolutePath());
            }
        }
        this.collectUnremovablePaths(paths);
        DebugLog.debug("Uninstaller Results:");
        String[] processed = this.getProcessedPaths();
        for (int i = 0; i < processed.length; ++i) {
            paths.addElement(processed[i]);
        }
        elements = this.deferredActions.elements();
        while (elements.hasMoreElements()) {
            ActionResource entry = (ActionResource)elements.nextElement();
            System.err.println("next deferred action");
            UninstallService uninstallService = entry.descriptor.service;
            // Each deferred entry's service is cast to PostProcessedDirectory, and its
            // pathsForPostProcessDelete list is appended.
            String[] deferredPaths = ((PostProcessedDirectory)uninstallService).pathsForPostProcessDelete();
            System.err.println("Paths: " + deferredPaths);
            for (n = 0; n < deferredPaths.length; ++n) {
                paths.addElement(deferredPaths[n]);
            }
        }
        // returned in reverse order of collection
        String[] result = new String[paths.size()];
        n = 0;
        while (n < paths.size()) {
            result[n] = (String)paths.elementAt(result.length - 1 - n);
            ++n;
        }
        return result;
    }

    /**
     * Adds held-back bundle files with their bundle contents, then protectedFiles, then each file
     * in the executable's resource folder. Last comes the executable directory itself, unless it
     * is the userInstallDir.
     */
    private void collectUnremovablePaths(Vector paths) {
        Enumeration addedPaths = this.addedUnremovableFiles.elements();
        while (addedPaths.hasMoreElements()) {
            String path = (String)addedPaths.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS:" + path);
            // Null entries are skipped here, before addAppBundlePaths could dereference them.
            if (path == null) continue;
            paths.addElement(path);
            this.addAppBundlePaths(path, paths);
        }
        Enumeration protectedPaths = this.protectedFiles.elements();
        while (protectedPaths.hasMoreElements()) {
            String path = (String)protectedPaths.nextElement();
            DebugLog.log("UNINSTALLER FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + path);
            if (path == null) continue;
            paths.addElement(path);
        }
        File resourceDir = new File(this.getUninstallerExeDirectory(), "resource");
        // File.list returns null when the folder is missing or unreadable; the loop condition then
        // adds nothing.
        String[] resourceNames = resourceDir.list();
        for (int i = 0; resourceNames != null && i < resourceNames.length; ++i) {
            String path;
            File resourceFile = new File(resourceDir, resourceNames[i]);
            DebugLog.log("UNINSTALLER RESOURCE FILE ADDED TO UNEREMOVABLE PATHS FROM UNINSTALLER RESOURCE FILES:" + (path = resourceFile.getAbsolutePath()));
            paths.addElement(path);
        }
        File exeDir = new File(this.getUninstallerExeDirectory());
        if (!new File(this.properties.getProperty("userInstallDir")).getAbsolutePath().equals(exeDir.getAbsolutePath())) {
            paths.addElement(exeDir.getAbsolutePath());
        }
    }

    /**
     * Acts only on macOS, for a path ending in ".app" in any case that exists as a directory. Its
     * recursive listing is appended. A listing failure is logged, and the paths gathered so far
     * are kept.
     */
    private void addAppBundlePaths(String path, Vector paths) {
        boolean recursive = true;
        if (PlatformInfo.isMacOSX && path.toLowerCase().endsWith(".app")) {
            ExtendedFile bundle = new ExtendedFile(path);
            if (bundle.exists() && bundle.isDirectory()) {
                try {
                    String[] contents = bundle.listContents(recursive);
                    for (int i = 0; contents != null && i < contents.length; ++i) {
                        paths.addElement(contents[i]);
                    }
                } catch (FileNotFoundException ex) {
                    ErrorLog.error(ex.getMessage());
                }
            }
        }
    }

    public boolean getUninstallPhaseReached() {
        return this.uninstallPhaseReached;
    }

    /**
     * Resets state for a run: phases are rebuilt from descriptorList, earlier incomplete messages
     * are cleared, and $UNINSTALL_SUCCESS$ starts at SUCCESS. recordIncompletePaths may lower it
     * to INCOMPLETE.
     */
    public void performUninstall() {
        this.uninstallPhaseReached = true;
        this.initCategories();
        this.incompleteMessages.removeAllElements();
        VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "SUCCESS");
        try {
            Vector phases = this.categories.getNonEmptyPhases();
            int n = 0;
            while (n < phases.size()) {
                // Each phase is announced to listeners as a new start, with progress reset to 0
                // and an empty status.
                this.fireStarted(new UninstallEvent(this));
                this.setProgress(0);
                this.reportStatus("");
                this.uninstallCategory((UninstallPhase)phases.elementAt(n));
                try {
                    Thread.sleep(50L);
                } catch (Exception ignored) {
                    // empty catch block
                }
                ++n;
            }
            // complete() and commit run only if every phase finished without throwing.
            this.descriptorList.complete();
            this.markCommitted();
        } catch (UninstallException ex) {
            this.handleError(ex);
        } catch (CommitException ex) {
            this.handleError(ex);
        } catch (NullPointerException ex) {
            this.handleError(ex);
        }
        // Sent after success and after any of the caught failures alike. Any other exception skips
        // it.
        this.fireFinished(new UninstallEvent(this));
    }

    /**
     * Progress spans all entries of all handlers in the phase. With 4 entries in total, after 3
     * are done the reported value is (int)(3/4*99) = 74. The loop itself never reaches 100; that
     * is set after the loop.
     */
    private void uninstallCategory(UninstallPhase category) throws UninstallException {
        DebugLog.log("UninstallCategory: " + category);
        DebugLog.log("================================================");
        DebugLog.debug("category" + category);
        UninstallActionType[] handlers = category.getActions();
        int completed = 0;
        float total = 0.0f;
        int i = 0;
        while (i < handlers.length) {
            // The total is summed before any entry is handled, so a phase with no entries never
            // runs the division.
            total += (float)handlers[i].getEntryCount();
            ++i;
        }
        i = 0;
        while (i < handlers.length) {
            handlers[i].getEntries();
            Enumeration entries = handlers[i].getEntries().elements();
            while (entries.hasMoreElements()) {
                int percent = (int)((float)completed / total * 100.0);
                this.setProgress((int)((float)completed / total * 99.0));
                ActionResource entry = (ActionResource)entries.nextElement();
                // A deferred entry is recorded for later, and it is still uninstalled below if it
                // has a key.
                if (entry.isDeferred()) {
                    this.deferredActions.addElement(entry);
                }
                String key = entry.key;
                // An entry with a null key still counts toward progress but is not uninstalled.
                if (key != null) {
                    this.reportStatus(handlers[i].getStatusText(key));
                    String[] leftoverPaths = this.resolveActionPaths(key, handlers[i]);
                    this.recordIncompletePaths(leftoverPaths, category);
                }
                ++completed;
            }
            ++i;
        }
        try {
            Thread.sleep(300L);
        } catch (Exception ignored) {
            // empty catch block
        }
        // Progress 100 and a blank status are sent twice, around short pauses, before the next
        // phase starts.
        this.setProgress(100);
        this.reportStatus("");
        try {
            Thread.sleep(200L);
        } catch (Exception ignored) {
            // empty catch block
        }
        this.setProgress(100);
        this.reportStatus("");
    }

    private void setProgress(int progress) {
        this.fireProgress(new UninstallEvent(this, progress));
    }

    private void reportStatus(String status) {
        this.fireStatus(new UninstallEvent(this, status));
    }

    // Files inside the uninstaller's own .app bundle are kept back instead of being removed now.
    private String[] resolveActionPaths(String key, UninstallActionType handler) {
        String[] paths = null;
        // The check applies to handlers of type "file", and on macOS also to "directory". The
        // bundle test compares the canonical path, and what is stored is the absolute path.
        if ("file".equals(handler.type) || PlatformInfo.isMacOSX && "directory".equals(handler.type)) {
            String path = handler.getPath(key);
            File file = new File(path);
            String canonicalPath = ExtendedFile.toCanonicalPath(file);
            String fileName = file.getName();
            for (int i = 0; i < uninstallerFileNames.length; ++i) {
                if (!PlatformInfo.isMacOSX || this.getUninstallerDotAppDirectory() == null || !canonicalPath.startsWith(this.getUninstallerDotAppDirectory())) continue;
                this.addedUnremovableFiles.addElement(file.getAbsolutePath());
                // Returning null means recordIncompletePaths records nothing for this entry.
                return null;
            }
        }
	// Handler results are the leftover paths the action could not remove.
	return handler.uninstall(key);
    }

    // Leftover paths that belong to the uninstaller or lie above an install directory are not reported as failures.
    private void recordIncompletePaths(String[] paths, UninstallPhase category) {
        // Paths under uninstallerRootDir, compared ignoring case, are excused outright when the
        // root is not the user install dir. When it is, only Windows .exe files, macOS paths
        // containing ".app", or names ending with lax.application.name are excused.
        if (paths != null) {
            for (int i = 0; i < paths.length; ++i) {
                boolean excused = false;
                if (paths[i] == null || !paths[i].toLowerCase().startsWith(this.uninstallerRootDir.toLowerCase())) {
                    excused = false;
                } else if (!this.installDirIsUserDir) {
                    excused = true;
                } else {
                    if (PlatformInfo.isWindows && paths[i].endsWith(".exe")) {
                        excused = true;
                    }
                    if (PlatformInfo.isMacOSX && paths[i].indexOf(".app") != -1) {
                        excused = true;
                    }
                    String laxAppName = System.getProperty("lax.application.name", null);
                    if (laxAppName != null && paths[i].endsWith(laxAppName)) {
                        excused = true;
                    }
                }
                if (!excused) {
                    Enumeration installDirEnum = this.installDirs.elements();
                    while (installDirEnum.hasMoreElements()) {
                        String installDir = ((String)installDirEnum.nextElement()).toLowerCase();
                        // The test runs from the install directory side. A leftover is excused
                        // when it equals an install directory or is a parent of one, for example
                        // "/opt" for an install dir "/opt/app".
                        if (!installDir.startsWith(paths[i].toLowerCase())) continue;
                        excused = true;
                        break;
                    }
                }
                if (!excused) {
                    this.incompleteMessages.addElement(category.errorMessage + ": " + paths[i]);
                    VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "INCOMPLETE");
                }
                // Every leftover is recorded here, excused or not, so getUnremovablePaths still
                // lists it.
                this.processedPaths.addElement(paths[i]);
            }
        }
    }

    /**
     * A null argument reports an error through handleError and leaves all configuration unset.
     */
    public void configure(Properties properties) {
        if (properties == null) {
            this.handleError(new FileNotFoundException("Unable to find the uninstaller.properties file."));
            return;
        }
        this.properties = properties;
        String localeName = this.properties.getProperty("locale");
        if (localeName == null) {
            locale = Locale.US;
        } else {
            locale = PlatformInfo.parseLocale(localeName);
        }
        String uiMode = this.properties.getProperty("preferredUIMode");
        if (uiMode != null) {
            // A non-numeric preferredUIMode throws NumberFormatException out of this method.
            RuntimeInfo.setUIMode(Integer.parseInt(uiMode));
        }
        try {
            // A missing value reaches new Integer(null), which throws NumberFormatException just
            // as bad text does. Both become the IllegalStateException.
            this.uninstallerDirDepth = new Integer(this.properties.getProperty("uninstallerDirDepth"));
            DebugLog.debug("@@@@ Set numUninstallerParentSegs to " + this.uninstallerDirDepth);
        } catch (NumberFormatException ex) {
            throw new IllegalStateException("Unable to initialize the Uninstaller object because the directory depth of the uninstaller (uninstallerDirDepth) has NOT been defined in the uninstaller.properties file.");
        }
        String userInstallDir = this.properties.getProperty("userInstallDir");
        if (userInstallDir != null) {
            VariableManager.getInstance().setVariable("USER_INSTALL_DIR", userInstallDir);
            this.installDirs.addElement(userInstallDir);
            DebugLog.debug("@@@@ Set userInstallDir to " + userInstallDir);
        }
        // Depends on the uninstaller jar location, not on the properties.
        this.uninstallerRootDir = this.getUninstallerExeDirectory();
        if (PlatformInfo.isBundledLayout()) {
            // Bundled layout moves the root three directory levels up, for example "/p/u/a/b"
            // becomes "/p". A path with fewer levels makes getParentFile return null and throws
            // here.
            this.uninstallerRootDir = new File(this.uninstallerRootDir).getParentFile().getParentFile().getParentFile().getAbsolutePath();
        }
        if (this.uninstallerRootDir != null) {
            this.installDirs.addElement(this.uninstallerRootDir);
            this.installDirs.addElement(new File(this.uninstallerRootDir, "resource").getAbsolutePath());
            this.installDirIsUserDir = this.uninstallerRootDir.equals(userInstallDir);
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
        // Does nothing when uninstallerRootDir is null.
        this.addLaxFiles(this.protectedFiles, this.uninstallerRootDir);
        UninstallerContext.register(this);
        Object productId = null;
        String value = this.properties.getProperty("product_id");
        if (value != null) {
            productId = UUID.parse(value);
        }
        // The product UUID stays null when product_id is absent. value is then reused for the
        // remaining boolean and UUID properties.
        this.descriptorList = new UninstallData((UUID)productId, userInstallDir);
        String featureUninstall = this.properties.getProperty("featureUninstallEnabled");
        if (featureUninstall != null) {
            // Only set when present; otherwise the field keeps its default false.
            this.featureUninstallEnabled = Boolean.valueOf(featureUninstall);
        }
        if ((value = this.properties.getProperty("neverRestarts")) != null) {
            boolean neverRestarts = Boolean.valueOf(value);
            RestartManager.getInstance().neverRestarts = neverRestarts;
        }
        if ((value = this.properties.getProperty("asksUserAboutRestart")) != null) {
            this.asksUserAboutRestart = Boolean.valueOf(value);
        }
        if ((value = this.properties.getProperty("uninstallerComponentId")) != null) {
            this.componentId = UUID.parse(value);
        }
    }

    /**
     * The result is cached once found. If the class resource cannot be located, a message is
     * printed, null is returned, and the lookup is tried again on the next call.
     */
    public String getUninstallerJarDirectory() {
        if (this.jarDirectory == null) {
            String location = PlatformInfo.getResourceLocation("com/zerog/ia/installer/Uninstaller.class");
            if (location == null) {
                System.err.println("Unable to find the location of the uninstaller JAR file. The uninstaller.jar file is probably NOT in the classpath.");
            } else {
                File locationFile = new File(location);
                this.jarDirectory = locationFile.getParent();
            }
        }
        return this.jarDirectory;
    }

    /**
     * Equals the jar directory unless, on macOS, that lies inside ".app/Contents". Then it climbs
     * to the enclosing .app and returns its parent. For example "/A/U.app/Contents/Resources/Java"
     * gives "/A".
     */
    private String getUninstallerExeDirectory() {
        if (this.exeDirectory == null) {
            this.exeDirectory = this.getUninstallerJarDirectory();
            if (this.exeDirectory != null && PlatformInfo.isMacOSX && this.exeDirectory.indexOf(".app/Contents") != -1) {
                String dir = new File(this.exeDirectory).getParent();
                while (dir != null && !dir.endsWith(".app")) {
                    dir = new File(dir).getParent();
                }
                if (dir != null && dir.endsWith(".app")) {
                    this.exeDirectory = new File(dir).getParent();
                }
            }
            DebugLog.debug("Uninstaller.getUninstallerExeDirectory: " + this.exeDirectory);
        }
        return this.exeDirectory;
    }

    /**
     * Always null off macOS. On macOS, for the same "/A/U.app/Contents/Resources/Java" it gives
     * "/A/U.app". With a nested app it climbs past that to the next enclosing .app. If no .app is
     * found, the jar directory is cached.
     */
    private String getUninstallerDotAppDirectory() {
        if (PlatformInfo.isMacOSX) {
            if (this.dotAppDirectory == null) {
                this.dotAppDirectory = this.getUninstallerJarDirectory();
                if (this.dotAppDirectory != null && this.dotAppDirectory.indexOf(".app/Contents") != -1) {
                    String dir = new File(this.dotAppDirectory).getParent();
                    while (dir != null && !dir.endsWith(".app")) {
                        dir = new File(dir).getParent();
                    }
                    if (PlatformInfo.isNestedApp()) {
                        dir = new File(dir).getParent();
                        while (dir != null && !dir.endsWith(".app")) {
                            dir = new File(dir).getParent();
                        }
                    }
                    if (dir != null && dir.endsWith(".app")) {
                        this.dotAppDirectory = dir;
                    }
                }
                DebugLog.debug("Uninstaller.getUninstallerDotAppDirectory: " + this.dotAppDirectory);
            }
            return this.dotAppDirectory;
        }
        return null;
    }

    /**
     * Nothing happens when native support is disabled or when the uninstall is not full. The key
     * is taken from uninstallKey.
     */
    private void removeRegistryEntry() {
        if (PlatformInfo.isNativeDisabled()) {
            return;
        }
        if (this.descriptorList.isFullUninstall()) {
            MakeRegEntry makeRegEntry = new MakeRegEntry();
            makeRegEntry.uninstall(new StringBuffer().append("5 HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(this.uninstallKey).toString());
        }
    }

    /**
     * Windows goes through the native loader, Unix loads the library directly, and other platforms
     * load nothing.
     */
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
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found on the
        // library path.
        System.loadLibrary("ZGUninstallerLib");
    }

    private void runLauncher() {
        try {
            NativeLibraryLoader.getLoader().load();
        } catch (LibraryLoadError error) {
            // Only reason code 2 is handled: the "Win64 not supported" text goes to the console or
            // a dialog, depending on the UI mode, and the process exits with -1. Any other reason
            // is rethrown.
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

    /**
     * Returns a copy, so changes to the array do not affect the stored messages.
     */
    public synchronized String[] getResultArray() {
        String[] result = new String[this.incompleteMessages.size()];
        this.incompleteMessages.copyInto(result);
        return result;
    }

    private String[] getProcessedPaths() {
        String[] paths = new String[this.processedPaths.size()];
        this.processedPaths.copyInto(paths);
        return paths;
    }

    /**
     * Copies, removes and swaps the list, so a fire loop that is running keeps its old snapshot.
     */
    synchronized public void removeListener(UninstallListener listener) {
        if (listener != null && this.listeners != null && this.listeners.contains(listener)) {
            Vector updated = (Vector)this.listeners.clone();
            updated.removeElement(listener);
            this.listeners = updated;
        }
    }

    synchronized public void addListener(UninstallListener listener) {
        if (listener != null) {
            // A duplicate listener is ignored, and the field is only replaced when something was
            // actually added.
            Vector updated = this.listeners == null ? new Vector(2) : (Vector)this.listeners.clone();
            if (!updated.contains(listener)) {
                updated.addElement(listener);
                this.listeners = updated;
            }
        }
    }

    /**
     * Iterates the vector referenced at entry. Adds or removes during the loop take effect on the
     * next event. A listener that throws stops delivery to the listeners after it.
     */
    private void fireStarted(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.uninstallStarted(event);
            }
        }
    }

    private void fireProgress(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.progressChanged(event);
            }
        }
    }

    private void fireStatus(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.statusChanged(event);
            }
        }
    }

    private void fireFinished(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.uninstallFinished(event);
            }
        }
    }

    private void fireError(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.uninstallFailed(event);
            }
        }
    }

    private void fireEvent(UninstallEvent event) {
        if (this.listeners != null) {
            Vector snapshot = this.listeners;
            int count = snapshot.size();
            for (int i = 0; i < count; ++i) {
                UninstallListener listener = (UninstallListener)snapshot.elementAt(i);
                listener.resultReported(event);
            }
        }
    }

    /**
     * True when the path equals an addUnremovablePath entry under File.equals, or when
     * matchesProtectedPath accepts it.
     */
    public boolean isUnremovablePath(String path) {
        boolean result;
        result = false;
        Enumeration unremovable = this.unremovablePaths.elements();
        File target = new File(path);
        while (unremovable.hasMoreElements()) {
            File candidate = new File((String)unremovable.nextElement());
            if (!target.equals(candidate)) continue;
            result = true;
            break;
        }
        if (this.isPathProtected(path)) {
            result = true;
        }
        return result;
    }

    public boolean isPathProtected(String path) {
        return this.matchesProtectedPath(path);
    }

    public void setAsksUserAboutRestart(boolean asksUserAboutRestart) {
        this.asksUserAboutRestart = asksUserAboutRestart;
    }

    public boolean getAsksUserAboutRestart() {
        return this.asksUserAboutRestart;
    }

    /**
     * A path is protected if it matches a protected file exactly, or starts with a resource folder
     * or with the root of any deferred post-process directory.
     */
    private boolean matchesProtectedPath(String path) {
        if (this.containsExactPath(path, this.protectedFiles)) {
            return true;
        }
        if (this.startsWithAnyPath(path, this.resourceDirs)) {
            return true;
        }
        if (this.startsWithAnyPath(path, this.getPostProcessRoots())) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilt from deferredActions on every call. Services that are not PostProcessedDirectory are
     * skipped.
     */
    private Vector getPostProcessRoots() {
        Vector roots = new Vector();
        Enumeration deferred = this.deferredActions.elements();
        while (deferred.hasMoreElements()) {
            ActionResource entry = (ActionResource)deferred.nextElement();
            UninstallService uninstallService = entry.descriptor.service;
            if (!(uninstallService instanceof PostProcessedDirectory)) continue;
            roots.addElement(((PostProcessedDirectory)uninstallService).getRootDirectory());
        }
        return roots;
    }

    /**
     * On Windows the comparison ignores case, using English lowercasing so the locale does not
     * change the result. Elsewhere it is an exact string match.
     */
    private boolean containsExactPath(String path, Vector paths) {
        Enumeration pathEnum = paths.elements();
        while (pathEnum.hasMoreElements()) {
            String candidate = (String)pathEnum.nextElement();
            if (PlatformInfo.isWindows) {
                if (!candidate.toLowerCase(Locale.ENGLISH).equals(path.toLowerCase(Locale.ENGLISH))) continue;
                return true;
            }
            if (!candidate.equals(path)) continue;
            return true;
        }
        return false;
    }

    /**
     * The test is on text, not on path segments. On Windows "C:\App\resourceX" starts with the
     * prefix "C:\App\resource".
     */
    private boolean startsWithAnyPath(String path, Vector prefixes) {
        Enumeration prefixEnum = prefixes.elements();
        while (prefixEnum.hasMoreElements()) {
            String prefix = (String)prefixEnum.nextElement();
            if (PlatformInfo.isWindows) {
                if (!path.toLowerCase(Locale.ENGLISH).startsWith(prefix.toLowerCase(Locale.ENGLISH))) continue;
                return true;
            }
            if (!path.startsWith(prefix)) continue;
            return true;
        }
        return false;
    }

    /**
     * Adds the files in dir named exactly lax.application.name or its text before the first dot
     * plus ".lax". For example "setup.exe" adds "setup.exe" and "setup.lax". Without the property,
     * only a file named ".lax" can match.
     */
    private void addLaxFiles(Vector files, String dir) {
        if (dir == null) {
            return;
        }
        String appName = System.getProperty("lax.application.name", "");
        String laxName = "";
        laxName = appName.indexOf(".") == -1 ? appName : appName.substring(0, appName.indexOf("."));
        laxName = laxName + ".lax";
        String[] names = new File(dir).list();
        for (int i = 0; names != null && i < names.length; ++i) {
            if (!(names[i].equals(appName) || names[i].equals(laxName))) continue;
            files.addElement(new File(dir, names[i]).getAbsolutePath());
        }
    }

    /**
     * The path is also dropped from the incomplete messages and processed paths, so it no longer
     * counts as a leftover.
     */
    public void addUnremovablePath(String path) {
        this.unremovablePaths.addElement(path);
        this.removeFromResults(path);
    }

    /**
     * When the message has no ": ", indexOf gives -1 and only the first character is dropped.
     */
    public static String stripFolderPrefix(String message) {
        // Drops the phase's error text and the ": " after it, then trims. For a message "P: /x",
        // whatever the phase text P, this leaves "/x".
        return message.substring(message.indexOf(": ") + 2, message.length()).trim();
    }

    /**
     * Both lists are matched by File.equals on the stripped path. Removal goes through the
     * iterators so the scan is not disturbed. Every match is removed, not just the first.
     */
    public void removeFromResults(String path) {
        File target = new File(path);
        String entry = null;
        Iterator messageIt = this.incompleteMessages.iterator();
        while (messageIt.hasNext()) {
            entry = stripFolderPrefix((String)messageIt.next());
            File messageFile = new File(entry);
            if (!target.equals(messageFile)) continue;
            messageIt.remove();
        }
        Iterator pathIt = this.processedPaths.iterator();
        while (pathIt.hasNext()) {
            entry = (String)pathIt.next();
            File pathFile = new File(entry);
            if (!target.equals(pathFile)) continue;
            pathIt.remove();
        }
    }

    /**
     * Each call replaces the list, so phases always reflect the current descriptorList.
     */
    private void initCategories() {
        this.categories = new UninstallPhaseList(this.descriptorList);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that the UninstallException
     * handlers do not catch.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
