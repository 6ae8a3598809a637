package com.zerog.ia.installer;

/**
 * A piece shown in one of the designer's lists (such as the merge modules a project takes in):
 * its name in the list, and whether the user may take it out of the list.
 */
public interface DesignerListNode {
    public String getVisualNameSelf();

    /**
     * false keeps the user from taking this node out of its list.
     */
    public boolean isRemovable();
}
