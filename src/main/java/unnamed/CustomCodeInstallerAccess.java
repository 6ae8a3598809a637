package unnamed;

import com.zerog.ia.installer.Installer;

/** The install panels' access to the running installer, handed to them in a CustomCodePanelProxy. */
public class CustomCodeInstallerAccess {
    /**
     * The installer these panels act on, fixed when made.
     */
    private final Installer installer;

    public CustomCodeInstallerAccess(Installer installer) {
        this.installer = installer;
    }
}
