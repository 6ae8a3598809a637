package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.PanelView;
import unnamed.ProxyPanel;

/**
 * What the install panels of panel actions share: the view (a ProxyPanel made once), the title
 * (the action's, its variables substituted, else the default title), and going on or back freely
 * unless a panel says otherwise.
 */
public abstract class ActionInstallPanel implements ZGInstallPanelProxy {
    private final InstallPanelAction panelAction;
    protected ProxyPanel panel;

    protected ActionInstallPanel(InstallPanelAction panelAction) {
        this.panelAction = panelAction;
    }

    public PanelView getPanel() {
        if (panel == null) {
            panel = new ProxyPanel(this);
        }
        return panel;
    }

    public void panelIsDisplayed() {
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    /** The action's title, or the default title while it has none. */
    public String getTitle() {
        String title = panelAction.getTitle();
        if (title == null || title.trim().length() == 0) {
            title = InstallPanelAction.DEFAULT_TITLE;
        }
        return VariableManager.getInstance().substitute(title);
    }
}
