package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.LocalizedStrings;

/**
 * An action that talks to the end user in console mode, under a title.
 */
public class InstallConsoleAction extends Action {
    /** The title shown while none is set. */
    public static final String DEFAULT_TITLE = LocalizedStrings.get("InstallConsoleAction.defaultTitle");

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title, or the action's name while it has none. */
    public String getVisualNameSelf() {
        return title != null && title.trim().length() > 0 ? title : super.getVisualNameSelf();
    }
}
