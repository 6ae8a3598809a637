package unnamed;

/**
 * The native library could not be loaded; reason 1: it is not there, 2: it does not fit this
 * 64-bit Windows.
 */
public class LibraryLoadError extends Error {
    public static final int NOT_FOUND = 1;
    public static final int WIN64_UNSUPPORTED = 2;
    /**
     * Either NOT_FOUND or WIN64_UNSUPPORTED, as chosen by NativeLibraryLoader.load.
     */
    public int reason;

    public LibraryLoadError(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}
