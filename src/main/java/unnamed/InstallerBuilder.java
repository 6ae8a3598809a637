package unnamed;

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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Reads and writes project files (.iap_xml): the XML form, by java.beans.XMLEncoder, of the
 * installer's saved properties; and starts a project's build (ZeroGBuilder).
 */
public class InstallerBuilder {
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

    public static Installer read(InputStream in) {
        XMLDecoder decoder = new XMLDecoder(in);
        try {
            Installer installer = (Installer) decoder.readObject();
            installer.adoptChildren();
            installer.applyMagicFolders();
            return installer;
        } finally {
            decoder.close();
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
