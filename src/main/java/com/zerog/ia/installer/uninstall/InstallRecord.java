package com.zerog.ia.installer.uninstall;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import unnamed.RegistryComponent;
import unnamed.RegistryFeature;
import unnamed.RegistryProduct;
import unnamed.RegistryResource;
import unnamed.UninstallData;
import unnamed.XmlComponent;
import unnamed.XmlElement;
import unnamed.XmlRegistry;
import unnamed.XmlSearch;
import unnamed.XmlUtil;

/**
 * What the running install put on the machine, kept for its uninstaller: the product registry
 * (XmlRegistry) with a resource for each file and folder installed, under the component and the
 * feature of the action that installed it. The registry of an earlier install into the same
 * folder is read first and added to. At the end of the install list writeUninstaller writes the
 * uninstaller folder $USER_INSTALL_DIR$/Uninstall_$PRODUCT_NAME$.
 */
public class InstallRecord {
    public static final String UNINSTALLER_PROPERTIES = "uninstaller.properties";
    public static final String UNINSTALLER_JAR = "uninstaller.jar";
    public static final String INSTALL_VARIABLES = "installvariables.properties";
    public static final String SCRIPT = "InstallScript.iap_xml";
    /** The product's version in the registry: the project has no version of its own. */
    private static final String PRODUCT_VERSION = "1.0";

    private static InstallRecord instance;

    private XmlRegistry registry;
    private RegistryProduct product;
    /** Whether this install wrote the uninstaller already: later writes add to it. */
    private boolean written;
    private String productName;

    /**
     * One record serves the whole program, made on first use.
     */
    public static synchronized InstallRecord getInstance() {
        if (instance == null) {
            instance = new InstallRecord();
        }
        return instance;
    }

    /** The uninstaller's folder: Uninstall_$PRODUCT_NAME$ in $USER_INSTALL_DIR$. */
    public static File getUninstallerDirectory() {
        VariableManager variables = VariableManager.getInstance();
        // Both variables are read on every call, so the folder follows their current values.
        return new File(variables.substitute("$USER_INSTALL_DIR$"), "Uninstall_" + variables.substitute("$PRODUCT_NAME$"));
    }

    /** The id of the product of this name in the registry; the same name gives the same id. */
    public static UUID productId(String productName) {
        return nameId("product:" + productName);
    }

