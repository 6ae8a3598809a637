package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallerMetaData;
import com.zerog.ia.installer.util.VariableManager;

/**
 * Finds the data of the installer a piece belongs to. The pieces of one run belong to the
 * running installer, whose variables are the one variable store.
 */
public class ZeroGMetaDataRegistry {
    public static final ZeroGMetaDataRegistry instance = new ZeroGMetaDataRegistry();
    private final InstallerMetaData running = new InstallerMetaData(VariableManager.getInstance());

    public InstallerMetaData getMetaData(InstallPiece piece) {
        // The piece is not read: every piece gets the same InstallerMetaData, built once when the
        // class loads.
        return running;
    }
}
