/*
 * Shows the install pieces supplied by a subclass as a tree, with Add, Add-dynamic and Remove
 * buttons under it and a card panel that edits whichever node is selected. createUI must run
 * first, because it creates the tree, the model and the buttons that every other method uses.
 * loadFields then selects the first piece. A button click goes through actionPerformed, which
 * changes the pieces, reloads the model, restores a selection and sets whether Remove is enabled.
 * Tree selection changes arrive through onSelectionChanged, which chooses the card to show and
 * gives it the selected node.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.DesignerListNode;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import unnamed.ActionButton;
import unnamed.BackgroundColors;
import unnamed.DesignerCardLayout;
import unnamed.ComponentStyler;
import unnamed.CustomizerDefaults;
import unnamed.DragDropTree;
import unnamed.Fonts;
import unnamed.FrameFinder;
import unnamed.GridBagPanel;
import unnamed.Messages;
import unnamed.PlainPanel;
import unnamed.Platform;
import unnamed.ThemeColors;
import unnamed.TreeRootItem;
import unnamed.TreeScrollPane;

public abstract class TDesignerList extends TaskCustomizer implements ActionListener
{
    private TreeScrollPane treeModelHolder;
    /**
     * Created in buildTreePanel with this customizer as its owner; loadFields and actionPerformed
     * read the root and its children from it.
     */
    private DesignerListTreeModel treeModel;
    /**
     * Comes from the subclass hook createCustomizingPanel and edits every selected node that is
     * not a DynamicMergeModule.
     */
    private CustomizingPanel productPanel;
    private CustomizingPanel dynamicModulePanel;
    private DesignerCardLayout cardLayout;
    private PlainPanel customizerCardPane;
    private ActionButton addButton;
    private ActionButton removeButton;
    private ActionButton addDynamicButton;
    public final int preferredWidth = 390;

    public TDesignerList(ZGTaskButton button, DesignerHost host)
    {
        super(button, host);
    }

    public void createUI()
    {
        super.defaults = CustomizerDefaults.getDefaults();
        setForeground(ThemeColors.getTextColor());
        setBackground(BackgroundColors.getBackgroundColor());
        setFont(Fonts.customizerFont);
        // The tree goes in row 0 and the customizer cards in row 1, so the tree must be built
        // before the card panel it drives.
        addComponent(buildTreePanel(), 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), 10, 1.0D, 1.0D);
        // on these platforms the customizer panel does not stretch vertically
        if (Platform.noStretchPrimary || Platform.noStretchSecondary || Platform.noStretchTertiary)
            addComponent(buildCustomizerPanel(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0D, 0.0D);
        else
            addComponent(buildCustomizerPanel(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0D, 1.0D);
        // Must run after buildTreePanel, which is where the three buttons are created; before that
        // they are null.
        addButtonListeners();
        ComponentStyler.apply(this);
    }

    public void loadFields()
    {
        // Starts from a cleared selection so that a selection left over from an earlier load
        // cannot stay active when the first piece is selected.
        treeModelHolder.resetView();
        treeModelHolder.getTree().clearTreeSelection();
        Object firstPiece = treeModel.getChild(treeModel.getRoot(), 0);
        if(firstPiece != null)
            treeModelHolder.getTree().selectObject(firstPiece);
        // This runs even when firstPiece is null, so an empty list leaves Remove disabled.
        updateRemoveButton(firstPiece);
    }

    private JComponent buildTreePanel()
    {
        GridBagPanel treePanel = new GridBagPanel();
        treeModel = new DesignerListTreeModel(this);
        TreeRootItem rootItem = new TreeRootItem(this, 0, getRootLabel(), getRootTooltip());
        treeModelHolder = new TreeScrollPane(treeModel, rootItem, "com/zerog/ia/designer/images/installSetIcon.png", 390);
        // Runs after treeModelHolder is assigned, because getTree reads the tree from it.
        treeModel.bindTree(true, getTree());
        getTree().addTreeExpansionListener(treeModel);
        treeModelHolder.getTree().setShowsRootHandles(true);
        PlainPanel leftButtons = new PlainPanel();
        PlainPanel rightButtons = new PlainPanel();
        leftButtons.setLayout(new GridLayout());
        rightButtons.setLayout(new GridLayout());
        addButton = new ActionButton(getAddButtonLabel());
        addDynamicButton = new ActionButton(getAddDynamicButtonLabel());
        // The buttons are placed in one GridLayout row in the order Add, Add dynamic, Remove;
        // rightButtons is laid out at column 1 with nothing in it.
        removeButton = new ActionButton(Messages.get("Designer.Customizer.remove"));
        treePanel.setFont(Fonts.panelFont);
        leftButtons.add(addButton);
        leftButtons.add(addDynamicButton);
        leftButtons.add(removeButton);
        treePanel.addComponent(treeModelHolder, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        treePanel.addComponent(leftButtons, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 1.0D, 0.0D);
        treePanel.addComponent(rightButtons, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
        return treePanel;
    }

    private JComponent buildCustomizerPanel()
    {
        customizerCardPane = new PlainPanel();
        cardLayout = new DesignerCardLayout();
        customizerCardPane.setLayout(cardLayout);
        productPanel = createCustomizingPanel();
        dynamicModulePanel = new ADynamicMM();
        customizerCardPane.add("productCust", productPanel);
        customizerCardPane.add("noProduct", new ANoModules());
        customizerCardPane.add("dynamicCust", dynamicModulePanel);
        // Until a node is selected, the empty card is shown rather than a customizer with no
        // object.
        cardLayout.show(customizerCardPane, "noProduct");
        return customizerCardPane;
    }

    public void updateRemoveButton(Object selected)
    {
        if(selected != null && (selected instanceof DesignerListNode))
            removeButton.setEnabled(((DesignerListNode)selected).isRemovable());
        else
            removeButton.setEnabled(false);
    }

    private void addButtonListeners()
    {
        addButton.addActionListener(this);
        addDynamicButton.addActionListener(this);
        removeButton.addActionListener(this);
    }

    /**
     * Returns the last element of the subclass's list, for example index 2 when there are three
     * pieces, or null when the list is empty; Add selects it after the reload.
     */
    private Object getLastPiece()
    {
        Vector pieces = getPieces();
        if(pieces.size() > 0)
            return pieces.elementAt(pieces.size() - 1);
        return null;
    }

    /**
     * Add ends editing of a dynamic piece and targets the last piece. Add dynamic starts that
     * editing and keeps the current selection. Remove deletes the selected piece and chooses where
     * the selection goes next. Every path that does not return early reloads the model, reselects,
     * scrolls to the selection and updates Remove.
     */
    public void actionPerformed(ActionEvent event)
    {
        Component source = (Component)event.getSource();
        Object selection = null;
        if(source == addButton)
        {
            setEditing(false);
            selection = getLastPiece();
        } else
        if(source == removeButton)
        {
            InstallPiece piece = (InstallPiece)treeModelHolder.getTree().getSelectedObject();
            // With no children under the root there is nothing to remove, so Remove is only
            // disabled again.
            if(treeModel.getChildCount(treeModel.getRoot()) < 1)
            {
                updateRemoveButton(null);
                return;
            }
            if(piece != null)
            {
                // The next selection is found while the piece is still in the tree, since its
                // position is lost once removeFromTrees runs; if there is none, the first child is
                // used.
                selection = treeModel.getSelectionAfterRemoval(piece);
                if(selection == null)
                    selection = treeModel.getChild(treeModel.getRoot(), 0);
                // Listeners are notified and the piece is detached first; only then are empty
                // directories cleared and the host refreshed, so both see the tree without it.
                piece.notifyAllTargetListeners();
                piece.removeFromTrees();
                getInstaller().removeEmptyGhostDirectories();
                refreshAfterMerge();
                onPieceRemoved(piece);
                // If that removal emptied the list, there is nothing left to select, so the view
                // is reloaded and cleared and the method stops here.
                if(treeModel.getChildCount(treeModel.getRoot()) < 1)
                {
                    treeModel.reload();
                    getTree().clearTreeSelection();
                    treeModelHolder.invalidate();
                    updateRemoveButton(null);
                    return;
                }
            } else
            {
                updateRemoveButton(null);
                return;
            }
        } else
        if(source == addDynamicButton)
            setEditing(true);
        // Add dynamic and Add with an empty list reach here with no selection, so the object
        // already selected in the tree is kept.
        if(selection == null)
            selection = getTree().getSelectedObject();
        // The reload comes before selectObject so that the selection is made in the updated
        // structure.
        treeModel.reload();
        if(selection != null)
        {
            getTree().selectObject(selection);
            treeModelHolder.scrollToSelection();
        }
        treeModelHolder.invalidate();
        updateRemoveButton(selection);
    }

    public DragDropTree getTree()
    {
        return treeModelHolder.getTree();
    }

    public Frame getParentFrame()
    {
        return FrameFinder.getFrame(this);
    }

    private void refreshAfterMerge()
    {
        super.designerHost.refreshAfterMerge();
    }

    public void onSelectionChanged(TreeSelectionEvent event, TreeNode rootNode)
    {
        Object node = null;
        TreePath path = event.getNewLeadSelectionPath();
        if(path != null)
        {
            node = path.getLastPathComponent();
            // Selecting the root node passed in as rootNode shows the empty card rather than a
            // customizer.
            if(node != null && node != rootNode)
            {
                // Dynamic merge modules get their own card and panel; every other node that is not
                // the root goes to the subclass's product panel.
                if(node instanceof DynamicMergeModule)
                {
                    cardLayout.show(customizerCardPane, "dynamicCust");
                    dynamicModulePanel.setObject(node);
                } else
                {
                    cardLayout.show(customizerCardPane, "productCust");
                    productPanel.setObject(node);
                }
            } else
            {
                cardLayout.show(customizerCardPane, "noProduct");
            }
        } else
        {
            // A null lead path means nothing is selected, so the empty card is shown.
            cardLayout.show(customizerCardPane, "noProduct");
        }
        // node is still set when the root is selected, and it is not a DesignerListNode, so Remove
        // stays disabled.
        updateRemoveButton(node);
    }

    /**
     * getLastPiece calls size on this result, so it must return a Vector, which may be empty.
     */
    public abstract Vector getPieces();

    public void selectPiece(InstallPiece piece)
    {
        treeModelHolder.getTree().selectObject(piece);
    }

    /**
     * Add calls this with false and Add dynamic with true, before the tree is reloaded.
     */
    public abstract void setEditing(boolean dynamic);

    public abstract CustomizingPanel createCustomizingPanel();

    public abstract String getAddButtonLabel();

    public abstract String getAddDynamicButtonLabel();

    public abstract void onPieceRemoved(InstallPiece piece);

    public abstract String getRootLabel();

    public abstract String getRootTooltip();
}
