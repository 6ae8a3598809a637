package unnamed;

/**
 * What this edition of the designer lets a project use, each a bit of a permission mask. It is
 * the full edition (see EditionFeatures): every permission is granted.
 */
public class ZeroGPermissions {
    public static final long subinstallerPermission = 1L << 0;

    public static boolean isAllowed(long permissionMask) {
        // The mask is not read, so every permission, known or not, is granted.
        return true;
    }
}
