package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.util.Vector;

/**
 * The folders the designer's file chooser offers in its favourites menu: those the user added
 * (kept in the preferences, designer.filechooser.favorite.N) and the recent ones of its location
 * list (designer.addfiles.dialog.recent.N).
 */
public class FavoriteDirectories {
    private static final String FAVORITE_KEY = "designer.filechooser.favorite.";
    private static final String RECENT_KEY = "designer.addfiles.dialog.recent.";
    private static final int MAX_RECENT = 15;
    private static FavoriteDirectories instance;

    public static synchronized FavoriteDirectories getInstance() {
        if (instance == null) {
            instance = new FavoriteDirectories();
        }
        return instance;
    }

    /** Adds the folder to the favourites, unless it is one already, and saves them. */
    public void addFavorite(File folder) {
        File[] favorites = getFavorites();
        int count = favorites == null ? 0 : favorites.length;
        for (int i = 0; i < count; i++) {
            if (favorites[i].equals(folder)) {
                return;
            }
        }
        Preferences.getInstance().setString(FAVORITE_KEY + count, folder.getPath());
        Preferences.getInstance().save();
    }

    /** The favourite folders, or null when there are none. */
    public File[] getFavorites() {
        return read(FAVORITE_KEY, Integer.MAX_VALUE);
    }

    /** The recent folders, or null when there are none. */
    public File[] getRecent() {
        return read(RECENT_KEY, MAX_RECENT);
    }

    private static File[] read(String key, int max) {
        Vector folders = new Vector();
        for (int i = 0; i < max; i++) {
            String path = Preferences.getInstance().getString(key + i, null);
            if (path == null) {
                break;
            }
            folders.addElement(new File(path));
        }
        return folders.isEmpty() ? null : (File[]) folders.toArray(new File[folders.size()]);
    }
}
