package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;

import java.beans.Customizer;
import java.util.Vector;

/** The designer's screen of the project's features (Bundle edits the selected one). */
public class TBundles extends TPieceList {
    public TBundles(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public Vector getPieces() {
        return getInstaller().getInstallBundlesVector();
    }

    public InstallPiece createPiece() {
        InstallBundle bundle = new InstallBundle();
        // Every new feature starts with these two names. Several Adds give several features with
        // the same names.
        bundle.setBundleName("New Feature");
        bundle.setShortName("New Feat");
        return bundle;
    }

    public Customizer createCustomizer() {
        return new Bundle();
    }

    /** A feature that leaves the project leaves the install sets that hold it. */
    public void removePiece(InstallPiece piece) {
        // The size is read again on each pass. This runs before super.removePiece, so no set holds
        // the feature when its listeners are notified.
        for (int i = 0; i < getInstaller().getInstallSets().size(); i++) {
            ((InstallPiece) getInstaller().getInstallSets().elementAt(i)).removeInstallChild(piece);
        }
        super.removePiece(piece);
    }
}
