package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

/**
 * Records what the install puts on the system for the uninstaller, action by action: an action
 * begins, adds its entries, and ends with the piece it belongs to and whether that ran before the
 * install (a pre-install action).
 */
public class ZeroGUninstallRecorder {
    private static final ZeroGUninstallRecorder instance = new ZeroGUninstallRecorder();
    private Vector recordedActions = new Vector();
    /**
     * Entries added before any beginAction go here and are kept by the next endAction.
     */
    private Vector entries = new Vector();

    /** One action's record. */
    public static class RecordedAction {
        public InstallPiece piece;
        public boolean preInstall;
        public Vector entries;
    }

    public static ZeroGUninstallRecorder getInstance() {
        return instance;
    }

    /**
     * All methods lock this one instance, so calls from several threads do not interleave inside a
     * method.
     */
    public synchronized void beginAction() {
        // Drops, without recording, any entries added since the last endAction.
        entries = new Vector();
    }

    public synchronized void addEntry(ZeroGUninstallFile entry) {
        entries.addElement(entry);
    }

    public synchronized void endAction(InstallPiece piece, boolean preInstall) {
        RecordedAction action = new RecordedAction();
        action.piece = piece;
        action.preInstall = preInstall;
        action.entries = entries;
        recordedActions.addElement(action);
        // The recorded action keeps the old vector; a fresh one stops later entries joining it.
        entries = new Vector();
    }
}
