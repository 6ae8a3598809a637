package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * What reading an install script changes beyond the project it gives: the settings of the magic
 * folders, which a script sets from its own. The parser keeps those from before the read, and
 * reset puts them back.
 */
public class ZeroGInstallScriptState {
    private static final ZeroGInstallScriptState instance = new ZeroGInstallScriptState();
    private Installer saved;

    public static ZeroGInstallScriptState getInstance() {
        return instance;
    }

    /** Keeps the magic folders' settings as they are before a script is read. */
    public synchronized void save() {
        // A fresh Installer serves only to hold the stored settings.
        saved = new Installer();
        saved.storeMagicFolders();
    }

    /** Puts back the magic folders' settings kept before the last script was read. */
    public synchronized void reset() {
        // Does nothing without a prior save; each save is put back at most once.
        if (saved != null) {
            saved.applyMagicFolders();
            saved = null;
        }
    }
}
