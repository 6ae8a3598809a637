package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.DisplayScrollingMessagePanel;

import unnamed.ActionRegistry;
import unnamed.PanelView;

/**
 * A panel that shows a long message in a scrolling area under the step prompt: plain text, or
 * HTML (isHtml) whose links may open in the end user's browser (openExternalLinks). It may stand
 * in every list of the designer, the uninstaller's too.
 */
public class DisplayScrollingMessage extends InstallPanelAction {
    /**
     * Built on the first request and reused; transient, so it is never saved.
     */
    private transient PanelView installPanel;
    public static final String DISPLAY_NAME = "Display Scrolling Message";

    static {
        ActionRegistry.registerAction(DisplayScrollingMessage.class, DISPLAY_NAME, null);
    }

    private String messageText;
    private boolean isHtml;
    private boolean openExternalLinks;
    private String stepPrompt;

    public DisplayScrollingMessage() {
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * As a bean getter, getIsHtml names the property "isHtml"; renaming it changes the property
     * name saved with the project.
     */
    public boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    public boolean getOpenExternalLinks() {
        return openExternalLinks;
    }

    public void setOpenExternalLinks(boolean openExternalLinks) {
        this.openExternalLinks = openExternalLinks;
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public PanelView getInstallPanel() {
        if (installPanel == null) {
            installPanel = new DisplayScrollingMessagePanel(this).getPanel();
        }
        return installPanel;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
