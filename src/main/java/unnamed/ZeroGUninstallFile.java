package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * A file the install put on the system, recorded for the uninstaller: its path, the component
 * it belongs to (null for none), and whether the uninstaller removes it.
 */
public class ZeroGUninstallFile {
    /**
     * The fields are public and unchecked; a null component is allowed and means none.
     */
    public InstallComponent component;
    public String path;
    public boolean remove;

    public ZeroGUninstallFile(InstallComponent component, String path, boolean remove) {
        this.component = component;
        this.path = path;
        this.remove = remove;
    }
}
