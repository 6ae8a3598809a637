package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.installpanels.CustomizeBundlesPanel;

import unnamed.LocalizedStrings;
import unnamed.PanelView;

/**
 * A panel on which the end user chooses the product's features to install; the choice becomes
 * the installer's set to install.
 */
public class CustomizeBundles extends InstallPanelAction {
    /**
     * Built on the first request and reused; transient, so it is never saved.
     */
    private transient CustomizeBundlesPanel panel;

    public CustomizeBundles() {
        setTitle(LocalizedStrings.get("CustomizeBundles.title"));
    }

    /** Whether there is something to choose: the installer has features. */
    public boolean isCustomizable() {
        Installer installer = getInstaller();
        // No installer or no features means there is nothing to choose.
        return installer != null && installer.installBundles != null && installer.installBundles.size() > 0;
    }

    public PanelView getInstallPanel() {
        if (panel == null) {
            panel = new CustomizeBundlesPanel(this);
        }
        return panel.getPanel();
    }
}
