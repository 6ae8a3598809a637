package com.zerog.ia.designer;

/**
 * The program that hosts the designer's task screens: its window, title and Edit menu.
 */
public interface DesignerHost {
    /** Shows the open project's name in the window title. */
    public void updateTitle();

    /**
     * Disables the Edit menu; enableEditMenu turns it back on.
     */
    public void disableEditMenu();

    /** Enables the Edit menu; the flag tells whether the selection has something to copy. */
    public void enableEditMenu(boolean hasSelection);

    /** Enables Paste when there is something to paste. */
    public void checkPasteItem();

    /** Shows the project again after other projects were merged into it. */
    public void refreshAfterMerge();
}
