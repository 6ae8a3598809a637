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
 * the uninstaller (InstallRecord) and starts the post-install stage. A cancel request (quit during progress) stops it before the next action.
 */
public class ProgressActionPanel extends ActionInstallPanel {
    private final ProgressPanelAction action;
    protected JProgressBar bar;
    protected JLabel current;
    private volatile boolean cancelled;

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
        Vector<Action> work = new Vector<>();
        collect(action.getInstaller().getActions().elements(), work);
        bar.setMaximum(work.size());
        new Thread(() -> {
            for (int i = 0; i < work.size() && !cancelled; i++) {
                Action next = work.get(i);
                int done = i;
                SwingUtilities.invokeLater(() -> {
                    current.setText(next.getVisualName());
                    bar.setValue(done);
                });
                if (next.checkRulesSelf(null)) {
                    IAStatusLog.getInstance().addStatus(next.installSelf());
                }
            }
            if (!cancelled) {
                IAStatusLog.getInstance().addStatus(InstallRecord.writeUninstaller(action.getInstaller()));
                SwingUtilities.invokeLater(() -> AAMgr.getInstance().finishInstallation());
            }
        }, "install progress").start();
    }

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
        cancelled = true;
    }

    public boolean okToGoPrevious() {
        return false;
    }
}
