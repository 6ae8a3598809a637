package com.zerog.ia.designer;

import java.awt.Color;

import unnamed.DesignerColors;
import unnamed.GridBagPanel;

/**
 * A panel of the designer's screens.
 */
public class DesignerComponent extends GridBagPanel {
    /**
     * Set once when the class loads, from the designer colors of that moment.
     */
    public static Color backgroundColor = DesignerColors.getBackgroundColor();
}
