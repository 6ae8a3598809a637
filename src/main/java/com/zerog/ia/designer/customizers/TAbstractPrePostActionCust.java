/*
 * Presents an editable tree of install actions taken from a subclass's getActions list, with
 * buttons to add, remove and reorder actions, move them into or out of action groups, and drop
 * them by drag and drop. loadFields copies that list into rootPieces, and the nested
 * ActionsTreeModel serves rootPieces as the children of the tree root. Each button or drop edits
 * rootPieces or a group's visual children, marks the installer dirty and calls refreshAndSelect.
 * Pieces inside a BuildTimeMergeModule are read-only: their buttons are disabled, drops on or from
 * them are refused, and they are drawn in italics. createActionsPanel and createTabbedPane must
 * run before addListeners and loadFields, since those dereference the buttons, panels and tree
 * they assign.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.ObjectCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ActionPropertiesPanel;
import unnamed.ChangeAware;
import unnamed.CompositeIcon;
import unnamed.DesignerColors;
import unnamed.DesignerFlags;
import unnamed.DesignerFonts;
import unnamed.DesignerTabbedPane;
import unnamed.DragDropTree;
import unnamed.GridBagPanel;
import unnamed.IconButton;
import unnamed.ImageLoader;
import unnamed.Localizer;
import unnamed.PieceTreeCellRenderer;
import unnamed.PieceTreeModel;
import unnamed.PlainPanel;
import unnamed.RuledTitledLabel;
import unnamed.RulesPanel;
import unnamed.TabStyles;
import unnamed.TextButton;
import unnamed.TitledTreePanel;
import unnamed.TreeTaskCustomizer;

public abstract class TAbstractPrePostActionCust extends TreeTaskCustomizer implements ActionListener {

  private boolean initialized = false;
  /**
   * Holds the Vector returned by getActions; the move buttons, insertPiece, removePiece and the
   * tree model all read and change this same Vector in place.
   */
  private Vector rootPieces;
  /**
   * Starts true and is set true for the whole of each loadFields call, then cleared when the
   * reload finishes.
   */
  private boolean rebuilding = true;

  public final int defaultWidth = 405;
  public final int defaultHeight = 25;

  /**
   * A place to add new actions.
   */
  private TextButton addButton;

  /**
   * A place to remove a action.
   */
  private TextButton removeButton;

  /**
   * A place to move an action up.
   */
  private IconButton moveUpButton;

  /**
   * A place to move an action down.
   */
  private IconButton moveDownButton;


  /**
   * A place to move an action left.
   */
  private IconButton moveLeftButton;

  /**
   * A place to move an action right.
   */
  private IconButton moveRightButton;

  /**
   * Last object given to setObject, compared by identity to detect that a different object is
   * being edited.
   */
  public Object currentObject=null;
  /**
   * When true, the next loadFields selects the first top-level action instead of restoring the
   * previous selection.
   */
  public boolean resetSelection=true;
  public boolean suppressEvents=false;

  /**
   * Supplies the top-level actions; the installer-binding loop in loadFields tolerates a null
   * result.
   */
  public abstract Vector getActions();

  public abstract String getTitle();

  public abstract String getListTitle();

  /**
   * Name of a public no-argument static boolean method that checkPredicate looks up on each
   * piece's class.
   */
  public abstract String getCapabilityKey();

  public TAbstractPrePostActionCust(ZGTaskButton zgTaskButton, DesignerHost designerHost) {
    super(zgTaskButton, designerHost);
  }

  /**
   * Only a different object (by identity) forces the selection reset; passing the same object
   * again keeps the current selection, and the superclass is called in both cases.
   */
  public synchronized void setObject(Object newObject) {
    if (currentObject != newObject) {
      currentObject = newObject;
      resetSelection = true;
    }
    super.setObject(newObject);
  }

  /**
   * Rebinds every top-level piece to the current installer and refreshes the tree. The selection
   * is read before refresh and clearTreeSelection, because both would otherwise lose it.
   */
  public void loadFields() {
    rebuilding = true;
    rootPieces = getActions();
    for (int i = 0; rootPieces != null && i < rootPieces.size(); i++) {
      ((InstallPiece) rootPieces.elementAt(i)).setInstaller(getInstaller());
    }
    Object selectedElement = treePanel.getTree().getSelectedObject();
    treePanel.refresh();
    treePanel.getTree().clearTreeSelection();

    if (selectedElement == null || resetSelection) {
      resetSelection = false;
      // Falls back to the first top-level action; getChild returns null for an empty list, in
      // which case nothing is selected.
      selectedElement = treePanel.getTreeModel().getChild(treePanel.getTreeModel().getRoot(), 0);
    }

    if (selectedElement != null) {
      treePanel.getTree().selectObject(selectedElement);
      // objectSelected is also called directly, so the selection-handling code runs for the
      // restored piece as well as the tree highlight.
      objectSelected(selectedElement);
    }
    if (DesignerFlags.clearRulesOnRefresh) {
      if (rulesPanel != null) {
        rulesPanel.setSelectedObject(null);
      }
    }
    rebuilding = false;
  }

  public JComponent createActionsPanel() {
    GridBagPanel actionsPanel = new GridBagPanel();
    actionsPanel.setBackground(getBackground());

    // Assigns the inherited treeModel and treePanel fields that the rest of the class reads
    // through getTree and treePanel.
    treeModel = new ActionsTreeModel(this);
    ActionTreeCellRenderer lActionTreeCellRenderer = new ActionTreeCellRenderer(treeModel);

    RuledTitledLabel leftTitle = new RuledTitledLabel(this, 6, getTitle(), getListTitle(), null);
    treePanel = new TitledTreePanel(treeModel, leftTitle, lActionTreeCellRenderer, -1);
    treePanel.getTree().setShowsRootHandles(true);
    treePanel.getTreeModel().bindTree(true, treePanel.getTree());
    // Routes drops on the tree through importData of the inner drop handler.
    treePanel.getTree().setDropHandler(new PrePostActionsTreeDropTargetListener(), true);


    // Register the expansion listener with the tree.
    ((ActionsTreeModel)treeModel).registerExpansionListener();

    // Panel holding the add and remove buttons
    Container buttonContainer = new PlainPanel();

    // Panel holding the move buttons
    Container moveButtonContainer = new PlainPanel();

    // Set the layout
    buttonContainer.setLayout(new GridLayout());
    moveButtonContainer.setLayout(new GridLayout());

    // Create the buttons
    addButton = new TextButton(Localizer.get("Designer.Customizer.TAbstractPrePostActionCust.addAction"));
    removeButton = new TextButton(Localizer.get("Designer.Customizer.TAbstractPrePostActionCust.remove"));
    moveUpButton = new IconButton(
        new ImageIcon(
        ImageLoader.load("com/zerog/ia/designer/images/arrow_up.gif")));
    moveDownButton = new IconButton(
        new ImageIcon(
        ImageLoader.load("com/zerog/ia/designer/images/arrow_down.gif")));
    moveLeftButton = new IconButton(
        new ImageIcon(
        ImageLoader.load("com/zerog/ia/designer/images/arrow_left.gif")));
    moveRightButton = new IconButton(
        new ImageIcon(
        ImageLoader.load("com/zerog/ia/designer/images/arrow_right.gif")));
    moveUpButton.setToolTipText(Localizer.get("Designer.Customizer.TAbstractPrePostActionCust.moveActionUp"));
    moveDownButton.setToolTipText(Localizer.get("Designer.Customizer.TAbstractPrePostActionCust.moveActionDown"));

    // Set the fonts
    actionsPanel.setFont(DesignerFonts.defaultFont);

    treePanel.setBackground(DesignerColors.getTreeBackground());

    // Add the buttons
    buttonContainer.add(addButton);
    buttonContainer.add(removeButton);
    moveButtonContainer.add(moveUpButton);
    moveButtonContainer.add(moveDownButton);
    moveButtonContainer.add(moveLeftButton);
    moveButtonContainer.add(moveRightButton);


    // Add the pieces
    actionsPanel.addComponent(treePanel, 0, 1, 0, 1, 1,
        new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
    actionsPanel.addComponent(buttonContainer, 1, 2, 1, 1, 0,
        new Insets(0, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
    actionsPanel.addComponent(moveButtonContainer, 2, 2, 1, 1, 0,
        new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

    return actionsPanel;
  }

  public JComponent createTabbedPane() {
    DesignerTabbedPane pane = new DesignerTabbedPane(0);

    // Create the panels
    propertiesPanel = new ActionPropertiesPanel(this);
    rulesPanel = new RulesPanel(this);

    // Add the panels to the tabbed pane
    pane.addPanel(Localizer.get("Designer.Customizer.properties"), propertiesPanel, TabStyles.getActiveStyle(), TabStyles.getInactiveStyle());
    pane.addPanel(Localizer.get("Designer.Customizer.rules"), rulesPanel, TabStyles.getActiveStyle(), TabStyles.getInactiveStyle());

    // Return the tabbed pane
    return pane;
  }

  /**
   * Chooses one of four button states for the selection: nothing or a non-piece, a child of a
   * merge module, a ghost directory, or an ordinary action. It returns early while hidden; the
   * componentShown listener calls it again once the panel appears.
   */
  public void updateButtonStates(Object newObject) {
    if (! isShowing()) {
      return;
    }

    addButton.setEnabled(true);

    /**
     * if anything is selected then enable the remove button
     */
    if (newObject == null || !(newObject instanceof InstallPiece)) {
      removeButton.setEnabled(false);
      moveUpButton.setEnabled(false);
      moveDownButton.setEnabled(false);
      moveLeftButton.setEnabled(false);
      moveRightButton.setEnabled(false);
      designerHost.disableEditMenu();
    } else if (((InstallPiece) newObject).getVisualParent() instanceof BuildTimeMergeModule) {
      removeButton.setEnabled(false);
      addButton.setEnabled(false);
      moveDownButton.setEnabled(false);
      moveUpButton.setEnabled(false);
      moveLeftButton.setEnabled(false);
      moveRightButton.setEnabled(false);
      designerHost.disableEditMenu();
    } else if (newObject instanceof GhostDirectory) {
      removeButton.setEnabled(false);
      // A ghost directory's visual parent is cast to Installer, and its position in that
      // installer's actions list decides the arrows: up is off when it is first and down is off
      // when it is last. Left and right keep whatever state they had before.
      Vector actions = ((Installer) ((InstallPiece) newObject).getVisualParent()).actions;
      moveUpButton.setEnabled(actions.elementAt(0) != newObject);
      moveDownButton.setEnabled(actions.elementAt(actions.size() - 1) != newObject);
      designerHost.disableEditMenu();
    } else {
      removeButton.setEnabled(true);
      moveUpButton.setEnabled(true);
      moveDownButton.setEnabled(true);
      moveLeftButton.setEnabled(hasParent((InstallPiece) newObject));
      moveRightButton.setEnabled(canMoveRight((InstallPiece) newObject));
      Enumeration rules = ((InstallPiece) newObject).getRules();
      // The edit menu is enabled only when the piece has at least one rule.
      designerHost.enableEditMenu(rules != null && rules.hasMoreElements());
    }
    designerHost.checkPasteItem();
  }

  /**
   * Move-left is offered whenever the piece has any visual parent, that is, whenever it is nested.
   */
  private boolean hasParent(InstallPiece pieceToCheck) {
    if (pieceToCheck.getVisualParent() == null) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * True only when the previous sibling is an ActionGroup that is not a BuildTimeMergeModule.
   * Example: siblings [A, Group, C] give C (index 2) true because element 1 is Group, and A (index
   * 0) false.
   */
  private boolean canMoveRight(InstallPiece pieceToCheck) {
    InstallPiece component;
    Vector siblings;
    if ((component = pieceToCheck.getVisualParent()) == null) {
      siblings = rootPieces;
    } else {
      siblings = component.visualChildren;
    }
    int indexOfMe = siblings.indexOf(pieceToCheck);
    if (indexOfMe == 0) {
      return false;
    }
    InstallPiece possibleActionGroup = (InstallPiece) siblings.elementAt(indexOfMe - 1);
    return ((possibleActionGroup instanceof ActionGroup) && !(possibleActionGroup instanceof BuildTimeMergeModule));
  }

  /**
   * Needs createActionsPanel and createTabbedPane to have run first, since it dereferences the
   * buttons and propertiesPanel.
   */
  public void addListeners() {
    /**
     * Add the action listeners
     */
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    moveUpButton.addActionListener(this);
    moveDownButton.addActionListener(this);
    moveLeftButton.addActionListener(this);
    moveRightButton.addActionListener(this);

    /**
     * Add the item listeners
     */
    propertiesPanel.addItemListener(new ItemListener() {
      // A piece reported by the properties panel is first notified of the change, then placed
      // relative to the current tree selection by insertPiece, then shown selected.
      public void itemStateChanged(ItemEvent e) {
        notifyPieceChanged((InstallPiece) e.getItem());
        insertPiece((InstallPiece) e.getItem());
        refreshAndSelect((InstallPiece)e.getItem());
      }
    });

    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        updateButtonStates(getTree().getSelectedObject());
      }
    });


  }

  /**
   * Each branch sets selectedPiece to the piece to reselect and falls through to refreshAndSelect.
   * A branch that returns early skips the refresh, and the add branch passes null.
   */
  public void actionPerformed(ActionEvent ae) {
    /**
     * cache the event source
     */
    Component source = (Component) ae.getSource();
    InstallPiece selectedPiece = null;

    /**
     * perform actions based on the event source
     */
    if (source == addButton) {
      propertiesPanel.addAction();

    } else if (source == removeButton) {
      InstallPiece piece = (InstallPiece) getTree().getSelectedObject();
      // detachPiece supplies the piece to select afterwards, and the properties panel is told of
      // the removal only after that.
      selectedPiece = detachPiece(piece);
      propertiesPanel.removeAction();
    } else if (source == moveUpButton) {
      InstallPiece component = (InstallPiece) getTree().getSelectedObject();
      selectedPiece = component;
      if (component == null) {
        return;
      }
      InstallPiece componentsParent = component.getVisualParent();
      Vector vectorToMove;
      if (componentsParent == null) {
        vectorToMove = rootPieces;
      } else {
        vectorToMove = componentsParent.visualChildren;
      }
      int indexOfComponent = vectorToMove.indexOf(component);
      // Nothing happens when the piece is already first (index 0) or is not in the list (-1).
      if (indexOfComponent <= 0) {
        return;
      }
      // Swaps the piece with its upper neighbour. Example: [A, B, C] with C at index 2 becomes [A,
      // C, B].
      Object temp = vectorToMove.elementAt(indexOfComponent - 1);
      vectorToMove.setElementAt(vectorToMove.elementAt(indexOfComponent), indexOfComponent - 1);
      vectorToMove.setElementAt(temp, indexOfComponent);
      // Both flags are raised because a reorder changes the saved project and the built installer
      // alike.
      getInstaller().setSaveDirty(true);
      getInstaller().setBuildDirty(true);
    } else if (source == moveDownButton) {
      InstallPiece component = (InstallPiece) getTree().getSelectedObject();
      selectedPiece = component;
      if (component == null) {
        return;
      }
      InstallPiece componentsParent = component.getVisualParent();
      Vector vectorToMove;
      if (componentsParent == null) {
        vectorToMove = rootPieces;
      } else {
        vectorToMove = componentsParent.visualChildren;
      }
      int indexOfComponent = vectorToMove.indexOf(component);
      // Nothing happens when the piece is already last. Example: in [A, B, C], B at index 1 is
      // below size-1 = 2, so it swaps with C to give [A, C, B].
      if (indexOfComponent >= vectorToMove.size() - 1) {
        return;
      }
      Object temp = vectorToMove.elementAt(indexOfComponent + 1);
      vectorToMove.setElementAt(vectorToMove.elementAt(indexOfComponent), indexOfComponent + 1);
      vectorToMove.setElementAt(temp, indexOfComponent);
      getInstaller().setSaveDirty(true);
      getInstaller().setBuildDirty(true);
    } else if (source == moveLeftButton) {
      InstallPiece component = (InstallPiece) getTree().getSelectedObject();
      selectedPiece = component;
      if (component == null) {
        return;
      }
      InstallPiece componentsParent = component.getVisualParent();
      // The parent is dereferenced without a check; the left button is only enabled through
      // hasParent, which guarantees a visual parent.
      InstallPiece grandparent = componentsParent.getVisualParent();

      // When the parent is top-level, the piece is inserted into rootPieces just after its parent
      // and then removed from it. Example: rootPieces [G, X] with G holding [a, b]; moving b left
      // gives [G, b, X] and G holding [a].
      if (grandparent == null) {
        int indexOfParent = rootPieces.indexOf(componentsParent);
        rootPieces.add(indexOfParent + 1, component);
        componentsParent.removeVisualChild(component);
      } else {
        int indexOfParent = grandparent.visualChildren.indexOf(componentsParent);
        // Otherwise the piece is added to the grandparent just after its old parent.
        grandparent.addVisualChild(component, indexOfParent + 1);
      }
      getInstaller().setSaveDirty(true);
      getInstaller().setBuildDirty(true);

    } else if (source == moveRightButton) {

      InstallPiece component = (InstallPiece) getTree().getSelectedObject();
      selectedPiece = component;
      if (component == null) {
        return;
      }
      InstallPiece componentsParent;
      Vector vectorToMove;
      int indexOfComponent;

      componentsParent = component.getVisualParent();
      if (componentsParent == null) {
        vectorToMove = rootPieces;
      } else {
        vectorToMove = componentsParent.visualChildren;
      }
      indexOfComponent = vectorToMove.indexOf(component);
      if (indexOfComponent == 0) {
        return;
      }

      // Only a preceding ActionGroup can receive the piece, which is appended as that group's last
      // child. Example: [A, G, C] moving C right gives [A, G] with C at the end of G's children.
      // The right button is only enabled when canMoveRight holds.
      InstallPiece possibleActionGroup = (InstallPiece) vectorToMove.elementAt(indexOfComponent - 1);

      if (possibleActionGroup instanceof ActionGroup) {
        possibleActionGroup.addVisualChild(component);
        // Top-level pieces live in rootPieces rather than in a parent's child list, so they are
        // removed from it explicitly.
        if (vectorToMove == rootPieces) {
          rootPieces.remove(component);
        }
      } else {
        return;
      }

      getInstaller().setSaveDirty(true);
      getInstaller().setBuildDirty(true);
    }

    refreshAndSelect(selectedPiece);
  }

  /**
   * Besides refreshing the properties, redraws the preview of an InstallPanelAction's dashboard
   * unless that action sits directly in a merge module.
   */
  public void refreshDashboard() {
    if (propertiesPanel != null) {
      propertiesPanel.refresh();
    }

    InstallPiece selectedPiece = (InstallPiece) getTree().getSelectedObject();

    if (selectedPiece instanceof InstallPanelAction) {
      ActionDashboard ad = (ActionDashboard) DesignerClassProvider.getInstance().getDashboard(propertiesPanel, selectedPiece.getClass());
      if (ad instanceof InstallPanelActionDashboard && ! (selectedPiece.getVisualParent() instanceof BuildTimeMergeModule)) {
        ((InstallPanelActionDashboard) ad).updatePreview();
      }
    }
  }

  /**
   * Returns null until createTabbedPane has created propertiesPanel.
   */
  public Window getOwnerWindow() {
    Window window = null;
    if (propertiesPanel != null) {
      window = ((AbstractActionsContainer) propertiesPanel).ownerWindow;
    }
    return window;
  }

  /**
   * Places a new piece relative to the current selection. It goes at top level when nothing is
   * selected, when the selection is neither a group nor directly inside one, or when a merge
   * module is involved. Otherwise it goes into the group. Example: with group G [a, b] and a
   * selected, the piece becomes G's child at index 1, between a and b.
   */
  public void insertPiece(InstallPiece newPiece) {
    Object selected = getTree().getSelectedObject();
    InstallPiece pieceToBoundChecking = (InstallPiece) selected;
    if (pieceToBoundChecking == null || ! ( (pieceToBoundChecking instanceof ActionGroup) || (pieceToBoundChecking.getVisualParent() instanceof ActionGroup)) || (pieceToBoundChecking instanceof BuildTimeMergeModule) || (pieceToBoundChecking.getVisualParent() instanceof BuildTimeMergeModule)) {
      // No selection inserts at the front; otherwise the piece goes just after the selected piece.
      // Example: [A, B] with A selected gives index 1.
      int nextIndex = (pieceToBoundChecking == null ? 0 : rootPieces.indexOf(pieceToBoundChecking) + 1);
      if (newPiece != null) {
        // A null piece is ignored in the top-level case, and no dirty flag is set then.
        rootPieces.insertElementAt(newPiece, nextIndex);
        ((Installer) ((ObjectCustomizer) this).editedObject).setSaveDirty(true);
      }
    } else {
      InstallPiece newParent;
      int nextIndex;
      if (pieceToBoundChecking instanceof ActionGroup) {
        newParent = pieceToBoundChecking;
        // A selected group receives the new piece as its first child.
        nextIndex = 0;
      } else {
        newParent = pieceToBoundChecking.getVisualParent();
        Vector siblings = newParent.getVisualChildrenVector();
        nextIndex = siblings.indexOf(pieceToBoundChecking) + 1;
      }
      newParent.addVisualChild(newPiece, nextIndex);
      ((Installer) ((ObjectCustomizer) this).editedObject).setSaveDirty(true);
    }
  }

  /**
   * The parent argument is ignored; placement is decided by the current tree selection, as in
   * insertPiece.
   */
  public void handlePieceAdded(InstallPiece parent, InstallPiece piece) {
    insertPiece(piece);
  }

  /**
   * Removes the piece, marks the installer dirty and returns the neighbour to select next. Top
   * level: the piece now at the same index, or the previous one if the last was removed, or null
   * if the list is empty. Example: removing C from [A, B, C] leaves size 2, equal to index 2, so B
   * is returned.
   */
  public InstallPiece removePiece(InstallPiece piece, boolean undoing) {
    if (piece == null) {
      return null;
    }
    Object installer = ((ObjectCustomizer) this).editedObject;
    ((Installer)installer).setDirtyFlags();
    InstallPiece newSelection = null;
    InstallPiece parent = piece.getVisualParent();
    if (parent == null) {
      int indexOfMe = rootPieces.indexOf(piece);
      rootPieces.removeElement(piece);
      piece.notifyAllTargetListeners();

      if (rootPieces.size() != 0) {
        if (indexOfMe == rootPieces.size()) {
          --indexOfMe;
        }
        newSelection = (InstallPiece) rootPieces.elementAt(indexOfMe);
      }

      return newSelection;
    }
    Vector siblings = parent.getVisualChildrenVector();
    int indexOfMe = siblings.indexOf(piece);
    parent.removeVisualChild(piece);
    // For a nested piece the same rule applies among its siblings, except that emptying the group
    // returns the group itself. Example: removing b from G [a, b] returns a, and removing a from G
    // [a] returns G.
    if (parent.getVisualChildrenVector().size() == 0) {
      newSelection = parent;
    } else {
      if (parent.getVisualChildrenVector().size() == indexOfMe) {
        newSelection = (InstallPiece) parent.getVisualChildrenVector().elementAt(indexOfMe - 1);
      } else {
        newSelection = (InstallPiece) parent.getVisualChildrenVector().elementAt(indexOfMe);
      }
    }
    return newSelection;
  }

  /**
   * Looks up the method named by getCapabilityKey on the piece's runtime class and invokes it with
   * no target object and no arguments. Any exception, including a missing method or a non-static
   * one, prints a stack trace and yields false.
   */
  public boolean checkPredicate(InstallPiece piece) {
    boolean result = false;

    try {
      Class classToCheck = piece.getClass();
      Method predicateMethod = classToCheck.getMethod(getCapabilityKey());
      Boolean returnObject = (Boolean) predicateMethod.invoke(null);
      if (returnObject.booleanValue()) {
        result = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (result);
  }

  /**
   * Only pieces implementing ChangeAware are told they changed; others are left alone.
   */
  private void notifyPieceChanged(InstallPiece piece) {
    if (piece instanceof ChangeAware) {
      ((ChangeAware) piece).pieceChanged();
    }
  }

  /**
   * Accepts a dragged piece unless it is null, is the drop target, is a ghost directory, lies
   * inside a merge module, or the target is a merge module or lies inside one. It then moves the
   * piece into an action group or to the top level.
   */
  private class PrePostActionsTreeDropTargetListener implements DragDropTree.DropHandler {

    /**
     * Linear scan; true as soon as any flavor equals the piece flavor.
     */
    public boolean hasPieceFlavor(DataFlavor[] flavors) {
      boolean hasPiece = false;
      for (int i = 0, n = flavors.length; i < n; i++) {
        if (DragDropTree.PIECE_FLAVOR.equals(flavors[i])) {
          hasPiece = true;
          break;
        }
      }
      return hasPiece;
    }

    /**
     * Checks ancestors only, not the piece itself, walking up the visual parents until one is a
     * merge module or the chain ends.
     */
    private boolean isInsideMergeModule(InstallPiece piece) {
      boolean isInsideMergeModule = false;
      while (piece.getVisualParent() != null) {
        if (piece.getVisualParent() instanceof BuildTimeMergeModule) {
          isInsideMergeModule = true;
          break;
        }
        piece = piece.getVisualParent();
      }
      return isInsideMergeModule;
    }

    /**
     * Same walk as isInsideMergeModule, but a merge module itself also counts.
     */
    private boolean isMergeModuleOrInside(InstallPiece parent) {
      boolean isInsideMergeModule = false;
      if (parent instanceof BuildTimeMergeModule) {
        return true;
      }
      while (parent.getVisualParent() != null) {
        if (parent.getVisualParent() instanceof BuildTimeMergeModule) {
          isInsideMergeModule = true;
          break;
        }
        parent = parent.getVisualParent();
      }
      return isInsideMergeModule;
    }

    /**
     * True for an ActionGroup itself or for a piece with an ActionGroup at any ancestor level.
     */
    private boolean isInsideActionGroup(InstallPiece piece) {
      boolean isInsideActionGroup = false;
      if (piece instanceof ActionGroup) {
        return true;
      }
      while (piece.getVisualParent() != null) {
        if (piece.getVisualParent() instanceof ActionGroup) {
          isInsideActionGroup = true;
          break;
        }
        piece = piece.getVisualParent();
      }
      return isInsideActionGroup;
    }

    public synchronized boolean importData(Point location, Transferable transferable) {
      boolean imported = false;
      try {
        if (transferable.isDataFlavorSupported(DragDropTree.PIECE_FLAVOR)) {
          DragDropTree zt = treePanel.getTree();
          // The nearest row to the drop point is the target, so a drop below the last row lands on
          // the last row.
          TreePath path = zt.getClosestPathForLocation((int) location.getX(), (int) location.getY());
          InstallPiece droppingInto = (InstallPiece) path.getLastPathComponent();
          InstallPiece dragging = (InstallPiece) transferable.getTransferData(DragDropTree.PIECE_FLAVOR);
          if (!(dragging == null ||
                dragging == droppingInto ||
                dragging instanceof GhostDirectory ||
                isInsideMergeModule(dragging) ||
                isMergeModuleOrInside(droppingInto))) {
            if (isInsideActionGroup(droppingInto)) {
              ActionGroup droppingParent;
              int indexOfDrop;
              // Dropping on a group puts the piece first in it; dropping on a member places it
              // beside that member.
              if (droppingInto instanceof ActionGroup) {
                droppingParent = (ActionGroup) droppingInto;
                indexOfDrop = 0;
              } else {
                droppingParent = (ActionGroup) droppingInto.getVisualParent();
                // The +1 is applied only when the dragged piece is not already in this group.
                // Example: in [a, b, c], dropping outside piece x on b uses index 2, after b.
                // Dragging a onto c uses index 2 as well; after a is detached the list is [b, c],
                // giving [b, c, a]. Dragging c onto a uses 0, giving [c, a, b].
                indexOfDrop = droppingParent.getVisualChildrenVector().indexOf(droppingInto);
                if (droppingParent.getVisualChildrenVector().indexOf(dragging) == -1) {
                  ++indexOfDrop;
                }
              }
              // Refuses to put a piece into itself or into one of its own descendants, which would
              // form a cycle.
              if (dragging == droppingParent || dragging.isVisualAncestorOf(droppingParent)) {
                return imported;
              }
              detachPiece(dragging);
              zt.selectObject(droppingInto);
              droppingParent.addVisualChild(dragging, indexOfDrop);
            } else {
              detachPiece(dragging);
              zt.selectObject(droppingInto);
              // Outside any group, the target is selected first so the inherited
              // addPieceAtSelection places the piece relative to it; the qualified super call
              // reaches the outer class's inherited method.
              TAbstractPrePostActionCust.super.addPieceAtSelection(dragging);
            }
            refreshAndSelect(dragging);
            imported = true;
          }
        } else {
          // Transfers without the piece flavor are refused and reported on standard error.
          System.err.println("Rejected: " + transferable);
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      } catch (UnsupportedFlavorException ufe) {
        ufe.printStackTrace();
      }
      return imported;
    }
  }


  /**
   * Presents rootPieces as the children of the tree root and each piece's visual children below
   * it. It keeps expansion state on the pieces and caches the flattened order of visible rows.
   */
  public class ActionsTreeModel extends PieceTreeModel implements TreeExpansionListener {

    private TAbstractPrePostActionCust owner = null;
    /**
     * Visible pieces in display order, built by walking getNextNode from the root's first child;
     * dropped on an out-of-range lookup and rebuilt on every selection change.
     */
    private Vector pieces = null;

    public ActionsTreeModel(TAbstractPrePostActionCust owner) {
      super(owner);
      this.owner = owner;
    }

    public void registerExpansionListener() {
      if (owner.getTree() != null) {
        owner.getTree().addTreeExpansionListener(this);
      }
    }

    // Returns the piece at this row.
    public Object getPieceAt(int row) {
      Object employee = null;

      // Create cache if needed
      if (pieces == null) {
        rebuildCache();
      }

      // Return the piece at row in cache (if possible)
      if (pieces != null) {
        if (row > -1 && row < pieces.size()) {
          return pieces.elementAt(row);
        }
        else {
          pieces = null;
        }
      }

      // Walk the tree and find the row (slow)
      if (owner != null) {
        employee = getChild(root, 0);
        while (row > 0 && employee != null) {
          employee = getNextNode(employee);
          --row;
        }
      }

      return employee;
    }

    private void rebuildCache() {
      pieces = null;
      pieces = new Vector();
      Object employee = getChild(root, 0);
      while (employee != null) {
        pieces.addElement(employee);
        employee = getNextNode(employee);
      }
    }

    /**
     * Pre-order step over expanded nodes: first child if expanded, else next sibling, else climbs
     * to ancestors until one has a next sibling. Reaching root or a null parent ends the walk with
     * null. Example: [G expanded with a, b; X] gives G, a, b, X.
     */
    private Object getNextNode(Object employee) {

      Object next = null;
      if (employee != null) {
        if (isExpanded(employee)) {
          next = getChild(employee, 0);
        }
        if (next == null) {
          next = getNextSibling(employee);
        }
        while (next == null) {
          employee = getParentPiece(employee);
          if (employee != null && employee != root) {
            next = getNextSibling(employee);
          }
          else {
            next = root;
          }
        }
        if (next == root) {
          next = null;
        }
        return next;
      }
      return next;
    }

    // See PieceTreeModel
    // A piece is a leaf when it has no visual children; the root never is.
    public boolean isLeaf(Object employee) {
      if (employee != root && employee != null) {
        return ((InstallPiece) employee).getNumberVisualChildren() == 0;
      }
      else {
        if (employee == root) {
          return false;
        }
      }

      return true;
    }

    /**
     * Returns the number of visible rows in the tree.
     */
    public int getVisibleRowCount() {
      if (owner != null) {
        int visibleRows = 0;
        int parentIndex = 0;
        Object parent = getChild(root, parentIndex);

        while (parent != null) {
          // 1 for parent plus all of its visible children
          if (isExpanded(parent)) {
            visibleRows += countVisibleNodes(parent);
          }
          else {
            ++visibleRows;
          }

          ++parentIndex;
          parent = getChild(root, parentIndex);
        }
        return visibleRows;
      }
      else {
        return 0;
      }
    }

    /**
     * Returns the visible node count for this piece, its children and their children.
     */
    private int countVisibleNodes(Object parent) {
      int visibleRows = 1;
      if (isExpanded(parent)) {
        int childIndex = 0;
        Object child = getChild(parent, childIndex);
        while (child != null) {
          if (isExpanded(parent)) {
            visibleRows += countVisibleNodes(child);
          }
          ++childIndex;
          child = getChild(parent, childIndex);
        }
        return visibleRows;
      }
      return visibleRows;
    }

    /**
     * Returns the open/closed state of this piece.
     */
    public boolean isExpanded(Object employee) {
      // Expansion state is stored on the piece itself, and the two expansion callbacks below keep
      // it in step with the tree.
      return ((InstallPiece) employee).isNodeExpanded();
    }

    /**
     * Sets this piece's state to be expanded.
     */
    public void treeExpanded(TreeExpansionEvent te) {
      ((InstallPiece) te.getPath().getLastPathComponent()).setNodeExpanded(true);
    }

    /**
     * Sets this piece's state to be collapsed.
     */
    public void treeCollapsed(TreeExpansionEvent te) {
      ((InstallPiece) te.getPath().getLastPathComponent()).setNodeExpanded(false);
    }


    // This method should return the number of pieces under this parent piece.
    // If the parent node is a leaf (not a parent) then this should return zero.
    public int getChildCount(Object pieceValue) {

      int pieceCount = 0;

      if (pieceValue == null)  // "Can't happen"
      {
        return 0;
      }
      else {
        if (pieceValue == root) {
          if (owner != null) {
            Object installer = ((ObjectCustomizer) owner).editedObject;
            if (installer != null && installer instanceof InstallPiece) {
              pieceCount = owner.rootPieces.size();
            }
          }
        }
        else {
          pieceCount = ((InstallPiece) pieceValue).getNumberVisualChildren();
        }
      }
      return pieceCount;
    }

    // Returns a particular piece at (indexZ) within a parent piece at (parent).
    public Object getChild(Object parent, int indexZ) {
      Object child = null;
      Object installer = ((ObjectCustomizer) TAbstractPrePostActionCust.this).editedObject;

      if (installer instanceof InstallPiece) {
        ((InstallPiece) installer).getInstaller();
        if (parent == root) {
          if (TAbstractPrePostActionCust.this.rootPieces.size() > indexZ) {
            child = (TAbstractPrePostActionCust.this.rootPieces.elementAt(indexZ));
          }
          return child;
        } else {
          if (parent instanceof Installer) {
            if (TAbstractPrePostActionCust.this.rootPieces.size() > indexZ) {
              child = (TAbstractPrePostActionCust.this.rootPieces.elementAt(indexZ));
            }
            return child;
          } else {
            InstallPiece installPiece = (InstallPiece) parent;
            if (installPiece.visualChildren == null || (installPiece.visualChildren != null && installPiece.visualChildren.size() <= indexZ)) {
              return child;
            } else {
              child = installPiece.getVisualChildAt(indexZ);
            }
          }
        }
      }
      return child;
    }

    // Returns the next sibling of a piece within its parent piece.
    public Object getNextSibling(Object employee) {
      Object nextSibling = null;
      if (employee != null) {  // Should not be coming with "null" but just in case.
        InstallPiece l_employee = (InstallPiece) employee;
        InstallPiece parent = l_employee.getVisualParent();

        if (parent != null) { // Should not be coming with "root" but just in case.
          if (parent instanceof Installer) {
            Installer installer = (Installer) parent;
            int visNodeIndex = TAbstractPrePostActionCust.this.rootPieces.indexOf(l_employee);
            if (visNodeIndex < TAbstractPrePostActionCust.this.rootPieces.size() - 1) {
              InstallPiece nextNode = (InstallPiece) TAbstractPrePostActionCust.this.rootPieces.elementAt(visNodeIndex + 1);
              nextSibling = (Object) nextNode;
            }
            else {
              nextSibling = null;
            }
          }
          else {
            int visNodeIndex = parent.getIndexOfVisualChild(l_employee);
            if (visNodeIndex < parent.getNumberVisualChildren() - 1) {
              nextSibling = parent.getVisualChildAt(visNodeIndex + 1);  // Null OK
            }
            else {
              nextSibling = null;
            }
          }
          // Ghost directories without children are skipped, recursively, so they never appear as
          // rows in the walk.
          if (nextSibling != null && nextSibling instanceof GhostDirectory && getChild(nextSibling, 0) == null) {
            nextSibling = getNextSibling(nextSibling);
          }
        }
      }

      return nextSibling;
    }

    // Returns the parent of a employee
    public Object getParentPiece(Object employee) {
      return ((InstallPiece) employee).getVisualParent();
    }

    // Whenever the TreePanel needs to know the name of a employee object
    public String getLabel(Object employee) {
      // The root gets the fixed label "Root"; every other node shows its piece's own visual name.
      String piecesName = "";

      if (employee != root) {
        piecesName = ((InstallPiece) employee).getVisualNameSelf();
      }
      else {
        piecesName = "Root";
      }
      return piecesName;
    }

    /**
     * Forwards the newly selected piece, or null for the root or an empty selection, to
     * objectSelected, then rebuilds the row cache.
     */
    public void onSelectionChanged(TreeSelectionEvent e) {
      Object selected = null;

      TreePath selectedPath = e.getNewLeadSelectionPath();
      if (selectedPath != null) {
        selected = e.getNewLeadSelectionPath().getLastPathComponent();
        // this test prevents the root node from being selected
        if (selected != null && selected != root) {
          TAbstractPrePostActionCust.this.objectSelected(selected);
        }
        else {
          TAbstractPrePostActionCust.this.objectSelected(null);
        }
      }
      else {
        TAbstractPrePostActionCust.this.objectSelected(null);
      }
      rebuildCache();
    }
  }

  /**
   * Draws each piece with a composite of its instance icons, and uses italics for children of a
   * merge module.
   */
  public class ActionTreeCellRenderer extends PieceTreeCellRenderer {

    public ActionTreeCellRenderer (PieceTreeModel model) {
      super(model);
    }

    public Icon getPieceIcon(Object node) {
      CompositeIcon imagez = null;
      if (node instanceof InstallPiece) {
        imagez = new CompositeIcon (((InstallPiece)node).getInstanceIcons());
      }
      return imagez;
    }

    public Component getTreeCellRendererComponent(JTree tree,
                                              Object value,
                                              boolean sel,
                                              boolean expanded,
                                              boolean leaf,
                                              int row,
                                              boolean hasFocus)
    {
      Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      if (value instanceof InstallPiece) {
        if (((InstallPiece) value).getVisualParent() instanceof BuildTimeMergeModule) {
          Font f = c.getFont();
          // Selected merge-module children are bold italic; unselected ones are plain italic at
          // the same name and size.
          Font f2 = new Font(f.getName(), (sel ? Font.BOLD+Font.ITALIC : Font.ITALIC), f.getSize());
          c.setFont(f2);
        }
      }
      return c;
    }
  }
}
