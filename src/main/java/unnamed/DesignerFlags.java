package unnamed;

/**
 * Switches of the designer's screens.
 */
public class DesignerFlags {
    /** Whether a list screen clears the rules tab each time it shows its list again. */
    public static boolean clearRulesOnRefresh = false;
}
