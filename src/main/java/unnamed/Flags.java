package unnamed;

/**
 * Switches read once by the classes that use them.
 */
public class Flags {
    /** When true, UrlEncoder writes a space as %20 instead of "+". */
    public static boolean percentEncodeSpaces = false;
}
