package unnamed;

import java.util.Locale;

/**
 * Looks up the text shown to the user by its key. No text bundle ships with the program, so a key
 * shows as its last part (after the last dot), which keeps rows narrow enough for their controls.
 */
public class LocalizedStrings {
    public static String get(String key) {
        // "Designer.Gui.close" gives "close"; with no dot, lastIndexOf is -1 and the whole key
        // returns.
        return key.substring(key.lastIndexOf('.') + 1);
    }

    public static Locale getLocale() {
        // The JVM default locale.
        return Locale.getDefault();
    }
}
