package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import unnamed.PanelView;

/**
 * An install panel of the wizard: builds its view once, is told when it shows, and may veto going
 * on or back. The wizard (AAMgr) and the designer's previews reach it through {@link #getPanel()}.
 */
public interface ZGInstallPanelProxy {
    /** The view that shows this panel; the same view each time. */
    PanelView getPanel();

    /** Builds the panel's components; false when it can't be shown. */
    boolean setupUI(CustomCodePanelProxy customCodePanelProxy);

    /**
     * Called each time the panel shows.
     */
    void panelIsDisplayed();

    /**
     * False vetoes going on.
     */
    boolean okToContinue();

    /**
     * False vetoes going back.
     */
    boolean okToGoPrevious();

    String getTitle();
}
