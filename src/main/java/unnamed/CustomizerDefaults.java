package unnamed;

/**
 * The layout settings task screens share.
 */
public class CustomizerDefaults {
    /**
     * One shared instance, made when the class loads; getDefaults always returns it.
     */
    private static CustomizerDefaults defaults = new CustomizerDefaults();

    public static CustomizerDefaults getDefaults() {
        return defaults;
    }
}
