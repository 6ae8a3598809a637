package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.LocalizedStrings;

/**
 * The panel of a CustomizeBundles: a check box per feature of the installer, ticked for those of
 * the set to install (all while there is none). The ticked features become the set to install
 * when the end user goes on and again when the install starts (applySelections).
 */
public class CustomizeBundlesPanel extends ActionInstallPanel {
    private final CustomizeBundles action;
    private Vector features;
    private Vector checkBoxes;

    public CustomizeBundlesPanel(CustomizeBundles action) {
        super(action);
        this.action = action;
    }

    /** Builds the check boxes; false when the installer has no features to choose. */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // Non-null checkBoxes means the panel is already built. A second call keeps the end user's
        // ticks.
        if (checkBoxes != null) {
            return true;
        }
        // Returning false before building leaves checkBoxes null, so applySelections then changes
        // nothing.
        if (!action.isCustomizable()) {
            return false;
        }
        getPanel();
        Installer installer = action.getInstaller();
        InstallSet set = installer.getSetToInstall();
        // A null list means there is no set to install yet; every box then starts ticked.
        Vector chosen = set == null ? null : set.getInstallChildrenVector();
        // A copy whose order matches checkBoxes; applySelections pairs them by index.
        features = new Vector(installer.installBundles);
        checkBoxes = new Vector();
        JPanel boxes = new JPanel();
        boxes.setLayout(new BoxLayout(boxes, BoxLayout.Y_AXIS));
        for (int i = 0; i < features.size(); i++) {
            InstallBundle feature = (InstallBundle) features.elementAt(i);
            JCheckBox box = new JCheckBox(VariableManager.getInstance().substitute(feature.getVisualNameSelf()),
                    chosen == null || chosen.contains(feature));
            box.setOpaque(false);
            checkBoxes.addElement(box);
            boxes.add(box);
        }
        // The glue keeps the boxes at the top when the scroll pane is taller.
        boxes.add(Box.createVerticalGlue());
        panel.add(new JLabel(VariableManager.getInstance().substitute(LocalizedStrings.get("CustomizeBundlesPanel.prompt"))),
                BorderLayout.NORTH);
        panel.add(new JScrollPane(boxes), BorderLayout.CENTER);
        return true;
    }

    /** Makes the ticked features the installer's set to install; nothing while the panel was not shown. */
    public void applySelections() {
        if (checkBoxes == null) {
            return;
        }
        Vector chosen = new Vector();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (((JCheckBox) checkBoxes.elementAt(i)).isSelected()) {
                chosen.addElement(features.elementAt(i));
            }
        }
        // A new set holds only the ticked features. With none ticked it is empty, and going on is
        // still allowed.
        InstallSet custom = new InstallSet();
        custom.setInstallChildrenVector(chosen);
        action.getInstaller().setSetToInstall(custom);
    }

    public boolean okToContinue() {
        applySelections();
        return true;
    }
}
