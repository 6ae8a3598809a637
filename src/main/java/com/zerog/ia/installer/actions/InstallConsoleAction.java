package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that talks to the end user in console mode, under a title.
 */
public class InstallConsoleAction extends Action {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
