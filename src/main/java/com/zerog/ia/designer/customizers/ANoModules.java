/*
 * Shows a titled placeholder with a prompt label at its top-left while nothing is selected, and a
 * filler below it that takes the spare height. It edits no object, so setObject ignores whatever
 * it is given.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.DesignerBorder;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.FillerPanel;
import unnamed.LocalizedStrings;

/**
 * The panel a designer list shows below its tree while no entry (no merge module) is selected.
 */
public class ANoModules extends CustomizingPanel {
    public ANoModules() {
        setBorder(BorderFactory.createTitledBorder(new DesignerBorder(),
                " " + LocalizedStrings.get("Designer.Customizer.ANoModules.noModuleSelected") + " ", TitledBorder.LEFT,
                TitledBorder.TOP, DesignerFonts.titleFont));
        // Where other addComponent calls pass GridBagConstraints fill and anchor, this one passes
        // 0 and 18, which are NONE and NORTHWEST.
        addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ANoModules.selectOrImport")), 0, 0, 1, 1, 0,
                new Insets(10, 10, 0, 10), 18, 1.0, 0.0);
        // The filler has weighty 1.0 and fill BOTH (1), so it takes all spare height and keeps the
        // label at the top.
        addComponent(new FillerPanel(), 0, 1, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    /**
     * Nothing to fill, so a null or any other object is ignored.
     */
    public void setObject(Object object) {
    }
}
