package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.registry.UUID;

import java.awt.Frame;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads and writes project files (.iap_xml): the XML form, by java.beans.XMLEncoder, of the
 * installer's saved properties; reads merge modules (.iam.zip); and starts a project's build
 * (ZeroGBuilder).
 */
public class InstallerBuilder {
    /** The classes a project names beside this product's own (com.zerog.*): its root and its collections. */
    private static final List PROJECT_CLASSES = Arrays.asList("java.beans.XMLDecoder", "java.util.Vector", "java.util.Properties");
    /** The elements XMLEncoder writes for a project. */
    private static final List PROJECT_ELEMENTS = Arrays.asList("java", "object", "void", "null", "string", "char", "boolean",
            "byte", "short", "int", "long", "float", "double");
    /** The methods a project calls: add and put on its collections, UUID.parse, and Class.getField and Field.set for public fields. */
    private static final List PROJECT_METHODS = Arrays.asList("add", "put", "parse", "getField", "set");

    private Installer installer;
    private BuildResult buildResult;

    private InstallerBuilder(Installer installer) {
        this.installer = installer;
    }

    public static InstallerBuilder forInstaller(Installer installer) {
        return new InstallerBuilder(installer);
    }

    /**
     * Reads the project in file; null when it cannot be read. A merge module keeps the project
     * folder of the project that takes it in.
     */
    public static Installer load(Frame parent, File file, boolean mergeModule) {
        if (mergeModule && file.getName().toLowerCase().endsWith(".zip")) {
            return loadMergeModule(file);
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            Installer installer = read(in);
            installer.setProjectFile(file);
            if (!mergeModule) {
                ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", file.getAbsoluteFile().getParent());
            }
            return installer;
        } catch (Exception e) {
            System.err.println("Unable to read the project " + file + ": " + e);
            return null;
        }
    }

