/*
 * Lists the project's install sets through TPieceList and adds a Features tab beside Properties
 * and Rules. Whenever the selection changes or the list reloads, showFeatures rebuilds a column of
 * check boxes, one per project feature, ticked when the selected set holds it. Ticking or clearing
 * a box adds the feature to that set or removes it, and marks the project unsaved.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;

import java.beans.Customizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

import unnamed.DesignerCheckBox;
import unnamed.LocalizedStrings;
import unnamed.PlainPanel;

/**
 * The designer's screen of the project's install sets (InstallSetCust edits the selected one). Its
 * Features tab checks the features the selected set holds.
 */
public class TInstallSets extends TPieceList {
    /**
     * Emptied and refilled by showFeatures. It holds only the feature check boxes.
     */
    private final PlainPanel featuresPanel = new PlainPanel();

    public TInstallSets(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public Vector getPieces() {
        return getInstaller().getInstallSets();
    }

    public InstallPiece createPiece() {
        InstallSet set = new InstallSet();
        set.setInstallSetName("New Install Set");
        set.setShortName("New Inst");
        return set;
    }

    public Customizer createCustomizer() {
        return new InstallSetCust();
    }

    public void createUI() {
        super.createUI();
        featuresPanel.setLayout(new BoxLayout(featuresPanel, BoxLayout.Y_AXIS));
        // This comes after super.createUI, so tabs already exists. The scroll pane lets a long
        // feature list scroll.
        tabs.add(LocalizedStrings.get("Designer.Customizer.TInstallSets.features"), new JScrollPane(featuresPanel));
    }

    public void valueChanged(ListSelectionEvent event) {
        super.valueChanged(event);
        // Unlike the super call, this also runs for adjusting events, so the tab follows the list
        // through each event.
        showFeatures();
    }

    public void loadFields() {
        super.loadFields();
        // A selection that stays the same fires no event, so the tab is also rebuilt here to pick
        // up features added or renamed elsewhere.
        showFeatures();
    }

    /** A check box per feature of the project, checked when the selected set holds it. */
    private void showFeatures() {
        // With no set selected, the panel stays empty.
        featuresPanel.removeAll();
        InstallSet set = (InstallSet) pieceList.getSelectedValue();
        if (set != null) {
            Vector features = getInstaller().getInstallBundlesVector();
            Vector held = set.getInstallChildrenVector();
            for (int i = 0; i < features.size(); i++) {
                InstallPiece feature = (InstallPiece) features.elementAt(i);
                DesignerCheckBox box = new DesignerCheckBox(feature.getVisualName());
                // A set with a null children vector shows every box cleared.
                box.setSelected(held != null && held.contains(feature));
                // The lambda captures this set and feature, so each box keeps editing the set it
                // was built for.
                box.addActionListener(e -> {
                    if (box.isSelected()) {
                        set.addInstallChild(feature);
                    } else {
                        set.removeInstallChild(feature);
                    }
                    getInstaller().setSaveDirty(true);
                });
                featuresPanel.add(box);
            }
        }
        // removeAll and add do not lay the panel out again, so revalidate and repaint are needed
        // to show the new boxes.
        featuresPanel.revalidate();
        featuresPanel.repaint();
    }
}
