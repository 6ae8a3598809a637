package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A VM pack: a Java VM a with-VM installer bundles, kept as a zip file (.vm) in the designer's
 * resource/installer_vms/<platform> folder. Its entry vm.properties describes it: vm.name, the
 * name the Build screen shows, and vm.exe.path, the VM's java program inside the pack. Until the
 * pack is prepared, its name is that of its file.
 */
public class VMPack extends Properties {
    /** The pack file; empty for a placeholder that stands for no pack. */
    public String path;
    public String platform;

    public VMPack(String path, String platform, String name) {
        this.path = path;
        this.platform = platform;
        // Until prepare reads vm.properties, the name is the one given, that of the file.
        put("vm.name", name);
    }

    public String getName() {
        return getProperty("vm.name");
    }

    /** Reads the pack's description from its file, when it has one. */
    public void prepare() {
        // An empty path is a placeholder, and a missing file keeps the given name.
        if (path.length() == 0 || !new File(path).isFile()) {
            return;
        }
        try (ZipFile pack = new ZipFile(path)) {
            ZipEntry description = pack.getEntry("vm.properties");
            if (description != null) {
                try (InputStream in = pack.getInputStream(description)) {
                    // Loading over the map replaces vm.name when the pack gives one, and adds
                    // vm.exe.path.
                    load(in);
                }
            }
        } catch (Exception e) {
            // A bad zip or entry is only reported; the pack keeps its given name unless
            // vm.properties was loaded.
            System.err.println("Unable to read the VM pack " + path + ": " + e);
        }
    }

    public String toString() {
        // Lists show the pack by its name.
        return getName();
    }
}
