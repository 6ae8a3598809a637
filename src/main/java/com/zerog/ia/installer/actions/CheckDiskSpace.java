package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.installpanels.CheckDiskSpacePanel;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;

import unnamed.LocalizedStrings;
import unnamed.PanelView;
import unnamed.SystemUtil;

/**
 * The wizard's check, after the last pre-install panel, that the install folder
 * ($USER_INSTALL_DIR$) has room for what is to be installed: the files of the install set's
 * features and the bundled Java VM. Its panel shows only when the room is short.
 */
public class CheckDiskSpace extends InstallPanelAction {
    private transient InstallSet installSet;
    /**
     * Fixed at construction; only the install set can change later.
     */
    private final long vmSize;
    private transient CheckDiskSpacePanel panel;

    /** vmSize: the bytes the bundled VM takes once installed. */
    public CheckDiskSpace(InstallSet installSet, long vmSize) {
        this.installSet = installSet;
        this.vmSize = vmSize;
        setTitle(LocalizedStrings.get("CheckDiskSpace.title"));
    }

    public void setInstallSet(InstallSet installSet) {
        this.installSet = installSet;
    }

    public PanelView getInstallPanel() {
        if (panel == null) {
            panel = new CheckDiskSpacePanel(this);
        }
        return panel;
    }

    /** The bytes the install needs: the VM's and those of the files of the install set. */
    public long getRequiredSpace() {
        // For example, a 150,000,000-byte VM and 20,000,000 bytes of files need 170,000,000.
        return vmSize + sizeOf(installSet, new IdentityHashMap());
    }

    private static long sizeOf(InstallPiece piece, Map seen) {
        // The identity map counts each piece once even when it is reached by two paths, and it
        // stops cycles. Pieces that are equal but distinct still count separately.
        if (piece == null || seen.put(piece, piece) != null) {
            return 0;
        }
        long size = 0;
        if (piece instanceof FileAction) {
            FileAction file = (FileAction) piece;
            // An action without a source name adds nothing itself, but its children are still
            // counted.
            if (file.getSourceName() != null) {
                size += Installer.sizeOf(new File(SystemUtil.resolvePath(file.getSourcePath(), file.getSourceName())));
            }
        }
        for (Enumeration e = piece.getInstallChildren(); e.hasMoreElements();) {
            size += sizeOf((InstallPiece) e.nextElement(), seen);
        }
        return size;
    }

    /** The install folder, or null while $USER_INSTALL_DIR$ is not set. */
    public File getInstallFolder() {
        String folder = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        // A value still holding '$' has an unresolved variable and counts as unset, like an empty
        // one.
        if (folder == null || folder.trim().length() == 0 || folder.indexOf('$') >= 0) {
            return null;
        }
        return new File(folder);
    }

    /**
     * The bytes free on the disk of the install folder, or of the nearest folder above it that
     * exists when it is not made yet; -1 when the folder is not known.
     */
    public long getAvailableSpace() {
        File folder = getInstallFolder();
        // Climbs to the nearest existing folder. The absolute form lets a relative path climb past
        // its first name. If nothing exists, the result is -1.
        while (folder != null && !folder.exists()) {
            folder = folder.getAbsoluteFile().getParentFile();
        }
        return folder == null ? -1 : folder.getUsableSpace();
    }

    /** Whether the install fits; it is taken to fit when the folder is not known. */
    public boolean hasEnoughSpace() {
        long available = getAvailableSpace();
        // An unknown folder (-1) lets the install go on rather than blocking it.
        return available < 0 || available >= getRequiredSpace();
    }
}
