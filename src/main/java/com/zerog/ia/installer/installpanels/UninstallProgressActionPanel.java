package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.ProgressPanelAction;

import javax.swing.SwingUtilities;

import unnamed.UninstallEvent;
import unnamed.UninstallListener;

/**
 * The uninstaller's progress panel: when shown it runs the uninstall (Uninstaller.performUninstall)
 * on a worker thread; the bar follows each phase's progress and the label tells what is being
 * removed. When done it starts the post-uninstall stage.
 */
public class UninstallProgressActionPanel extends ProgressActionPanel implements UninstallListener {
    public UninstallProgressActionPanel(ProgressPanelAction action) {
        super(action);
    }

    public void panelIsDisplayed() {
        Uninstaller uninstaller = Uninstaller.getInstance();
        // Progress is shown as a share of 100.
        bar.setMaximum(100);
        uninstaller.addListener(this);
        // The uninstall runs off the event thread so the panel can repaint. The listener is
        // removed only once it ends, and the next stage starts on the event thread.
        new Thread(() -> {
            uninstaller.performUninstall();
            uninstaller.removeListener(this);
            SwingUtilities.invokeLater(() -> AAMgr.getInstance().finishInstallation());
        }, "uninstall progress").start();
    }

    public void progressChanged(UninstallEvent event) {
        // Events arrive on the worker thread, so Swing is touched only through invokeLater.
        // Negative progress shows as an empty bar.
        int progress = Math.max(0, event.progress);
        SwingUtilities.invokeLater(() -> bar.setValue(progress));
    }

    public void statusChanged(UninstallEvent event) {
        // A null or empty status becomes a single space, so the label is never set to null or
        // empty.
        String status = event.status == null || event.status.length() == 0 ? " " : event.status;
        SwingUtilities.invokeLater(() -> current.setText(status));
    }

    public void uninstallStarted(UninstallEvent event) {
    }

    public void uninstallFinished(UninstallEvent event) {
    }

    public void uninstallFailed(UninstallEvent event) {
    }

    public void resultReported(UninstallEvent event) {
    }
}
