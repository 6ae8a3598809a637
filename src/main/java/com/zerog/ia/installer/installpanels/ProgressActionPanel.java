package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.ProgressPanelAction;
import com.zerog.ia.installer.uninstall.InstallRecord;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;


/**
 * The progress panel: when shown it runs the install list's actions, in list order and with those
 * nested below them, whose rules allow, on a worker thread; a bar counts them. When done it writes
 * the uninstaller (InstallRecord) and starts the post-install stage. A cancel request (quit
 * during progress) stops it before the next action.
 */
public class ProgressActionPanel extends ActionInstallPanel {
    private final ProgressPanelAction action;
    protected JProgressBar bar;
    protected JLabel current;
    private volatile boolean cancelled;
    /** How many actions ran so far. */
    private int installed;

    public ProgressActionPanel(ProgressPanelAction action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (bar == null) {
            bar = new JProgressBar();
            bar.setStringPainted(true);
            current = new JLabel(" ");
            panel.add(current, BorderLayout.NORTH);
            panel.add(bar, BorderLayout.SOUTH);
        }
        return true;
    }

    public void panelIsDisplayed() {
        // The bar's maximum counts every action in the tree, whatever its rules or features.
        Vector<Action> work = new Vector<>();
        collect(action.getInstaller().getActions().elements(), work);
        bar.setMaximum(work.size());
        // The actions run off the event thread so the panel keeps repainting. Widget updates go
        // back through invokeLater.
        new Thread(() -> {
            install(action.getInstaller().getActions());
            // After a cancel, no uninstaller is written and the post-install stage does not start.
            if (!cancelled) {
                IAStatusLog.getInstance().addStatus(InstallRecord.writeUninstaller(action.getInstaller()));
                SwingUtilities.invokeLater(() -> AAMgr.getInstance().finishInstallation());
            }
        }, "install progress").start();
    }

    /**
     * Runs the pieces whose rules hold, in order, each before those nested below it, when the
     * install takes it (its features are chosen); a piece whose rules do not hold is passed over
     * with all below it, as in console and silent mode (Main).
     */
    private void install(Vector pieces) {
        // The cancel flag is checked before each piece at every nesting level, so the action
        // already running finishes first.
        for (int i = 0; pieces != null && i < pieces.size() && !cancelled; i++) {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            // The check comes before the recursion, so failed rules skip the piece and everything
            // below it.
            if (!piece.checkRulesSelf(null)) {
                continue;
            }
            // A piece not to be installed is not run, but the pieces below it are still visited.
            if (piece instanceof Action && piece.isToBeInstalled()) {
                // Captured before the increment: the bar shows 0 while the first action runs, and
                // 1 during the second.
                int done = installed++;
                SwingUtilities.invokeLater(() -> {
                    current.setText(piece.getVisualName());
                    bar.setValue(done);
                });
                IAStatusLog.getInstance().addStatus(((Action) piece).installSelf());
            }
            install(piece.getVisualChildrenVector());
        }
    }

    /** The actions of the pieces and of all below them: what the bar counts. */
    private static void collect(Enumeration pieces, Vector<Action> work) {
        while (pieces.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) pieces.nextElement();
            if (piece instanceof Action) {
                work.add((Action) piece);
            }
            collect(piece.getVisualChildren(), work);
        }
    }

    /** Stops the progress before its next action. */
    public void requestCancel() {
        // volatile, so the worker thread sees the request.
        cancelled = true;
    }

    /**
     * Going back is refused, even after the install finishes.
     */
    public boolean okToGoPrevious() {
        return false;
    }
}
