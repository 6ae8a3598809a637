package com.zerog.ia.installer.util;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.FinishActionPanel;

import unnamed.PanelView;

/**
 * A panel that ends the installer or uninstaller: it tells the end user how the run ended. Each
 * end status (STATUS_KEYS) has its own message: SUCCESS (all done), INCOMPLETE (some items could
 * not be handled), and the reboot statuses NO (no restart needed), YES_RECOMMENDED and
 * YES_REQUIRED. The panel may be left out (showsPanel), and may list the files it could not
 * handle (showsUnhandledFileList).
 */
public abstract class FinishAction extends InstallPanelAction {
    /**
     * Built on the first getInstallPanel call with showsPanel on. It is transient, so Java
     * serialization leaves it out and a copy read back builds its own.
     */
    private transient PanelView installPanel;

    /** The end statuses, each with a message. */
    public static final String[] STATUS_KEYS = { "SUCCESS", "INCOMPLETE", "NO", "YES_RECOMMENDED", "YES_REQUIRED" };
    /** The properties that hold the messages of the statuses SUCCESS and INCOMPLETE. */
    public static final String SUCCESS_MESSAGE_PROPERTY = "successMessage";
    public static final String INCOMPLETE_MESSAGE_PROPERTY = "incompleteMessage";

    /**
     * Both start on: a new action shows its panel and its list of unhandled files unless they are
     * turned off.
     */
    private boolean showsPanel = true;
    private boolean showsUnhandledFileList = true;
    /**
     * The five messages are null until set. They follow STATUS_KEYS in order: success, incomplete,
     * reboot not needed, reboot recommended, reboot required.
     */
    private String successMessage;
    private String incompleteMessage;
    private String rebootNotNeededMessage;
    private String rebootRecommendedMessage;
    private String rebootRequiredMessage;

    public boolean getShowsPanel() {
        return showsPanel;
    }

    public void setShowsPanel(boolean showsPanel) {
        this.showsPanel = showsPanel;
    }

    public boolean getShowsUnhandledFileList() {
        return showsUnhandledFileList;
    }

    public void setShowsUnhandledFileList(boolean showsUnhandledFileList) {
        this.showsUnhandledFileList = showsUnhandledFileList;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getIncompleteMessage() {
        return incompleteMessage;
    }

    public void setIncompleteMessage(String incompleteMessage) {
        this.incompleteMessage = incompleteMessage;
    }

    public String getRebootNotNeededMessage() {
        return rebootNotNeededMessage;
    }

    public void setRebootNotNeededMessage(String rebootNotNeededMessage) {
        this.rebootNotNeededMessage = rebootNotNeededMessage;
    }

    public String getRebootRecommendedMessage() {
        return rebootRecommendedMessage;
    }

    public void setRebootRecommendedMessage(String rebootRecommendedMessage) {
        this.rebootRecommendedMessage = rebootRecommendedMessage;
    }

    public String getRebootRequiredMessage() {
        return rebootRequiredMessage;
    }

    public void setRebootRequiredMessage(String rebootRequiredMessage) {
        this.rebootRequiredMessage = rebootRequiredMessage;
    }

    /** The panel that tells how the run ended; none (the wizard passes over it) while showsPanel is off. */
    public PanelView getInstallPanel() {
        // Checked on every call, so turning showsPanel off hides a panel already built. The built
        // panel is kept, and is returned again if showsPanel is turned back on.
        if (!showsPanel) {
            return null;
        }
        // Only the first call builds the panel; later calls return that same instance, which is
        // not rebuilt when the settings change.
        if (installPanel == null) {
            installPanel = new FinishActionPanel(this).getPanel();
        }
        return installPanel;
    }
}
