/*
 * Gives a task screen a single-selection list of one kind of project piece, with Add and Remove
 * below it and, beside it, tabs holding that kind's customizer and a rules panel. Subclasses
 * supply the installer's vector, new pieces and the customizer. createUI must run before
 * loadFields or any selection event, since those use the customizer, rules panel and Remove button
 * it creates. The list model holds the vector's own piece objects and is refilled from the vector
 * after every Add or Remove. The selection decides what the customizer and the rules tab show.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.DesignerButton;
import unnamed.DesignerCanvas;
import unnamed.LocalizedStrings;
import unnamed.RulesPanel;

/**
 * A task screen that lists one kind of the project's pieces (features, install sets, components):
 * Add and Remove change the list, and the selected piece is shown in the kind's customizer and on
 * the rules tab.
 */
public abstract class TPieceList extends TaskCustomizer implements ActionListener, ListSelectionListener {
    /**
     * Holds the pieces themselves, in vector order; the cell renderer turns each into its visual
     * name.
     */
    public final DefaultListModel listModel = new DefaultListModel();
    public final JList pieceList = new JList(listModel);
    /** The area that draws the list. */
    public final DesignerCanvas listCanvas = new DesignerCanvas();
    public JTabbedPane tabs;
    public RulesPanel rulesPanel;
    private DesignerButton addButton;
    private DesignerButton removeButton;
    /**
     * Made once in createUI and reused for every selected piece. It is cast to Component to go
     * into the tabs.
     */
    private Customizer customizer;

    public TPieceList(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    /** The installer's vector of the pieces this screen lists. */
    public abstract Vector getPieces();

    /** A new piece, named, for Add. */
    public abstract InstallPiece createPiece();

    /** The customizer of the selected piece, a panel. */
    public abstract Customizer createCustomizer();

    public void createUI() {
        customizer = createCustomizer();
        pieceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pieceList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                // Passes the visual name instead of the piece, so the default renderer shows plain
                // text. Every element must be an InstallPiece or this cast fails.
                return super.getListCellRendererComponent(list, ((InstallPiece) value).getVisualName(), index, selected, focus);
            }
        });
        // Selection changes reach valueChanged, which shows the piece.
        pieceList.addListSelectionListener(this);
        listCanvas.add(new JScrollPane(pieceList));
        addButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.add"));
        removeButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.remove"));
        addButton.setName("addButton");
        removeButton.setName("removeButton");
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        buttons.setOpaque(false);
        buttons.add(addButton);
        buttons.add(removeButton);
        rulesPanel = new RulesPanel(this);
        tabs = new JTabbedPane();
        // The customizer and the rules panel share the right side as two tabs.
        tabs.add(LocalizedStrings.get("Designer.Customizer.properties"), (Component) customizer);
        tabs.add(LocalizedStrings.get("Designer.Customizer.rules"), rulesPanel);
        // Extra width splits 35% to the list and 65% to the tabs. The tabs span both rows, beside
        // the list and the buttons.
        addComponent(listCanvas, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 5, 5), GridBagConstraints.CENTER, 0.35, 1.0);
        addComponent(buttons, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 10, 5), GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(tabs, 1, 0, 1, 2, GridBagConstraints.BOTH, new Insets(10, 5, 10, 10), GridBagConstraints.CENTER, 0.65, 1.0);
    }

    /** Fills the list from the project, keeping the selection where it can. */
    public void loadFields() {
        Object selected = pieceList.getSelectedValue();
        listModel.clear();
        // With no installer, the list ends empty.
        Vector pieces = getInstaller() == null ? new Vector() : getPieces();
        for (int i = 0; i < pieces.size(); i++) {
            listModel.addElement(pieces.elementAt(i));
        }
        // Example: after Remove, the removed piece is no longer in the model, so index 0 is
        // chosen. After Add, the old selection is kept here, and actionPerformed then selects the
        // new piece.
        if (selected != null && listModel.contains(selected)) {
            pieceList.setSelectedValue(selected, true);
        } else if (!listModel.isEmpty()) {
            pieceList.setSelectedIndex(0);
        } else {
            // When the list ends empty, the customizer and rules tab are cleared here rather than
            // left showing a removed piece.
            showPiece(null);
        }
        // Remove is enabled only while there is a piece to remove; Add stays enabled.
        removeButton.setEnabled(!listModel.isEmpty());
    }

    /** Shows the pieces' names again. */
    public void refreshList() {
        pieceList.repaint();
    }

    public void valueChanged(ListSelectionEvent event) {
        // Adjusting events come while the selection is still changing, so only the final selection
        // is shown.
        if (!event.getValueIsAdjusting()) {
            showPiece(pieceList.getSelectedValue());
        }
    }

    private void showPiece(Object piece) {
        // customizer and rulesPanel are set only in createUI; calling this before it throws
        // NullPointerException.
        customizer.setObject(piece);
        rulesPanel.setSelectedObject(piece);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == addButton) {
            InstallPiece piece = createPiece();
            // The new piece is tied to the installer and given it as visual parent before it
            // enters the vector.
            piece.setInstaller(getInstaller());
            piece.visualParent = getInstaller();
            getPieces().addElement(piece);
            getInstaller().setSaveDirty(true);
            // Reloads the list from the vector, then selects the new piece, which fires
            // valueChanged and shows it in the customizer.
            loadFields();
            pieceList.setSelectedValue(piece, true);
        } else if (event.getSource() == removeButton && pieceList.getSelectedValue() != null) {
            // Goes through removePiece so that subclasses such as TBundles can detach the piece
            // elsewhere first.
            removePiece((InstallPiece) pieceList.getSelectedValue());
            getInstaller().setSaveDirty(true);
            loadFields();
        }
    }

    /** Takes the piece out of the project. */
    public void removePiece(InstallPiece piece) {
        getPieces().removeElement(piece);
        // Listeners are notified after the piece has left the vector.
        piece.notifyAllTargetListeners();
    }
}
