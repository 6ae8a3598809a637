package unnamed;

/**
 * Which features this edition of the designer offers. It is the full edition: every feature is on
 * but MAC_ONLY, which marks the edition that builds for Mac OS X alone.
 */
public class EditionFeatures {
    public static final int BUILD_OPTIONS = 1;
    public static final int BUILD_OUTPUT = 2;
    public static final int INSTALL_LOG = 3;
    public static final int BUNDLED_VM = 4;
    public static final int multipleLaunchers = 5;
    public static final int editFeature = 6;
    /**
     * This is the only number refused.
     */
    private static final int MAC_ONLY = 17;

    public static boolean isEnabled(int feature) {
        // Any other number, even one with no constant, counts as enabled.
        return feature != MAC_ONLY;
    }
}