    /**
     * nameUUIDFromBytes hashes the UTF-8 bytes, so the same text gives the same id on every run.
     * The prefixes "product:", "feature:" and "component:" keep a product, a feature and a
     * component that share a name on separate ids.
     */
    private static UUID nameId(String name) {
        return UUID.parse(java.util.UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** Records the file the action installed. */
    public void recordFile(FileAction action, File file) {
        recordResource(action, "file", file.getName(), file.getAbsolutePath(), null, action.getShouldUninstall());
    }

    /**
     * Records the folder the action made; its arguments tell whether the uninstaller removes it
     * with what is in it ("true") or only when it is empty.
     */
    public void recordFolder(FileAction action, File folder, boolean removeRecursively) {
        recordResource(action, "directory", folder.getName(), folder.getAbsolutePath(), String.valueOf(removeRecursively),
                action.getShouldUninstall());
    }

    /**
     * Makes the folder and those above it that are missing, recording each it makes for the
     * action (removed at uninstall when empty); whether the folder is there.
     */
    public boolean makeFolders(FileAction action, File folder) {
        Vector missing = new Vector();
        // This walks up while folders are missing and keeps them outermost first. For /a/b/c when
        // only /a exists, missing is [/a/b, /a/b/c].
        for (File f = folder.getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile()) {
            missing.insertElementAt(f, 0);
        }
        // mkdirs is false when the folder already exists, for instance if another process made it;
        // isDirectory counts that as made.
        boolean made = folder.mkdirs() || folder.isDirectory();
        for (int i = 0; made && i < missing.size(); i++) {
            File f = (File) missing.elementAt(i);
            // Each folder made is recorded as removable at uninstall only when empty ("false"),
            // whatever the action's own setting. The paths are absolute because they came from
            // getAbsoluteFile.
            recordResource(action, "directory", f.getName(), f.getPath(), "false", true);
        }
        return made;
    }

    /**
     * Records a resource of the action: its type ("file", "directory", "customcode", ...), name,
     * location, the arguments its uninstall needs (null for none) and whether the uninstaller
     * removes it. A resource of the same type and location recorded before is replaced.
     */
    public synchronized void recordResource(Action action, String type, String name, String location, String arguments,
            boolean uninstall) {
        // The first record opens the registry, and productName is fixed at that moment.
        openRegistry(action.getInstaller());
        RegistryResource resource = registry.createResource();
        resource.setType(type);
        resource.setName(name);
        resource.setLocation(location);
        InstallComponent installComponent = (InstallComponent) installParent(action, InstallComponent.class);
        // The resource is the key file only when its component names this very action as its key
        // file.
        resource.setKeyFile(installComponent != null && installComponent.getKeyFile() == action);
        resource.setUninstallable(uninstall);
        resource.setArguments(arguments);
        registry.addResourceToComponent(resource, componentFor(action, installComponent), false);
    }

    /** The first install parent (feature, component) of the action of the kind, or null. */
    private static Object installParent(Action action, Class kind) {
        Vector parents = action.getInstallParentsVector();
        // A null list of parents counts as none.
        for (int i = 0; parents != null && i < parents.size(); i++) {
            if (kind.isInstance(parents.elementAt(i))) {
                return parents.elementAt(i);
            }
        }
        return null;
    }

    /** Opens the registry of an earlier install into the uninstaller's folder, or a new one. */
    private void openRegistry(Installer installer) {
        // The registry opens once per install; writeUninstaller clears it, so the next record
        // opens it again from the file.
        if (registry != null) {
            return;
        }
        // the product of $PRODUCT_NAME$ when the install first records: a merge module that a
        // parent installer runs (and hands its PRODUCT_NAME) records into the parent's product. A
        // name that changes later in the install (GetNameAction) does not make a second product.
        if (productName == null) {
            String name = VariableManager.getInstance().getVariable("PRODUCT_NAME");
            // The name comes from PRODUCT_NAME first, then the installer's info, and is "" when
            // neither exists.
            productName = name != null ? name : installer != null ? installer.getInstallerInfoData().getProductName() : "";
        }
        File file = new File(getUninstallerDirectory(), UninstallData.REGISTRY_FILE_NAME);
        if (file.isFile()) {
            try {
                registry = new XmlRegistry(XmlUtil.read(file));
            } catch (IOException e) {
                // An unreadable registry is replaced: the new one overwrites the file on write.
                System.err.println("Unable to read the product registry " + file + ", a new one is made: " + e.getMessage());
            }
        }
        if (registry == null) {
            registry = new XmlRegistry();
        }
        product = registry.createProduct();
        product.setUuid(productId(productName));
        product.setVersion(PRODUCT_VERSION);
        product.setName(VariableManager.getInstance().substitute("$PRODUCT_NAME$"));
        // The product kept is the one addProduct returns, and features are looked up under it.
        product = registry.addProduct(product);
    }

    /**
     * The registry's component (in its components section) for the action: that of the action's
     * component, or, for an action of no component, one standing for the action's feature. The
     * feature lists it.
     */
    private RegistryComponent componentFor(Action action, InstallComponent installComponent) {
        InstallBundle bundle = action.getFeatureToInstall();
        // An action of no feature goes under a feature named after the product.
        String featureName = bundle != null ? bundle.getBundleName() : productName;
        RegistryFeature feature = registry.getFeatureByName(featureName, product);
        if (feature == null) {
            feature = registry.createFeature();
            ((XmlElement) feature.getData()).setAttribute("id", nameId("feature:" + productName + "/" + featureName).toString());
            feature.setName(featureName);
            feature = registry.addFeatureToProduct(feature, product);
        }
        UUID id;
        String version;
        if (installComponent != null) {
            id = installComponent.getUniqueId();
            // This gives four parts, for example 2.1.0.3.
            version = installComponent.getVersionMajor() + "." + installComponent.getVersionMinor() + "."
                    + installComponent.getVersionRevision() + "." + installComponent.getVersionSubRevision();
        } else {
            id = nameId("component:" + productName + "/" + featureName);
            version = PRODUCT_VERSION;
        }
        boolean listed = false;
        // The component is listed under the feature only once, however many resources it gets.
        for (Enumeration e = registry.getFeatureComponents(feature); e.hasMoreElements();) {
            listed |= id.equals(((RegistryComponent) e.nextElement()).getUuid());
        }
        if (!listed) {
            RegistryComponent reference = registry.createComponent();
            reference.setUuid(id);
            reference.setVersion(version);
            registry.addComponentToFeature(reference, feature);
        }
        XmlElement components = XmlSearch.findElement((XmlElement) registry.getRegistryData(), "components");
        for (Enumeration e = components.getChildren(); e != null && e.hasMoreElements();) {
            XmlElement element = (XmlElement) e.nextElement();
            // An existing component element is reused, so the resources of one component collect
            // in one element across actions and installs.
            if (element.isNamed("component") && id.toString().equals(element.getAttribute("id"))) {
                XmlComponent component = (XmlComponent) registry.createComponent();
                component.setElement(element);
                return component;
            }
        }
        RegistryComponent component = registry.createComponent();
        component.setUuid(id);
        component.setVersion(version);
        // A new component takes the install folder as it is when the component is first made.
        component.setLocation(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        components.addChildElement((XmlElement) component.getData());
        return component;
    }

    /**
     * Writes the uninstaller for what this install recorded (none when it recorded nothing), adding
     * to the registry in the uninstaller's folder, which a merge module may have added to; how
     * that went. An installer that does not run from a jar has no jar to copy: a warning.
     */
    public static IAStatus writeUninstaller(Installer installer) {
        InstallRecord record = getInstance();
        synchronized (record) {
            // An install that recorded nothing and never wrote gets the same status as a write
            // without warnings, and no folder is made.
            if (record.registry == null && !record.written) {
                return new IAStatus(null, 95);
            }
        }
        try {
            // the install ends here: a later install in this program starts a record of its own
            String warning = record.write(installer);
            // Clearing the registry makes the next record reopen it from the file just written.
            // written stops the jar from being copied again and lets a later call write even with
            // nothing new recorded.
            record.registry = null;
            record.written = true;
            return warning == null ? new IAStatus(null, 95) : new IAStatus(null, warning, IAStatusLog.WARNING);
        } catch (IOException e) {
            return new IAStatus(null, "Unable to write the uninstaller: " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /**
     * Writes the uninstaller's folder: uninstaller.jar (a copy of the running installer's jar),
     * uninstaller.properties, the product registry, the project (InstallScript.iap_xml) and the
     * install's variables (installvariables.properties). What was left out, or null.
     */
    private synchronized String write(Installer installer) throws IOException {
        // This also opens the registry when nothing was recorded since the last write, so the
        // files are still written.
        openRegistry(installer);
        File folder = getUninstallerDirectory();
        if (!folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("cannot make " + folder);
        }
        File jar;
        try {
            // This is where Main was loaded from: a jar, or a folder of classes when not run from
            // a jar.
            jar = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IOException("cannot find the installer's jar: " + e);
        }
        String warning = null;
        if (jar.isFile()) {
            // the jar is the same for every write of this install: copied by the first
            if (!written) {
                Files.copy(jar.toPath(), new File(folder, UNINSTALLER_JAR).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            warning = "The installer runs from " + jar + ", not from a jar: the uninstaller has no " + UNINSTALLER_JAR;
        }
        try (InputStream script = Main.class.getResourceAsStream("/" + SCRIPT)) {
            if (script != null) {
                Files.copy(script, new File(folder, SCRIPT).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                // If both are missing, this warning replaces the one about the jar; only the last
                // is returned.
                warning = "No " + SCRIPT + " beside the installer's classes: the uninstaller has none";
            }
        }
        VariableManager variables = VariableManager.getInstance();
        Properties installVariables = new Properties();
        for (Enumeration e = variables.getVariableNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            installVariables.setProperty(name, variables.getVariable(name));
        }
        store(installVariables, new File(folder, INSTALL_VARIABLES), "The variables of the install");
        Properties properties = new Properties();
        // the uninstaller's folder stands one level below the install folder
        properties.setProperty("uninstallerDirDepth", "1");
        properties.setProperty("userInstallDir", new File(variables.substitute("$USER_INSTALL_DIR$")).getAbsolutePath());
        properties.setProperty("product_id", product.getUuid().toString());
        properties.setProperty("locale", Locale.getDefault().toString());
        properties.setProperty("neverRestarts", String.valueOf(installer.getNeverReboots()));
        properties.setProperty("asksUserAboutRestart", String.valueOf(installer.getUninstallerAsksAboutRestart()));
        store(properties, new File(folder, UNINSTALLER_PROPERTIES), "The uninstaller's settings");
        // The registry is written last, after the jar, the project and the properties.
        XmlUtil.write((XmlElement) registry.getRegistryData(), new File(folder, UninstallData.REGISTRY_FILE_NAME));
        return warning;
    }

    private static void store(Properties properties, File file, String comment) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, comment);
        }
    }
}
