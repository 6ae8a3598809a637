package unnamed;

/**
 * Loads the installer's native library for Windows (iawin32).
 */
public class NativeLibraryLoader {
    /**
     * One shared loader, made at class load.
     */
    private static final NativeLibraryLoader loader = new NativeLibraryLoader();

    public static NativeLibraryLoader getLoader() {
        return loader;
    }

    /** Loads the library; a LibraryLoadError tells why it could not. */
    public void load() {
        try {
            System.loadLibrary("iawin32");
        } catch (UnsatisfiedLinkError e) {
            // sun.arch.data.model is "64" on a 64-bit JVM; a failure there is reported as
            // unsupported rather than missing.
            boolean win64 = SystemUtil.isWindows && "64".equals(System.getProperty("sun.arch.data.model"));
            throw new LibraryLoadError(e.getMessage(), win64 ? LibraryLoadError.WIN64_UNSUPPORTED : LibraryLoadError.NOT_FOUND);
        }
    }
}
