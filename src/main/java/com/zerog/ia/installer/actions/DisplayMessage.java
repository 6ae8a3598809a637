package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.DisplayMessagePanel;

import java.beans.Transient;

import unnamed.ActionRegistry;
import unnamed.PanelView;

/**
 * A panel that shows the end user a message under the step title (the panel's title). The text is
 * justified left (0), center (1) or right (2) and aligned top (3), center (4) or bottom (5). A
 * message may stand in every list of the designer, the uninstaller's too.
 */
public class DisplayMessage extends InstallPanelAction {
    public static final String DISPLAY_NAME = "Display Message";
    /**
     * Built on the first request and reused; transient, so it is never saved.
     */
    private transient PanelView installPanel;

    static {
        ActionRegistry.registerAction(DisplayMessage.class, DISPLAY_NAME, null);
    }

    private String message;
    /**
     * Defaults: center justification (1) and center alignment (4).
     */
    private int justification = 1;
    private int alignment = 4;

    public DisplayMessage() {
    }

    /** The panel's title; saved as the title. */
    @Transient
    public String getStepTitle() {
        return getTitle();
    }

    public void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getJustification() {
        return justification;
    }

    public void setJustification(int justification) {
        this.justification = justification;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public PanelView getInstallPanel() {
        if (installPanel == null) {
            installPanel = new DisplayMessagePanel(this).getPanel();
        }
        return installPanel;
    }

    /**
     * Returning true from both lets the message stand in the uninstaller's lists too.
     */
    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
