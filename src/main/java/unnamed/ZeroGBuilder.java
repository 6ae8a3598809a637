package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.SCMRuntimeEngineInstallAction;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.Medias;
import com.zerog.resources.ZGBuildOutputStream;

import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The build: makes a project's installers in its build output folder. Before building, the
 * wizard's step labels are made (InstallLabelBuilder). Then, when any installer target is chosen,
 * the installer jar NAME.jar (NAME: the installer name) holds the runtime classes (those the
 * designer runs from), the project as InstallScript.iap_xml and each file action's source as the
 * entry payload/REFERENCE_ID (a folder's files as payload/REFERENCE_ID/PATH), with Main-Class
 * com.zerog.ia.installer.Main; beside it stands, per chosen platform, the file that runs it (a
 * /bin/sh script, NAME.command for Mac OS X, NAME.bat for Windows). The web installer
 * (Web_Installers/install.htm with the jar), the CD-ROM installer (CDROM_Installers/Disk1, Disk2,
 * ... split by the project's media sizes), the MSI export (IanetExporter) and the merge module
 * NAME.iam.zip follow as the build settings ask. Every line goes to the BuildLog; a build with
 * errors fails. The projects of dynamic merge modules are built first, as merge modules
 * (Merge_Modules/NAME.iam.zip); the CD-ROM media's run files join the jar's parts.
 */
public class ZeroGBuilder {
    /**
     * Written into the installer jar's manifest as Main-Class, so java -jar NAME.jar starts the
     * runtime.
     */
    public static final String MAIN_CLASS = "com.zerog.ia.installer.Main";
    /**
     * The one entry name the project takes in both the installer jar and a merge module.
     */
    public static final String SCRIPT_ENTRY = "InstallScript.iap_xml";
    /**
     * Ends in a slash, so an entry is payload/REFERENCE_ID and a folder's files are
     * payload/REFERENCE_ID/PATH.
     */
    public static final String PAYLOAD_FOLDER = "payload/";

    /**
     * One result per builder: each build resets its status and records its output files here.
     */
    private final BuildResult result;
    private final BuildListener buildListener;
    private boolean busy;
    /**
     * The fields from here on are set afresh by every build and read by nextStep while it runs.
     */
    private ZeroGBuildStatusDialog progress;
    private ZeroGBuildThread thread;
    private int step;
    private int steps;

    public ZeroGBuilder() {
        this(new BuildResult(), new BuildListener());
    }

    /** A builder that fills result and tells listener how the build goes. */
    public ZeroGBuilder(BuildResult result, BuildListener listener) {
        this.result = result;
        // A null listener is replaced, so the build can always report to one.
        this.buildListener = listener != null ? listener : new BuildListener();
    }

    public BuildResult getResult() {
        return result;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** The number of steps a build of the installer with these settings takes. */
    public static int countSteps(Installer installer, BuildSettings settings) {
        // Three steps always run (preparing, installer, launchers), and each optional part adds
        // one. Web and merge chosen, without CD-ROM or MSI: 3 + 1 + 1 = 5. This must match the
        // nextStep calls in makeAll.
        return 3 + (settings.getWantWeb() ? 1 : 0) + (settings.getWantCdRom() ? 1 : 0) + (settings.getWantMerge() ? 1 : 0)
                + (installer.getMsiData().getBuildMsi() ? 1 : 0);
    }

    /**
     * The folder the installer's builds go to: the build settings' output location with its
     * access paths resolved, else PROJECT_Build_Output beside the project file (as the Project
     * Info screen shows it); null for a project with neither.
     */
    public static File getOutputDirectory(Installer installer) {
        String location = installer.getBuildSettings().getBuildOutputLocation();
        if (location != null) {
            // An output location may hold access paths such as $IA_HOME$; they are resolved here.
            return new File(ZGPathManager.getInstance().getSubstitutedFilePath(location));
        }
        File projectFile = installer.getProjectFile();
        if (projectFile == null) {
            return null;
        }
        String projName = DesignerUtil.formatProjectFilename(projectFile.getName());
        // A name of 37 characters stays whole; one of 38 or more keeps its first 36.
        if (projName.length() > 37) {
            projName = projName.substring(0, 36);
        }
        // So a name "My App" gives My_App_Build_Output.
        projName = projName.replace(' ', '_');
        // The absolute form gives a parent folder even for a project file named without one.
        return new File(projectFile.getAbsoluteFile().getParentFile(), projName + "_Build_Output");
    }

    /**
     * Builds target, an Installer, with settings (null: the installer's own), into the result
     * of this builder. listener, when it is a ZeroGBuildStatusDialog, shows the progress; thread,
     * when not null, may ask the build to stop. The builder's listener is told the result.
     */
    public void build(Object target, BuildSettings settings, Object listener, ZeroGBuildThread thread) {
        Installer installer = (Installer) target;
        if (settings == null) {
            settings = installer.getBuildSettings();
        }
        // Only a ZeroGBuildStatusDialog shows progress; any other listener object is ignored.
        this.progress = listener instanceof ZeroGBuildStatusDialog ? (ZeroGBuildStatusDialog) listener : null;
        this.thread = thread;
        this.step = 0;
        this.steps = countSteps(installer, settings);
        BuildLog log = BuildLog.getInstance();
        // Every line the log takes goes to this builder's listener and, when a dialog shows
        // progress, to its detail pane.
        log.startBuild("Build of " + installer.getProjectFile() + " started "
                + DateFormat.getDateTimeInstance().format(new Date()), new BuildListener() {
            public void buildMessage(String line) {
                buildListener.buildMessage(line);
                if (progress != null) {
                    final String detail = line + "\n";
                    // Swing components are changed on the event dispatch thread only, so the line
                    // is posted there rather than shown from the build's thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            progress.appendDetail(detail);
                        }
                    });
                }
            }
        });
        // a builder may build again: its result starts afresh
        result.status = BuildResult.NOT_BUILT;
        try {
            // A project the validator refuses is not built at all; its message is logged as an
            // error, so the build fails.
            String[] problem = BuildValidator.getProblem(installer);
            if (problem != null) {
                log.addError(null, null, null, problem[1]);
            } else {
                makeAll(installer, settings);
            }
        } catch (InterruptedException e) {
            result.status = BuildResult.CANCELLED;
        } catch (Exception e) {
            // Any other failure stops the build where it stood; what was written up to there stays
            // in the output folder.
            e.printStackTrace();
            log.addError(null, null, e, "The build stopped: " + e);
        }
        if (result.status != BuildResult.CANCELLED) {
            // Errors logged without an exception, such as a missing source file, also fail a build
            // that ran to its end.
            result.status = log.getErrorCount() == 0 ? BuildResult.SUCCEEDED : BuildResult.FAILED;
        }
        if (result.status == BuildResult.SUCCEEDED) {
            // The build date and the clean flag change only on success.
            settings.setProjectBuildDate(DateFormat.getDateTimeInstance().format(new Date()));
            installer.setBuildDirty(false);
            log.addMessage("Build succeeded: " + log.getWarningCount() + " warnings. Output: " + result.outputDirectory);
        } else if (result.status == BuildResult.CANCELLED) {
            log.addMessage("Build cancelled.");
        } else {
            log.addMessage("Build failed: " + log.getErrorCount() + " errors, " + log.getWarningCount() + " warnings.");
        }
        if (progress != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Posted after the detail and status updates posted before it, since the event
                    // queue keeps their order.
                    progress.completeProgress();
                    progress.removeProgress();
                }
            });
        }
        // Told in every case: success, failure and cancel.
        buildListener.buildFinished(result);
    }

    private void makeAll(Installer installer, BuildSettings settings) throws IOException, InterruptedException {
        BuildLog log = BuildLog.getInstance();
        // Needs an output location or a project file; getOutputDirectory gives null for a project
        // with neither.
        File output = getOutputDirectory(installer);
        // An existing folder is kept: files of earlier builds are overwritten where names match,
        // and the rest stay.
        if (!output.isDirectory() && !output.mkdirs()) {
            throw new IOException("Cannot make the build output folder " + output);
        }
        result.outputDirectory = output;
        String name = getInstallerFileName(installer);

        nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.preparing"));
        // Before the script is written, so the actions and variables read back from each module
        // are part of this project's script.
        buildDynamicMergeModules(installer);
        Vector pieces = new Vector();
        Map payload = new LinkedHashMap();
        // Fills pieces and payload as it goes; the jar and the merge module below reuse all three.
        byte[] script = writeScript(installer, pieces, payload);
        log.addMessage("Project written as " + SCRIPT_ENTRY + ": " + pieces.size() + " pieces, " + payload.size() + " files.");

        nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.buildingInstaller"));
        File jar = null;
        // With no installer target there is no jar, and the launcher, web and CD-ROM steps write
        // nothing; they are still counted, so the progress matches countSteps.
        if (settings.getNumberOfInstallers() > 0) {
            jar = new File(output, name + ".jar");
            writeInstallerJar(installer, jar, script, payload, pieces);
            log.addMessage("Installer: " + jar);
        }

        nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.buildingLaunchers"));
        Vector launchers = new Vector();
        if (jar != null) {
            writeLaunchers(output, name, settings, launchers);
        }

        if (settings.getWantWeb()) {
            nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.buildingWebInstaller"));
            if (jar != null) {
                writeWebInstaller(new File(output, "Web_Installers"), installer, settings, jar);
            }
        }
        if (settings.getWantCdRom()) {
            nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.buildingCdRomInstaller"));
            if (jar != null) {
                // The jar goes last: writeCdRomInstaller takes the last file as the jar the other
                // files run.
                launchers.addElement(jar);
                writeCdRomInstaller(new File(output, "CDROM_Installers"), installer.getSuggestedMediasWithDefault(), launchers);
            }
        }
        if (installer.getMsiData().getBuildMsi()) {
            nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.exportingMsi"));
            // NAME without an extension: the export adds .zgu and .iax to it.
            exportMsi(installer, new File(output, name));
        }
        if (settings.getWantMerge()) {
            nextStep(LocalizedStrings.get("Designer.Build.ZeroGBuilder.buildingMergeModule"));
            // Same script and payload as the jar, so the module holds the project as this build
            // wrote it.
            writeMergeModule(new File(output, name + ".iam.zip"), script, payload, pieces, installer.getAdvertisedVariables(),
                    settings.getMergeReadOnly());
        }
    }

    /**
     * The project as InstallScript.iap_xml, once the wizard's step labels are made; its pieces and
     * their payload are added to pieces and payload.
     */
    private static byte[] writeScript(Installer installer, Vector pieces, Map payload) {
        // Before the pieces are collected and the script written, so the labels are in the script.
        InstallLabelBuilder.buildInstallLabels(installer);
        pieces.addAll(collectPieces(installer));
        // Source files are resolved here; a missing one is logged as an error now.
        payload.putAll(collectPayload(pieces));
        installer.storeMagicFolders();
        ByteArrayOutputStream scriptBytes = new ByteArrayOutputStream();
        InstallerBuilder.forInstaller(installer).write(scriptBytes);
        return scriptBytes.toByteArray();
    }

    /**
     * Builds the project (.iap_xml) of each dynamic merge module as a merge module into the file
     * the module installs (DynamicMergeModule.getMergeModuleFile), with $IA_PROJECT_DIR$ the
     * project's folder meanwhile; then the module's actions and variables are read from that file.
     */
    private static void buildDynamicMergeModules(Installer installer) throws IOException {
        // Stored before any other project is loaded; the finally below applies them again.
        installer.storeMagicFolders();
        for (Enumeration e = installer.getSuiteObjects().elements(); e.hasMoreElements();) {
            Object next = e.nextElement();
            if (!(next instanceof DynamicMergeModule)) {
                continue;
            }
            DynamicMergeModule dynamic = (DynamicMergeModule) next;
            File module = dynamic.getMergeModuleFile();
            File project = new File(ZGPathManager.getInstance().getSubstitutedFilePath(dynamic.getProjectLocation()));
            // Only a .iap_xml project is built; the module of any other is refreshed as it stands.
            if (project.getName().endsWith(".iap_xml")) {
                try {
                    Installer projectInstaller = InstallerBuilder.load(null, project, false);
                    if (projectInstaller == null) {
                        BuildLog.getInstance().addError(dynamic.getVisualNameSelf(), project.getPath(), null, "The project cannot be read.");
                        // continue still runs the finally, so the access path is restored; the
                        // module is not refreshed.
                        continue;
                    }
                    // The module file may lie in a folder that does not exist yet.
                    if (!module.getParentFile().isDirectory() && !module.getParentFile().mkdirs()) {
                        throw new IOException("Cannot make the folder " + module.getParentFile());
                    }
                    Vector pieces = new Vector();
                    Map payload = new LinkedHashMap();
                    byte[] script = writeScript(projectInstaller, pieces, payload);
                    // A dynamic module is never made read-only, so the next build can overwrite
                    // it.
                    writeMergeModule(module, script, payload, pieces, projectInstaller.getAdvertisedVariables(), false);
                } finally {
                    // Loading the module's project points $IA_PROJECT_DIR$ at that project's
                    // folder; this puts it back to this project's folder even when the load or the
                    // write fails.
                    ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", installer.getProjectFile().getAbsoluteFile().getParent());
                    installer.applyMagicFolders();
                }
            }
            // Reads the module's actions and variables from the file just written.
            dynamic.refresh();
        }
    }

    /** Counts a step done, shows what comes next, and stops here when the build is cancelled. */
    private void nextStep(final String status) throws InterruptedException {
        // Checked before the step is counted, so a cancel asked for during a step stops the build
        // at the next one.
        if ((thread != null && thread.isStopRequested()) || buildListener.isCancelRequested()) {
            throw new InterruptedException("cancelled");
        }
        buildListener.buildProgress(step, steps);
        if (progress != null) {
            // The first call only sets the status, as no step is done yet: the bar moves steps - 1
            // times and completeProgress ends it.
            final boolean first = step == 0;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (!first) {
                        progress.incrementProgress();
                    }
                    progress.setStatusText(status);
                }
            });
        }
        step++;
    }

    /** The installer name as a file name: without the characters file systems refuse. */
    private static String getInstallerFileName(Installer installer) {
        String name = installer.getInstallerInfoData().getInstallerName();
        // An empty or blank installer name falls back to the project's file name, then to install.
        if ((name == null || name.trim().length() == 0) && installer.getProjectFile() != null) {
            name = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
        }
        if (name == null || name.trim().length() == 0) {
            name = "install";
        }
        StringBuffer fileName = new StringBuffer();
        // Works on the trimmed name: " My:App? " becomes My_App_. Control characters below a space
        // are replaced too.
        for (int i = 0; i < name.trim().length(); i++) {
            char c = name.trim().charAt(i);
            fileName.append("/\\:*?\"<>|".indexOf(c) >= 0 || c < ' ' ? '_' : c);
        }
        return fileName.toString();
    }

    /**
     * Every piece of the project: the install list, the action lists, install sets, features and
     * components, each with what stands below it and its rules, once each.
     */
    public static Vector collectPieces(Installer installer) {
        Vector pieces = new Vector();
        // Keyed by identity, so a piece reached from several lists or parents is taken once, even
        // if it equals another piece.
        Map seen = new IdentityHashMap();
        Vector[] lists = { installer.getVisualChildrenVector(), installer.getPreInstallActions(),
                installer.getPostInstallActions(), installer.getPreUninstallActions(),
                installer.getPostUninstallActions(), installer.getInstallSets(),
                installer.getInstallBundlesVector(), installer.getComponents() };
        for (int i = 0; i < lists.length; i++) {
            // A list the installer does not have is skipped.
            if (lists[i] != null) {
                collect(lists[i], pieces, seen);
            }
        }
        return pieces;
    }

    private static void collect(Vector list, Vector pieces, Map seen) {
        for (int i = 0; i < list.size(); i++) {
            // Entries that are not InstallPieces are skipped together with anything below them.
            if (!(list.elementAt(i) instanceof InstallPiece) || seen.containsKey(list.elementAt(i))) {
                continue;
            }
            InstallPiece piece = (InstallPiece) list.elementAt(i);
            seen.put(piece, piece);
            // Pre-order: a piece comes before what stands below it, then its rules.
            pieces.addElement(piece);
            if (piece.getVisualChildrenVector() != null) {
                collect(piece.getVisualChildrenVector(), pieces, seen);
            }
            if (piece.getRulesVector() != null) {
                collect(piece.getRulesVector(), pieces, seen);
            }
        }
    }

    /**
     * The payload of the file actions that name a source: entry name to source file, in the
     * order of the pieces. A source that is not there is an error of the build.
     */
    private static Map collectPayload(Vector pieces) {
        Map payload = new LinkedHashMap();
        for (int i = 0; i < pieces.size(); i++) {
            // A bundled note takes payload/REFERENCE_ID too; a later entry of the same name
            // replaces it in the map.
            File note = ImportantNoteAction.getBundledNote(pieces.elementAt(i));
            if (note != null) {
                payload.put(PAYLOAD_FOLDER + ((InstallPiece) pieces.elementAt(i)).getReferenceID(), note);
            }
            if (pieces.elementAt(i) instanceof CustomAction) {
                collectCustomCode((CustomAction) pieces.elementAt(i), payload);
            }
            if (!(pieces.elementAt(i) instanceof FileAction)) {
                continue;
            }
            FileAction action = (FileAction) pieces.elementAt(i);
            // A file action with no source name adds nothing and is no error.
            if (action.getSourceName() == null || action.getSourceName().length() == 0) {
                continue;
            }
            // A null source path counts as an empty one.
            File source = new File(SystemUtil.resolvePath(action.getSourcePath() == null ? "" : action.getSourcePath(),
                    action.getSourceName()));
            String entry = PAYLOAD_FOLDER + action.getReferenceID();
            if (source.isFile()) {
                payload.put(entry, source);
            } else if (source.isDirectory()) {
                collectFolder(source, entry, payload);
            } else {
                // Logged, not thrown: the build goes on, reports every missing file and fails at
                // the end.
                BuildLog.getInstance().addError(action.getVisualNameSelf(), source.getPath(), null,
                        "The source file is missing.");
            }
        }
        return payload;
    }

    /**
     * A custom-code action's archive, when it names one, as payload/REFERENCE_ID, where the
     * action loads its class from at install and uninstall time.
     */
    private static void collectCustomCode(CustomAction action, Map payload) {
        String archive = action.getArchivePath();
        if (archive == null || archive.trim().length() == 0) {
            return;
        }
        // The archive path may hold access paths; it is trimmed and resolved before the check.
        File source = new File(ZGPathManager.getInstance().getSubstitutedFilePath(archive.trim()));
        if (source.isFile()) {
            payload.put(PAYLOAD_FOLDER + action.getReferenceID(), source);
        } else {
            BuildLog.getInstance().addError(action.getVisualNameSelf(), source.getPath(), null,
                    "The custom code archive is missing.");
        }
    }

    private static void collectFolder(File folder, String entry, Map payload) {
        // listFiles gives no set order, and null for an unreadable folder, which adds nothing; an
        // empty folder adds no entry either. Entry names always use /.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collectFolder(files[i], entry + "/" + files[i].getName(), payload);
            } else {
                payload.put(entry + "/" + files[i].getName(), files[i]);
            }
        }
    }

    /**
     * The installer jar: manifest, runtime classes (with the Axis libraries when the runtime access
     * is axis), the project, the payload and what the pieces bundle themselves (a sub-installer's
     * merge module, zipTo).
     */
    private static void writeInstallerJar(Installer installer, File jar, byte[] script, Map payload, Vector pieces) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Main-Class lets java -jar start the runtime without a class path on the command line.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, MAIN_CLASS);
        try (ZGBuildOutputStream out = new ZGBuildOutputStream(new BufferedOutputStream(new FileOutputStream(jar)), manifest)) {
            addRuntimeClasses(out);
            // The Axis libraries go in only when the project's runtime access is axis.
            if ("axis".equals(installer.getRuntimeAccessType())) {
                addAxisLibraries(out);
            }
            // Runtime classes come first, then the project, the payload and the bundled modules.
            addEntry(out, SCRIPT_ENTRY, script);
            addPayload(out, payload);
            addBundledModules(out, pieces);
        }
    }

    /** What the pieces bundle themselves: a sub-installer's merge module, the runtime engine's setup (zipTo). */
    private static void addBundledModules(ZGBuildOutputStream out, Vector pieces) throws IOException {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.elementAt(i) instanceof Subinstaller) {
                ((Subinstaller) pieces.elementAt(i)).zipTo(out, new Hashtable());
            }
            if (pieces.elementAt(i) instanceof SCMRuntimeEngineInstallAction) {
                ((SCMRuntimeEngineInstallAction) pieces.elementAt(i)).zipTo(out, new Hashtable());
            }
        }
    }

    /**
     * The classes (and their resources) of the folder or jar the designer's own classes come
     * from, which are the installer's runtime classes too.
     */
    private static void addRuntimeClasses(ZipOutputStream out) throws IOException {
        File location;
        try {
            // toURI turns escaped characters of the location URL, such as %20 for a space, back
            // into a file path.
            location = new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IOException("Cannot find the runtime classes: " + e);
        }
        // A folder when the designer runs from compiled classes, a jar otherwise.
        if (location.isDirectory()) {
            addFolderEntries(out, location, "");
        } else {
            addJarEntries(out, location);
        }
    }

    /**
     * The classes of the jars the SOAP runtime driver (AxisRuntimeDriver) needs at run time: Axis
     * and those its pom names none of, each found by one of its classes where the designer loads it.
     */
    private static void addAxisLibraries(ZipOutputStream out) throws IOException {
        String[] classNames = { "org.apache.axis.client.Service", "javax.xml.rpc.Service", "javax.xml.soap.SOAPMessage",
                "org.apache.commons.logging.LogFactory", "org.apache.commons.discovery.tools.DiscoverClass", "javax.wsdl.Definition" };
        for (int i = 0; i < classNames.length; i++) {
            File library;
            try {
                // Loaded without initializing, only to find the jar that holds the class.
                library = new File(Class.forName(classNames[i], false, ZeroGBuilder.class.getClassLoader())
                        .getProtectionDomain().getCodeSource().getLocation().toURI());
            } catch (Exception e) {
                throw new IOException("Cannot find the library of " + classNames[i] + ": " + e);
            }
            // Each library is copied whole, less its META-INF.
            addJarEntries(out, library);
        }
    }

    private static void addJarEntries(ZipOutputStream out, File jar) throws IOException {
        try (JarFile classes = new JarFile(jar)) {
            for (Enumeration e = classes.entries(); e.hasMoreElements();) {
                JarEntry entry = (JarEntry) e.nextElement();
                // Directory entries and META-INF are left out, so the source jar's manifest and
                // signature files do not join the installer's.
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    try (InputStream in = classes.getInputStream(entry)) {
                        out.putNextEntry(new ZipEntry(entry.getName()));
                        in.transferTo(out);
                        out.closeEntry();
                    }
                }
            }
        }
    }

    private static void addFolderEntries(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                // Only a META-INF folder at the top is left out, where prefix is empty.
                if (!name.equals("META-INF")) {
                    addFolderEntries(out, files[i], name + "/");
                }
            } else {
                addFile(out, name, files[i]);
            }
        }
    }

    private static void addPayload(ZipOutputStream out, Map payload) throws IOException {
        for (Iterator i = payload.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            addFile(out, (String) entry.getKey(), (File) entry.getValue());
        }
    }

    private static void addFile(ZipOutputStream out, String name, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ZipEntry entry = new ZipEntry(name);
            // The entry keeps the file's modification time.
            entry.setTime(file.lastModified());
            out.putNextEntry(entry);
            in.transferTo(out);
            out.closeEntry();
        }
    }

    private static void addEntry(ZipOutputStream out, String name, byte[] bytes) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(bytes);
        out.closeEntry();
    }

    /**
     * Beside the jar, the file that runs it on each chosen platform, recorded in the result as
     * the Build screen's Try Installer looks for it: the installer with a bundled VM, then the
     * one without (Alt). The bundled VM itself is not built here: a with-VM target gets the same
     * installer, with a warning.
     */
    private void writeLaunchers(File output, String name, BuildSettings settings, Vector launchers) throws IOException {
        if (settings.getWantWindows() || settings.getWantWindowsNoVM()) {
            // One batch file serves both Windows targets, with and without a VM.
            File bat = writeWindowsLauncher(new File(output, name + ".bat"), name);
            launchers.addElement(bat);
            warnVmNotBundled("Windows", settings.getWantWindows(), settings.getPathToWin32VMPack());
            // With only the no-VM target, the with-VM fields are null and the Alt fields hold the
            // file.
            result.defaultInstaller = result.windowsInstaller = settings.getWantWindows() ? bat : null;
            result.defaultInstallerAlt = result.windowsInstallerAlt = settings.getWantWindowsNoVM() ? bat : null;
        }
        if (settings.getWantMacOSXNoVM()) {
            // Mac OS X has only the no-VM target.
            result.macInstaller = writeUnixLauncher(new File(output, name + ".command"), name, launchers);
        }
        // Both targets of a platform share NAME-PLATFORM.sh, such as NAME-Linux.sh; null when
        // neither is chosen.
        File sh = writeUnixTarget(output, name, "Linux", settings.getWantLinux(), settings.getWantLinuxNoVM(),
                settings.getPathToLinuxVMPack(), launchers);
        result.linuxInstaller = settings.getWantLinux() ? sh : null;
        result.linuxInstallerAlt = settings.getWantLinuxNoVM() ? sh : null;
        sh = writeUnixTarget(output, name, "Solaris", settings.getWantSolaris(), settings.getWantSolarisNoVM(),
                settings.getPathToSolarisVMPack(), launchers);
        result.solarisInstaller = settings.getWantSolaris() ? sh : null;
        result.solarisInstallerAlt = settings.getWantSolarisNoVM() ? sh : null;
        sh = writeUnixTarget(output, name, "HP-UX", settings.getWantHpUx(), settings.getWantHpUxNoVM(),
                settings.getPathToHpUxVMPack(), launchers);
        result.hpUxInstaller = settings.getWantHpUx() ? sh : null;
        result.hpUxInstallerAlt = settings.getWantHpUxNoVM() ? sh : null;
        sh = writeUnixTarget(output, name, "AIX", settings.getWantAIX(), settings.getWantAIXNoVM(),
                settings.getPathToAIXVMPack(), launchers);
        result.aixInstaller = settings.getWantAIX() ? sh : null;
        result.aixInstallerAlt = settings.getWantAIXNoVM() ? sh : null;
        if (settings.getWantUnixNoVM()) {
            // Plain NAME.sh, apart from the named Unix platform's script.
            result.unixInstaller = writeUnixLauncher(new File(output, name + ".sh"), name, launchers);
        }
        String platform = settings.getNamedUnixPlatformName();
        if (platform == null || platform.trim().length() == 0) {
            platform = "Unix";
        }
        // The platform name becomes part of the file name: "Free BSD" gives NAME-Free_BSD.sh, and
        // no name gives NAME-Unix.sh.
        result.unixInstallerFallback = writeUnixTarget(output, name, platform.trim().replaceAll("[/\\\\:*?\"<>| ]", "_"),
                settings.getWantNamedUnixVM(), settings.getWantNamedUnixNoVM(), settings.getPathToUnixVMPack(), launchers);
    }

    /** The script NAME-PLATFORM.sh when the platform is chosen, with or without a VM; else null. */
    private static File writeUnixTarget(File output, String name, String platform, boolean vm, boolean noVm,
            String vmPack, Vector launchers) throws IOException {
        if (!vm && !noVm) {
            return null;
        }
        warnVmNotBundled(platform, vm, vmPack);
        return writeUnixLauncher(new File(output, name + "-" + platform + ".sh"), name, launchers);
    }

    private static void warnVmNotBundled(String platform, boolean vm, String vmPack) {
        if (vm) {
            BuildLog.getInstance().addWarning(platform + ": " + (vmPack != null ? "the VM pack " + vmPack : "the VM")
                    + " is not bundled; the installer runs with the VM installed where it runs.", false);
        }
    }

    /** A /bin/sh script that runs the jar NAME.jar standing beside it. */
    private static File writeUnixLauncher(File file, String name, Vector launchers) throws IOException {
        // dirname "$0" finds the jar from any working folder; exec hands the process to java, so
        // its exit status is the script's; "$@" passes the arguments on.
        writeText(file, "#!/bin/sh\n"
                + "# Runs the installer " + name + ".jar, which stands beside this script.\n"
                + "exec java -jar \"$(dirname \"$0\")/" + name + ".jar\" \"$@\"\n");
        // Executable by all users, not only the owner.
        file.setExecutable(true, false);
        launchers.addElement(file);
        return file;
    }

    /** A Windows batch file that runs the jar NAME.jar standing beside it. */
    private static File writeWindowsLauncher(File file, String name) throws IOException {
        // %~dp0 is the batch file's folder with a trailing backslash, so no separator precedes the
        // name; %* passes the arguments on; lines end in CR LF.
        writeText(file, "@echo off\r\n"
                + "rem Runs the installer " + name + ".jar, which stands beside this file.\r\n"
                + "java -jar \"%~dp0" + name + ".jar\" %*\r\n");
        return file;
    }

    private static void writeText(File file, String text) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(text);
        }
    }

    /** The web installer: install.htm, in the web page language, beside a copy of the jar. */
    private void writeWebInstaller(File folder, Installer installer, BuildSettings settings, File jar) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make the web installer folder " + folder);
        }
        // The page links the copy by its bare name, so it sits in the same folder.
        copy(jar, new File(folder, jar.getName()));
        String title = installer.getInstallerInfoData().getInstallerTitle();
        // A project without a title shows the jar's name.
        if (title == null) {
            title = jar.getName();
        }
        String language = settings.getWebPageLanguage() != null ? settings.getWebPageLanguage() : "en";
        StringWriter page = new StringWriter();
        PrintWriter out = new PrintWriter(page);
        out.println("<!DOCTYPE html>");
        // Every text set in the page is escaped, since a title may hold & or <.
        out.println("<html lang=\"" + escape(language) + "\">");
        out.println("<head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head>");
        out.println("<body>");
        out.println("<h1>" + escape(title) + "</h1>");
        out.println("<p>" + escape(LocalizedStrings.get("Designer.Build.WebInstaller.instructions")) + "</p>");
        out.println("<p><a href=\"" + escape(jar.getName()) + "\">" + escape(jar.getName()) + "</a></p>");
        out.println("<p><code>java -jar " + escape(jar.getName()) + "</code></p>");
        out.println("</body>");
        out.println("</html>");
        out.flush();
        writeText(new File(folder, "install.htm"), page.toString());
        result.webInstallerDirectory = folder;
        BuildLog.getInstance().addMessage("Web installer: " + new File(folder, "install.htm"));
    }

    private static String escape(String text) {
        // & goes first, so the & of the references added after it is not escaped again: "A&B <x>"
        // becomes A&amp;B &lt;x&gt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The CD-ROM installer: the files (the run files, then the jar) fill Disk1, Disk2, ... in
     * order, each medium as large as the project's media say. A file that does not fit in what is
     * left of a medium is cut there and goes on in FILE.2, FILE.3, ... on the following media.
     * The run files on the media join the jar's parts before they run it (mediaLauncher).
     */
    private static void writeCdRomInstaller(File folder, Medias medias, Vector files) throws IOException {
        // medium counts from 0 (Disk1); left is what the current medium can still take, in bytes.
        int medium = 0;
        long left = medias.getSizeInBytes(0);
        File disk = makeDisk(folder, 0);
        byte[] buffer = new byte[65536];
        // The caller puts the jar last; every other file is a run file.
        File jar = (File) files.lastElement();
        for (int i = 0; i < files.size(); i++) {
            File file = (File) files.elementAt(i);
            // On the media a run file holds the joining script, not the file built beside the jar.
            byte[] launcher = file == jar ? null : mediaLauncher(file.getName(), jar.getName()).getBytes(StandardCharsets.UTF_8);
            long remaining = launcher != null ? launcher.length : file.length();
            int part = 1;
            try (InputStream in = launcher != null ? new ByteArrayInputStream(launcher) : new FileInputStream(file)) {
                // do/while, so an empty file is still written once, as an empty file.
                do {
                    // A full medium opens the next one before any part is written.
                    if (left <= 0) {
                        medium++;
                        left = medias.getSizeInBytes(medium);
                        disk = makeDisk(folder, medium);
                    }
                    // Example with media of 100 bytes, one run file of 30 and a jar of 250: Disk1
                    // holds the run file and JAR (70 bytes), Disk2 JAR.2 (100), Disk3 JAR.3 (80).
                    File target = new File(disk, part == 1 ? file.getName() : file.getName() + "." + part);
                    long size = Math.min(remaining, left);
                    try (OutputStream out = new FileOutputStream(target)) {
                        for (long copied = 0; copied < size;) {
                            // The cast holds, as the count never exceeds the buffer's length.
                            int read = in.read(buffer, 0, (int) Math.min(buffer.length, size - copied));
                            if (read < 0) {
                                // The file ended before the length it had when copying began.
                                throw new IOException("Unexpected end of " + file);
                            }
                            out.write(buffer, 0, read);
                            copied += read;
                        }
                    }
                    // Each part keeps the source's executable flag, for all users.
                    target.setExecutable(file.canExecute(), false);
                    remaining -= size;
                    left -= size;
                    part++;
                } while (remaining > 0);
            }
        }
        BuildLog.getInstance().addMessage("CD-ROM installer: " + (medium + 1) + " media in " + folder);
    }

    /**
     * The run file LAUNCHER of the CD-ROM media (a .bat for Windows, else a /bin/sh script): it
     * joins JAR on its own medium and JAR.2, JAR.3, ... from the Disk folders beside that one
     * into a temporary jar, runs that and deletes it.
     */
    private static String mediaLauncher(String launcher, String jar) {
        // The scripts look for the parts in every Disk folder beside their own, so the media must
        // stand as sibling folders Disk1, Disk2, ...
        if (launcher.endsWith(".bat")) {
            // Copies JAR to %TEMP%, then appends JAR.2, JAR.3, ... with copy /b until a number has
            // no part in any Disk folder; java's exit code is kept across the del and returned.
            return "@echo off\r\n"
                    + "rem Runs the installer " + jar + ", cut over the CD-ROM media: its parts are joined first.\r\n"
                    + "setlocal\r\n"
                    + "set \"jar=%TEMP%\\" + jar + "\"\r\n"
                    + "copy /b \"%~dp0" + jar + "\" \"%jar%\" >nul\r\n"
                    + "set n=2\r\n"
                    + ":next\r\n"
                    + "set \"part=\"\r\n"
                    + "for /d %%d in (\"%~dp0..\\Disk*\") do if exist \"%%~d\\" + jar + ".%n%\" set \"part=%%~d\\" + jar + ".%n%\"\r\n"
                    + "if not defined part goto run\r\n"
                    + "copy /b \"%jar%\"+\"%part%\" \"%jar%\" >nul\r\n"
                    + "set /a n+=1\r\n"
                    + "goto next\r\n"
                    + ":run\r\n"
                    + "java -jar \"%jar%\" %*\r\n"
                    + "set status=%errorlevel%\r\n"
                    + "del \"%jar%\"\r\n"
                    + "exit /b %status%\r\n";
        }
        // No exec before java here: the shell must live on so the EXIT trap removes the temporary
        // folder. A glob that matches nothing stays the literal pattern, which -f rejects, and the
        // loop ends.
        return "#!/bin/sh\n"
                + "# Runs the installer " + jar + ", cut over the CD-ROM media: its parts are joined first.\n"
                + "dir=$(dirname \"$0\")\n"
                + "tmp=$(mktemp -d) || exit 1\n"
                + "trap 'rm -rf \"$tmp\"' EXIT\n"
                + "cat \"$dir/" + jar + "\" > \"$tmp/" + jar + "\" || exit 1\n"
                + "n=2\n"
                + "while :; do\n"
                + "  for part in \"$dir\"/../Disk*/\"" + jar + ".$n\"; do [ -f \"$part\" ] && break; done\n"
                + "  [ -f \"$part\" ] || break\n"
                + "  cat \"$part\" >> \"$tmp/" + jar + "\" || exit 1\n"
                + "  n=$((n + 1))\n"
                + "done\n"
                + "java -jar \"$tmp/" + jar + "\" \"$@\"\n";
    }

    private static File makeDisk(File folder, int medium) throws IOException {
        // Medium 0 is Disk1.
        File disk = new File(folder, "Disk" + (medium + 1));
        if (!disk.isDirectory() && !disk.mkdirs()) {
            throw new IOException("Cannot make the CD-ROM folder " + disk);
        }
        return disk;
    }

    /**
     * The merge module: the project, its advertised variables and size (advertise.properties, as
     * a merge module action reads them: NAME=value with NAME.ia_prop_comment, .ia_prop_type and
     * .ia_prop_phase, and DISK_SPACE_REQUIRED, the payload's bytes), the classes of
     * its pieces (iaclassesList.txt) and the payload. A read-only module is made a read-only file.
     */
    private static void writeMergeModule(File module, byte[] script, Map payload, Vector pieces, Vector advertisedVariables, boolean readOnly) throws IOException {
        long size = 0;
        // DISK_SPACE_REQUIRED counts the payload's bytes only: files of 1000 and 24 bytes give
        // 1024.
        for (Iterator i = payload.values().iterator(); i.hasNext();) {
            size += ((File) i.next()).length();
        }
        Properties advertised = new Properties();
        for (int i = 0; advertisedVariables != null && i < advertisedVariables.size(); i++) {
            SubInstallerVariableAtom atom = (SubInstallerVariableAtom) advertisedVariables.elementAt(i);
            // A variable with no name is left out; a null value or comment is written as empty.
            if (atom.getName() != null) {
                advertised.setProperty(atom.getName(), atom.getValue() != null ? atom.getValue() : "");
                advertised.setProperty(atom.getName() + ".ia_prop_comment", atom.getComment() != null ? atom.getComment() : "");
                advertised.setProperty(atom.getName() + ".ia_prop_type", Integer.toString(atom.getType()));
                advertised.setProperty(atom.getName() + ".ia_prop_phase", Integer.toString(atom.getPhase()));
            }
        }
        advertised.setProperty("DISK_SPACE_REQUIRED", Long.toString(size));
        ByteArrayOutputStream advertisedBytes = new ByteArrayOutputStream();
        // Properties escapes keys and values for the properties format; the comment and a date
        // line go at the top.
        advertised.store(advertisedBytes, "Advertised by the merge module");

        // Sorted and without duplicates: a class is listed once, however many pieces have it.
        TreeSet classes = new TreeSet();
        for (int i = 0; i < pieces.size(); i++) {
            classes.add(pieces.elementAt(i).getClass().getName());
        }
        StringBuffer classesList = new StringBuffer();
        for (Iterator i = classes.iterator(); i.hasNext();) {
            classesList.append(i.next()).append('\n');
        }

        if (module.exists()) {
            // A read-only module from an earlier build is made writable first, so it can be
            // overwritten.
            module.setWritable(true);
        }
        // Written without a manifest, unlike the installer jar.
        try (ZGBuildOutputStream out = new ZGBuildOutputStream(new BufferedOutputStream(new FileOutputStream(module)))) {
            addEntry(out, SCRIPT_ENTRY, script);
            addEntry(out, "advertise.properties", advertisedBytes.toByteArray());
            addEntry(out, "iaclassesList.txt", classesList.toString().getBytes(StandardCharsets.UTF_8));
            addPayload(out, payload);
            // a merge module that holds a sub-installer carries that one's module too
            addBundledModules(out, pieces);
        }
        if (readOnly) {
            // Made read-only only once the file is closed.
            module.setWritable(false);
        }
        BuildLog.getInstance().addMessage("Merge module" + (readOnly ? " (read only): " : ": ") + module);
    }

    /**
     * The MSI export: the project as NAME.zgu, which IANETExport.exe turns into the MSI project
     * NAME.iax (IanetExporter). What fails is an error of the build.
     */
    private static void exportMsi(Installer installer, File project) {
        try {
            IanetExporter exporter = new IanetExporter(installer);
            exporter.exportProject(project.getPath());
            BuildLog.getInstance().addMessage("MSI project: " + exporter.exportIax(true));
        } catch (Exception e) {
            // Logged, not thrown: the merge module step still runs, and the error fails the build
            // at the end.
            BuildLog.getInstance().addError("MSI", project.getPath() + ".zgu", e, "The MSI export failed: " + e.getMessage());
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            in.transferTo(out);
        }
    }

    /**
     * Compiles the Java source javaFile into its own folder with the designer's class path;
     * whether it compiled. With showErrors the compiler's errors are shown in a message over
     * parent, else they go to standard error.
     */
    public static boolean compile(Frame parent, File javaFile, boolean showErrors) {
        // Null when the designer runs on a Java without a compiler.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StringWriter errors = new StringWriter();
        boolean compiled = false;
        if (compiler == null) {
            errors.write("No Java compiler is available.");
        } else {
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // No input, and standard output goes to System.out; only error output is captured.
            // Classes go beside the source.
            int code = compiler.run(null, null, err, "-d", javaFile.getAbsoluteFile().getParent(),
                    "-cp", System.getProperty("java.class.path"), javaFile.getPath());
            errors.write(new String(err.toByteArray()));
            // Exit code 0 means the source compiled.
            compiled = code == 0;
        }
        if (!compiled) {
            if (showErrors) {
                new ZeroGMessageDialog(parent, LocalizedStrings.get("Designer.Build.ZeroGBuilder.compileFailed"),
                        javaFile.getName(), errors.toString()).setVisible(true);
            } else {
                System.err.println(errors);
            }
        }
        return compiled;
    }
}
