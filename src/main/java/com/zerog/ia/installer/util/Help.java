package com.zerog.ia.installer.util;

/**
 * The help the installer shows: its title and text, and whether it is shown.
 */
public class Help {
    /**
     * Help is shown by default; the title and text stay null until set.
     */
    private boolean showHelp = true;
    private String title;
    private String helpText;

    public boolean getShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
}
