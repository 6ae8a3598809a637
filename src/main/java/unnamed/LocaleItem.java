package unnamed;

import java.util.Locale;

/**
 * A language a page can be written in: its Java locale, shown by the language's name.
 */
public class LocaleItem {
    public final Locale javaLocale;

    public LocaleItem(Locale javaLocale) {
        this.javaLocale = javaLocale;
    }

    /** The language's name, in the designer's language. */
    public String getDisplayName() {
        // Named in the designer's locale, so Locale.GERMAN reads "German" under English and
        // "Deutsch" under German.
        return javaLocale.getDisplayLanguage(LocalizedStrings.getLocale());
    }
}
