package com.zerog.ia.installer.util;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatusLog;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import unnamed.LocalizedStrings;
import unnamed.PanelView;
import unnamed.ProxyPanel;

/**
 * The wizard's please-wait panel: AAMgr sets the action that shows no panel of its own and shows
 * this one; when shown it runs that action on a worker thread, then the wizard goes on to the next
 * piece.
 */
public class GenericInstallPanel implements ZGInstallPanelProxy {
    /**
     * Set from outside before the panel is shown; panelIsDisplayed needs it to be non-null.
     */
    public Action action;
    private ProxyPanel panel;

    public PanelView getPanel() {
        if (panel == null) {
            panel = new ProxyPanel(this);
            panel.add(new JLabel(LocalizedStrings.get("GenericInstallPanel.pleaseWait"), JLabel.CENTER), BorderLayout.CENTER);
        }
        return panel;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // With no action set, the panel reports that it cannot be set up.
        return action != null;
    }

    public void panelIsDisplayed() {
        // Copied to a local, so the worker runs the action set when the panel appeared even if the
        // field changes meanwhile.
        Action running = action;
        new Thread(() -> {
            IAStatusLog.getInstance().addStatus(running.installSelf());
            // The next piece is started back on the Swing event thread, only after the action's
            // status is logged.
            SwingUtilities.invokeLater(() -> AAMgr.getInstance().runCurrentPiece());
        }, "please wait").start();
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        // Going back is always refused.
        return false;
    }

    public String getTitle() {
        // With no action set, the title is empty.
        return action == null ? "" : action.getVisualName();
    }
}
