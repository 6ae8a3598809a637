package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A task screen that shows a list of the project's pieces as a tree, with the properties (the
 * dashboard) and the rules of the selected piece beside it. The subclass builds the two sides and
 * says how pieces are put into and taken out of its list.
 */
public abstract class TreeTaskCustomizer extends TaskCustomizer {
    public TitledTreePanel treePanel;
    public PieceTreeModel treeModel;
    public ActionPropertiesPanel propertiesPanel;
    public RulesPanel rulesPanel;

    public TreeTaskCustomizer(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public abstract JComponent createActionsPanel();

    public abstract JComponent createTabbedPane();

    public abstract void addListeners();

    public abstract void updateButtonStates(Object selected);

    /** Shows the selected piece's dashboard again. */
    public abstract void refreshDashboard();

    /** Puts the piece into the list at the selection. */
    public abstract void insertPiece(InstallPiece piece);

    /** Takes the piece out of the list; gives the piece to select next. */
    public abstract InstallPiece removePiece(InstallPiece piece, boolean undoing);

    /** Whether the piece may stand in this list. */
    public abstract boolean checkPredicate(InstallPiece piece);

    /**
     * Puts the tree on the left and the tabs on the right, sharing the width by their weights. The
     * list asks for the width of its row of buttons, and the tabs for the least width the widest
     * dashboard needs, since a dashboard is only made once its action is selected, after the window
     * has its size.
     */
    public void createUI() {
        JComponent actions = createActionsPanel();
        JComponent tabs = createTabbedPane();
        // The preferred widths set the starting split: 360 + 700 + 30 of insets = 1090. At 1200
        // wide, the extra 110 goes 49.5 to the list and 60.5 to the tabs, by the weights 0.45 and
        // 0.55.
        actions.setPreferredSize(new Dimension(360, 300));
        tabs.setPreferredSize(new Dimension(700, 300));
        addComponent(actions, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 10, 5), GridBagConstraints.CENTER, 0.45, 1.0);
        addComponent(tabs, 1, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 5, 10, 10), GridBagConstraints.CENTER, 0.55, 1.0);
        // Listeners are added last, once both sides exist.
        addListeners();
    }

    public DragDropTree getTree() {
        // Null while treePanel is unset.
        return treePanel == null ? null : treePanel.getTree();
    }

    /** Shows the selected piece (or nothing) on the properties and rules tabs. */
    public void objectSelected(Object selected) {
        // The buttons first, then both tabs get the selection, then the dashboard is drawn for it.
        updateButtonStates(selected);
        propertiesPanel.setSelectedObject(selected);
        rulesPanel.setSelectedObject(selected);
        refreshDashboard();
    }

    /** Shows the list again, with the piece selected when it is given. */
    public void refreshAndSelect(InstallPiece piece) {
        // loadFields rebuilds the list first, and the piece is selected in the rebuilt tree.
        loadFields();
        if (piece != null) {
            getTree().selectObject(piece);
        }
    }

    /** Takes the piece out of the list and the tree; gives the piece to select next. */
    public InstallPiece detachPiece(InstallPiece piece) {
        // undoing is false: this is a removal, not the undo of an insertion.
        InstallPiece next = removePiece(piece, false);
        // The tree is refreshed after the list changed, so the removed piece no longer shows.
        treePanel.refresh();
        return next;
    }

    public void addPieceAtSelection(InstallPiece piece) {
        // Only inserts; unlike detachPiece, the tree is not refreshed here.
        insertPiece(piece);
    }
}
