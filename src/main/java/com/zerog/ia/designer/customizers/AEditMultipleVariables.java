/*
 * Builds the designer panel for an action that sets several variables at once: a comment field, an
 * edit button, and a view of the action's name/value pairs. The view is either a plain text list
 * or a two-column table, chosen once at layout time. populateFields loads the edited action into
 * the panel. The table model reads the action's list on every call rather than keeping a copy.
 * Edits go out as property changes: typing in the comment field fires "comment". The modal list
 * editor, opened by the button or by a double-click on the table area, fires "propertyList" on OK
 * and then reloads the panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ContainerStyler;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FieldLabel;
import unnamed.LocalizedStrings;
import unnamed.PropertyListEditor;
import unnamed.PushButton;
import unnamed.TextList;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ValueTextField;
import unnamed.WindowUtil;
import unnamed.ZeroGDialog;

public class AEditMultipleVariables extends ActionDashboard implements ActionListener, TextChangeListener {
  private FieldLabel commentLabel;
  private ValueTextField commentField;

  private JScrollPane tableScroll;
  private JTable variablesTable;
  private TextList variableList;
  private FieldLabel variablesLabel;
  private PushButton editVariablesButton;
  /**
   * One localized hint, shared by the table's tooltip override and the scroll pane and viewport
   * tooltips set in addListeners.
   */
  private static final String clickEditToolTip =  LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.clickEditVariables");

  /**
   * Rebuilt on each opening of the editor and read by its OK and Cancel listeners to hide the
   * dialog.
   */
  public ZeroGDialog editDialog = null;
  public PropertyListEditor variablesEditor = null;
  private EditMultipleVariables action;
  /**
   * Replaced by the action's own list in populateFields. refreshVariableList reads it to build the
   * text-list lines.
   */
  private Vector propertyList = new Vector();
  private PropertyChangeSupport changeSupport = null;
  /**
   * Lazily filled cache of the entry class handed to PropertyListEditor. Being static, it is
   * shared by every instance.
   */
  public static Class variablesClass;

  private void initComponents() {
    editVariablesButton =
      new PushButton(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editVariables"));
    editVariablesButton.addActionListener(this);

    commentLabel = new FieldLabel(LocalizedStrings.get("Designer.Customizer.comment"));
    commentField = new ValueTextField();
    variablesLabel = new FieldLabel(LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variables"));
    variablesTable = new JTable() {
      // After the default setup, the scroll pane's border is swapped for an etched one, but only
      // when this table is the viewport's view. A table nested some other way leaves its ancestors
      // untouched.
      public void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Component parent = getParent();
        if ((parent instanceof JViewport)) {
          Container grandParent = parent.getParent();
          if ((grandParent instanceof JScrollPane)) {
            JScrollPane scrollPane = (JScrollPane)grandParent;
            JViewport viewport = scrollPane.getViewport();
            if ((viewport == null) || (viewport.getView() != this)) {
              return;
            }
            scrollPane.setBorder(new EtchedBorder());
          }
        }
      }
      // Returns the same hint wherever the mouse is, so hovering any cell suggests editing.
      public String getToolTipText(MouseEvent me) {
        return AEditMultipleVariables.getToolTip();
      }
    };
    AbstractTableModel tableModel = new AbstractTableModel()
    {
      public int getColumnCount() {
        return 2;
      }
      public int getRowCount() {
        // Returning 0 while no action is loaded keeps the table empty before populateFields runs,
        // including during construction.
        if ((AEditMultipleVariables.this == null) || (AEditMultipleVariables.getAction(AEditMultipleVariables.this) == null) || (AEditMultipleVariables.getAction(AEditMultipleVariables.this).getPropertyList() == null)) {
          return 0;
        }
        return AEditMultipleVariables.getAction(AEditMultipleVariables.this).getPropertyList().size();
      }
      public Object getValueAt(int row, int column) {
        if (AEditMultipleVariables.getAction(AEditMultipleVariables.this) == null) {
          return "";
        }

        // Each entry is cast to VariablePropertyData. Column 0 shows the name and column 1 its
        // displayValue; any other column index yields an empty string.
        PropertyData data = (VariablePropertyData)AEditMultipleVariables.getAction(AEditMultipleVariables.this).getPropertyList().elementAt(row);
        if (column == 0) {
          return data.getPropertyName();
        }
        if (column == 1) {
          return data.displayValue;
        }
        return "";
      }
      public String getColumnName(int column) {
        if (column == 0) {
          return LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variableName");
        }
        return LocalizedStrings.get("Designer.Customizer.value");
      }
    };


    variablesTable.setModel(tableModel);
    variablesTable.setColumnSelectionAllowed(false);
    variablesTable.setRowSelectionAllowed(true);
    // 0 is single selection, so at most one row can be selected; the column selection model gets
    // the same mode below.
    variablesTable.setSelectionMode(0);
    variablesTable.getColumnModel().getSelectionModel().setSelectionMode(0);

    Font originalFont = variablesTable.getFont();
    // Two points smaller than the table's current font; for example, a 12-point font becomes
    // 10-point. The header then uses it too.
    Font smallerFont = new Font(originalFont.getName(), originalFont.getStyle(), originalFont.getSize() - 2);

    variablesTable.setFont(smallerFont);
    variablesTable.getTableHeader().setFont(smallerFont);

    tableScroll = new JScrollPane(variablesTable);
    tableScroll.getViewport().setBackground(Color.white);
    // 22 is the Swing constant for an always-visible vertical scroll bar.
    tableScroll.setVerticalScrollBarPolicy(22);
    variableList = new TextList();
    // Nothing is loaded yet at construction, so this returns at once; the list is filled later
    // from populateFields.
    refreshVariableList();
  }

  private void layoutComponents() {
    int row = 0;
    contentPanel.addComponent(commentLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
    contentPanel.addComponent(commentField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);

    row++;
    contentPanel.addComponent(variablesLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
    contentPanel.addComponent(editVariablesButton, 1, row, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
    // Either a plain text list or the table shows the variables
    if (WindowUtil.preferSimpleLists) {
      row++;
      contentPanel.addComponent(variableList, 0, row, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0D, 1.0D);
    }
    else {
      row++;
      contentPanel.addComponent(tableScroll, 0, row, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0D, 1.0D);
    }
  }

  private void addListeners() {
    commentField.addTextChangeListener(this);
    // A single adapter is attached to the scroll pane, the table and the viewport. A double-click
    // on a row or on the empty area below the rows opens the editor. A click count of 2 or more
    // qualifies, so a triple click also opens it.
    MouseAdapter mouseAdapter = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2) {
          AEditMultipleVariables.editOnDoubleClick(AEditMultipleVariables.this);
        }
      }
    };
    tableScroll.addMouseListener(mouseAdapter);
    variablesTable.addMouseListener(mouseAdapter);
    tableScroll.getViewport().addMouseListener(mouseAdapter);

    tableScroll.setToolTipText(clickEditToolTip);
    tableScroll.getViewport().setToolTipText(clickEditToolTip);
  }

  public AEditMultipleVariables() {
    super(EditMultipleVariables.TITLE);
    setFont(DesignerFonts.dashboardFont);

    initComponents();
    layoutComponents();
    addListeners();

    ContainerStyler.apply(contentPanel);
  }
  /**
   * Fills the text list with one "name=value" line per entry, built with getPropertyValue where
   * the table shows displayValue. For example, an entry named A with value 1 becomes "A=1". With
   * no entries it shows a single localized placeholder line. Synchronized on this panel.
   */
  private synchronized void refreshVariableList() {
    if (this.action == null) {
      return;
    }

    if ((this.propertyList == null) || (this.propertyList.size() == 0)) {
      this.variableList.clearItems();
      this.variableList.addItem(
        LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.noVariablesSpecified"));
    }
    else {
      String[] varNames = new String[this.propertyList.size()];
      for (int i = 0; i < this.propertyList.size(); i++) {
        PropertyData propertyData =
          (VariablePropertyData)this.propertyList.elementAt(i);
        String varAssignment =
          propertyData.getPropertyName() + "=" +
          propertyData.getPropertyValue();

        varNames[i] = varAssignment;
      }
      this.variableList.setItems(varNames);
      repaint();
    }
  }

  public void populateFields() {
    this.action = (EditMultipleVariables)super.editedObject;
    String commentText = this.action.getComment();
    // A null or whitespace-only comment, such as "   ", is replaced by the action's default
    // comment text in the hint colour. A real comment is shown in the normal text colour.
    if ((commentText != null) &&
      (!commentText.trim().equals("")))
    {
      this.commentField.setForeground(DesignerColors.getTextColor());
    }
    else {
      commentText = EditMultipleVariables.DEFAULT_COMMENT_TEXT;
      this.commentField.setForeground(DesignerColors.getHintColor());
    }
    this.commentField.setText(commentText);
    // The view is refreshed after the new list is taken from the action. Both the text list and
    // the table model then read the fresh data.
    this.propertyList = this.action.getPropertyList();
    refreshVariableList();
    ((AbstractTableModel)this.variablesTable.getModel()).fireTableDataChanged();
    ((AbstractTableModel)this.variablesTable.getModel()).fireTableStructureChanged();
  }

  public void textChanged(TextChangeEvent dashboardEvent) {
    Component input = (Component)dashboardEvent.getSource();
    // The action is set lazily here in case an event arrives before populateFields.
    if (this.action == null) {
      this.action = ((EditMultipleVariables)super.editedObject);
    }
    if (input == this.commentField) {
      // Fires "comment" with a null old value and the field's full text, then switches to the
      // normal text colour. refreshTitle then updates the panel title.
      firePropertyChange((EditMultipleVariables)super.editedObject, "comment", null, this.commentField.getText());
      this.commentField.setForeground(DesignerColors.getTextColor());
      refreshTitle();
    }
  }

  public void actionPerformed(ActionEvent ae) {
    Component source = (Component)ae.getSource();
    if (this.action == null) {
      this.action = ((EditMultipleVariables)super.editedObject);
    }
    if (source == this.editVariablesButton) {
      showVariablesEditor();
      getOwnerComponent().repaint();
    }
  }

  private void showVariablesEditor() {
    // The class is resolved by name only on the first call and stored in the static cache. The
    // editor is seeded with the action's current entries.
    this.variablesEditor = new PropertyListEditor(variablesClass == null ? (variablesClass = class$("com.zerog.ia.installer.util.VariablePropertyData")) : variablesClass);
    this.variablesEditor.setEntryVector(this.action.getPropertyList());
    ActionListener okListener =
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          AEditMultipleVariables.this.editDialog.setVisible(false);
          Vector constantList =
            AEditMultipleVariables.this.variablesEditor.getEntries();
          // A null result from the editor is sent as an empty Vector, so "propertyList" is never
          // fired with null as the new value.
          if (constantList == null)
          {
            AEditMultipleVariables.this.firePropertyChange(AEditMultipleVariables.getAction(AEditMultipleVariables.this), "propertyList", null, new Vector());
          }
          else
          {
            AEditMultipleVariables.this.firePropertyChange(AEditMultipleVariables.getAction(AEditMultipleVariables.this), "propertyList", null, constantList);
          }

          // Reloads the comment, list and table from the action after the change has been fired.
          AEditMultipleVariables.this.populateFields();
        }
      };
    ActionListener cancelListener =
      new ActionListener() {
        // Cancel only hides the dialog; no property change is fired, so the action is left
        // unchanged.
        public void actionPerformed(ActionEvent ae) {
          AEditMultipleVariables.this.editDialog.setVisible(false);
        }
      };
    this.editDialog = PropertyListEditor.showEditorDialog(this, LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.editMultipleVariables"), this.variablesEditor, okListener, cancelListener);
    this.editDialog.setVisible(true);
  }

  public void addPropertyChangeListener(PropertyChangeListener changeListener)
  {
    if (this.changeSupport != null)
      this.changeSupport.addPropertyChangeListener(changeListener);
  }

  public void removePropertyChangeListener(PropertyChangeListener changeListener)
  {
    if (this.changeSupport != null)
      this.changeSupport.removePropertyChangeListener(changeListener);
  }

  public void propertyChange(PropertyChangeEvent event)
  {
  }

  public static String getToolTip()
  {
    return clickEditToolTip;
  }

  /**
   * Static accessor the anonymous table model and OK listener use to reach the private action
   * field.
   */
  public static EditMultipleVariables getAction(AEditMultipleVariables acustomizer) { return acustomizer.action; }

  public static void editOnDoubleClick(AEditMultipleVariables acustomizer)
  {
    acustomizer.showVariablesEditor();
  }

  /**
   * Loads a class by fully qualified name and rethrows a ClassNotFoundException as
   * NoClassDefFoundError carrying the same message.
   */
  public static Class class$(String x0)
  {
    try
    {
      return Class.forName(x0);
    } catch (ClassNotFoundException x1) {
      throw new NoClassDefFoundError(x1.getMessage());
    }
  }
}
