package com.zerog.ia.designer.customizers;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.PanelBorder;
import unnamed.PlatformInfo;

/**
 * This is the panel that shows when none of the billboard appropriate tasks
 * are selected.
 */

public class noBillboard extends JPanel
{

    /**
     * Set once when the class loads and shared by every instance.
     */
    private static int panelHeight;

    public noBillboard()
    {
        //set the attributes
        setBackground(DesignerColors.getHighlightColor());
        setBorder(BorderFactory.createTitledBorder(
            new PanelBorder(),
            " No Billboard Selected ",
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titleFont));
    }

    static
    {
        /**
         * define the size of the panel
         */
        if (PlatformInfo.reducedPanelHeight
            || PlatformInfo.reducedDialogHeight
            || PlatformInfo.reducedWindowHeight)
            panelHeight = 275;
        else
            panelHeight = 385;
    }

    /**
     * get the size for this panel
     */
    public Dimension getSize()
    {
        // Only the height is fixed; the width follows whatever the layout last gave the panel.
        return new Dimension(
            super.getSize().width,
            panelHeight);
    }

    public Dimension getMaximumSize()
    {
        // Minimum, maximum and preferred sizes all return getSize, so a layout cannot stretch or
        // shrink the panel's height.
        return this.getSize();
    }

    public Dimension getMinimumSize()
    {
        return this.getSize();
    }

    public Dimension getPreferredSize()
    {
        return this.getSize();
    }
}
