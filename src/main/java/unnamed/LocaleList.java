package unnamed;

import java.util.Locale;
import java.util.TreeMap;

/**
 * The languages this Java knows, as the pages the designer writes may use them.
 */
public class LocaleList {
    /**
     * One item per language: English first, the language of a page whose project names none, then
     * the others by name.
     */
    public static LocaleItem[] getLocales() {
        TreeMap byName = new TreeMap();
        Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
            String language = locales[i].getLanguage();
            // Skips locales with no language, and English, which is added at index 0 on its own.
            if (language.length() > 0 && !language.equals("en")) {
                LocaleItem item = new LocaleItem(new Locale(language));
                // Keyed by display name, so country variants such as fr_FR and fr_CA collapse into
                // one item, sorted by name.
                byName.put(item.getDisplayName(), item);
            }
        }
        Object[] others = byName.values().toArray();
        // One extra slot at index 0 for English.
        LocaleItem[] items = new LocaleItem[others.length + 1];
        items[0] = new LocaleItem(Locale.ENGLISH);
        System.arraycopy(others, 0, items, 1, others.length);
        return items;
    }
}
