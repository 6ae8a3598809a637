package unnamed;

/**
 * Whether this copy of the designer is licensed. A licence comes with a key; this program makes
 * no key and reads none, so it is never licensed.
 */
public class ZeroGLicense {
    public static boolean isLicensed() {
        // Nothing here can change, so every call gives false.
        return false;
    }
}
