package unnamed;

import java.util.Locale;

/**
 * Looks up the text shown to the user by its key. No text bundle ships with the program, so a key
 * stands for itself.
 */
public class LocalizedStrings {
    public static String get(String key) {
        return key;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