    /**
     * Reads a merge module file (NAME.iam.zip, as a build makes it; loaded through
     * MergeModuleLoader): its project, InstallScript.iap_xml, with each file action's payload
     * taken out into the merge resources folder of the project that takes the module in
     * ($IA_PROJECT_DIR$/mergeResources/REFERENCE_ID), which becomes the action's source folder;
     * null when it cannot be read.
     */
    private static Installer loadMergeModule(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry script = zip.getEntry(ZeroGBuilder.SCRIPT_ENTRY);
            if (script == null) {
                throw new IOException("it has no " + ZeroGBuilder.SCRIPT_ENTRY);
            }
            Installer module;
            try {
                module = ZeroGInstallScriptParser.parse(zip.getInputStream(script));
            } finally {
                ZeroGInstallScriptState.getInstance().reset();
            }
            module.setProjectFile(file);
            Vector actions = new Vector();
            Vector folders = new Vector();
            try {
                File resources = new File(MergeModuleLoader.getMergeResourcesPath());
                Vector[] lists = { module.getVisualChildrenVector(), module.getPreInstallActions(), module.getPostInstallActions(),
                        module.getPreUninstallActions(), module.getPostUninstallActions() };
                for (int i = 0; i < lists.length; i++) {
                    extractPayload(zip, lists[i], resources, actions, folders);
                }
            } finally {
                MergeModuleLoader.removeMergeResourcesPath();
            }
            for (int i = 0; i < actions.size(); i++) {
                ((FileAction) actions.elementAt(i)).setSourcePath(
                        ZGPathManager.getInstance().createPathBasedOnAccessPath(((File) folders.elementAt(i)).getPath()));
            }
            return module;
        } catch (Exception e) {
            System.err.println("Unable to read the merge module " + file + ": " + e);
            return null;
        }
    }

    /** Takes out the payload of the file actions among pieces, and below them, into resources/REFERENCE_ID. */
    private static void extractPayload(ZipFile zip, Vector pieces, File resources, Vector actions, Vector folders) throws IOException {
        for (int i = 0; pieces != null && i < pieces.size(); i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            if (piece instanceof FileAction && ((FileAction) piece).getSourceName() != null
                    && ((FileAction) piece).getSourceName().length() > 0) {
                FileAction action = (FileAction) piece;
                String entry = ZeroGBuilder.PAYLOAD_FOLDER + action.getReferenceID();
                File folder = new File(resources, action.getReferenceID());
                File target = new File(folder, action.getSourceName());
                String inside = resources.getCanonicalPath() + File.separator;
                boolean found = false;
                for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry payload = (ZipEntry) e.nextElement();
                    if (payload.isDirectory() || !(payload.getName().equals(entry) || payload.getName().startsWith(entry + "/"))) {
                        continue;
                    }
                    File out = payload.getName().equals(entry) ? target : new File(target, payload.getName().substring(entry.length() + 1));
                    if (!out.getCanonicalPath().startsWith(inside)) {
                        throw new IOException("the entry " + payload.getName() + " lies outside " + resources);
                    }
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(payload)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    found = true;
                }
                if (found) {
                    actions.addElement(action);
                    folders.addElement(folder);
                }
            }
            extractPayload(zip, piece.getVisualChildrenVector(), resources, actions, folders);
        }
    }

    public static Installer read(InputStream in) {
        XMLDecoder decoder = new XMLDecoder(checked(in));
        try {
            Installer installer = (Installer) decoder.readObject();
            installer.adoptChildren();
            installer.applyMagicFolders();
            return installer;
        } finally {
            decoder.close();
        }
    }

    /**
     * The project's XML, once it is seen to name only what XMLEncoder writes for a project: the
     * elements, classes and methods above, and no object made with constructor arguments.
     * XMLDecoder makes each object and calls each method that a file names, so a file from
     * elsewhere could otherwise run any code as it is opened.
     */
    private static InputStream checked(InputStream in) {
        try {
            byte[] xml = in.readAllBytes();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
                /** For each open element, whether the values in it are its class's constructor arguments. */
                private final Stack constructs = new Stack();
                private Locator locator;

                public void setDocumentLocator(Locator locator) {
                    this.locator = locator;
                }

                public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                    String type = attributes.getValue("class");
                    String method = attributes.getValue("method");
                    if (!PROJECT_ELEMENTS.contains(name) || attributes.getValue("field") != null
                            || type != null && !type.startsWith("com.zerog.") && !PROJECT_CLASSES.contains(type)
                            || method != null && !PROJECT_METHODS.contains(method)
                            || !name.equals("void") && !constructs.isEmpty() && constructs.peek() == Boolean.TRUE) {
                        throw new SAXException("no project holds the element <" + name + "> of line " + locator.getLineNumber());
                    }
                    constructs.push(Boolean.valueOf(!name.equals("java") && type != null && method == null));
                }

                public void endElement(String uri, String localName, String name) {
                    constructs.pop();
                }
            });
            return new ByteArrayInputStream(xml);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a project: " + e.getMessage(), e);
        }
    }

    public void write(OutputStream out) {
        XMLEncoder encoder = new XMLEncoder(out);
        encoder.setExceptionListener(e -> e.printStackTrace());
        // a component's unique id is saved as its text, and read back through UUID.parse
        encoder.setPersistenceDelegate(UUID.class, new PersistenceDelegate() {
            protected boolean mutatesTo(Object id, Object other) {
                return id.equals(other);
            }

            protected Expression instantiate(Object id, Encoder out) {
                return new Expression(id, UUID.class, "parse", new Object[] { id.toString() });
            }
        });
        encoder.writeObject(installer);
        encoder.close();
    }

    /**
     * Saves the project to its project file on a new thread, which is returned started.
     */
    public Thread start(Frame parent, boolean unused) {
        Thread save = new Thread("Save " + installer.getProjectFile()) {
            public void run() {
                installer.storeMagicFolders();
                installer.getBuildSettings().setProjectSaveDate(DateFormat.getDateTimeInstance().format(new Date()));
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(installer.getProjectFile()))) {
                    write(out);
                    installer.setSaveDirty(false);
                } catch (IOException e) {
                    System.err.println("Unable to save the project " + installer.getProjectFile() + ": " + e);
                }
            }
        };
        save.start();
        return save;
    }

    /** Readies a build of the project: a fresh result for start to fill. */
    public void prepare() {
        buildResult = new BuildResult();
    }

    /**
     * Builds the project (ZeroGBuilder) on a new thread, which is returned started; listener is
     * told how the build goes.
     */
    public Thread start(Frame parent, BuildListener listener, boolean unused) {
        if (buildResult == null) {
            prepare();
        }
        ZeroGBuilder builder = new ZeroGBuilder(buildResult, listener);
        builder.setBusy(true);
        Thread build = new ZeroGBuildThread(installer.getBuildSettings(), installer, builder, null);
        build.start();
        return build;
    }
}
