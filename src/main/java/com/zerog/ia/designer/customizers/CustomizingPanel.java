/*
 * Base for editor panels, each given its edited object through setObject.
 */
package com.zerog.ia.designer.customizers;

import unnamed.GridBagPanel;

public abstract class CustomizingPanel extends GridBagPanel {
    
    public CustomizingPanel() {
        super();
    }

    public abstract void setObject(Object pieceVector);
}
