package unnamed;

/**
 * A file the build puts into the installer as a resource: its name there, the zip method it is
 * stored with (0 stored as it is, 8 compressed), its size (-1 when it is to be read from the
 * source), and where it comes from: a file, else a resource of the builder's own class path.
 */
public class ZeroGResourceEntry {
    public String name;
    /**
     * 0 and 8 are the zip methods STORED and DEFLATED.
     */
    public int method;
    public long size;
    public String sourcePath;

    public ZeroGResourceEntry(String name, int method, long size, String sourcePath) {
        this.name = name;
        this.method = method;
        this.size = size;
        this.sourcePath = sourcePath;
    }

    /** The name the resource has inside the installer: '/' separated, relative. */
    public String getEntryName() {
        return toEntryName(name);
    }

    /**
     * Example: \a//b\c becomes //a//b/c, then /a/b/c, then a/b/c. A null name throws
     * NullPointerException.
     */
    public static String toEntryName(String name) {
        String entry = name.replace('\\', '/');
        // One replace pass turns /// into //, so it repeats until no pair is left.
        while (entry.indexOf("//") >= 0) {
            entry = entry.replace("//", "/");
        }
        while (entry.startsWith("/")) {
            entry = entry.substring(1);
        }
        return entry;
    }
}
