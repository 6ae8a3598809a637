/*
 * A designer customizer for a console "get user input" action, which edits its title, prompt,
 * input method, results variable and list of entries. The constructor builds the widgets, lays
 * them out and registers listeners, in that order. populateFields copies the edited action into
 * the fields. Text edits and the entry dialog report changes through firePropertyChange rather
 * than writing to the action, while a combo selection calls setInputMethod directly and then
 * repopulates. The entry table reads the action on every call, so it only shows rows once
 * populateFields has set the action field.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.iGetUserInput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGDialog;
import unnamed.KeyValueEntry;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.EntryFactory;
import unnamed.ZeroGLabel;
import unnamed.ZeroGList;
import unnamed.ZeroGListEditor;
import unnamed.ZeroGStrings;
import unnamed.ZeroGStyler;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;
import unnamed.ZeroGUtil;

/**
 * The class listens to its own widgets: the combo through ItemListener, the three text fields
 * through TextChangeListener, and the Configure button through ActionListener.
 */
public class AGetUserInputConsole extends ActionDashboard implements ActionListener, TextChangeListener, ItemListener {
   private ZeroGLabel titleLabel;
   private ZeroGLabel promptLabel;
   private ZeroGLabel inputMethodLabel;
   private ZeroGLabel defaultsLabel;
   private ZeroGLabel resultsVariableLabel;
   private ZeroGTextField titleField;
   private ZeroGTextField variableNameField;
   private ZeroGTextArea promptField;
   private ZeroGComboBox inputMethodCombo;
   private JTable entryTable;
   private JScrollPane tableScrollPane;
   /**
    * Filled with an empty Vector in createComponents and not read anywhere shown.
    */
   private Vector entries;
   private ZeroGButton configureButton;
   private ZeroGList entryList;
   /**
    * Starts empty and is replaced by the action's own entry vector in populateFields;
    * updateEntryList builds the plain list from it.
    */
   private Vector entryAtoms = new Vector();
   /**
    * Stays null in the shown code, so the two listener methods below pass nothing to it.
    */
   private PropertyChangeSupport changeSupport = null;
   private static final String clickConfigTooltip;
   /**
    * Set from editedObject by populateFields, or lazily by the event handlers if an event arrives
    * first; it is null until then.
    */
   private GetUserInputConsole action;
   public ZeroGDialog configDialog = null;
   public ZeroGListEditor entryEditor = null;
   /**
    * Caches the EntryAtom Class after its first lookup in editEntryAtoms.
    */
   public static Class entryAtomClass;

   /**
    * The steps run in order because layout places the components createComponents made, and
    * registerListeners attaches to them; styling is applied last so it reaches every laid-out
    * child.
    */
   public AGetUserInputConsole() {
      super(GetUserInputConsole.DISPLAY_NAME);
      this.setFont(ZeroGFonts.defaultFont);
      this.createComponents();
      this.layoutComponents();
      this.registerListeners();
      ZeroGStyler.apply(super.contentPanel);
   }

   /**
    * Fills the combo with four input methods, and builds both an entry table and a plain entry
    * list; layoutComponents later shows only one of them.
    */
   private void createComponents() {
      this.titleLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.title"));
      this.promptLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.prompt"));
      this.inputMethodLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.inputMethod"));
      this.defaultsLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AGetUserInputConsole.labelDefaultsForInput"));
      this.resultsVariableLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AGetUserInputConsole.resultsVariable"));
      this.inputMethodCombo = new ZeroGComboBox();
      this.inputMethodCombo.addItem(iGetUserInput.QUESTION);
      this.inputMethodCombo.addItem(iGetUserInput.TEXT_FIELD_METHOD);
      this.inputMethodCombo.addItem(GetUserInputConsole.MULTIPLE_CHOICE);
      this.inputMethodCombo.addItem(GetUserInputConsole.SINGLE_CHOICE);
      this.titleField = new ZeroGTextField();
      this.promptField = new ZeroGTextArea();
      this.promptField.setRows(2);
      this.variableNameField = new ZeroGTextField();
      // Table subclass that gives its scroll pane an etched border and shows the same configure
      // tooltip at every mouse position.
      this.entryTable = new JTable() {
         public void configureEnclosingScrollPane() {
            super.configureEnclosingScrollPane();
            Component parent = this.getParent();
            if (parent instanceof JViewport) {
               Container viewportParent = parent.getParent();
               if (viewportParent instanceof JScrollPane) {
                  JScrollPane scrollPane = (JScrollPane)viewportParent;
                  JViewport viewport = scrollPane.getViewport();
                  // Only styles a scroll pane whose viewport actually displays this table, not one
                  // that merely contains it further up.
                  if (viewport == null || viewport.getView() != this) {
                     return;
                  }

                  scrollPane.setBorder(new EtchedBorder());
               }
            }

         }

         public String getToolTipText(MouseEvent event) {
            return AGetUserInputConsole.getClickConfigTooltip();
         }
      };
      // Two-column model with no copy of the data: each call reads the action's current entry
      // atoms, column 0 giving the label and column 1 the default value.
      AbstractTableModel tableModel = new AbstractTableModel() {
         public int getColumnCount() {
            return 2;
         }

         public int getRowCount() {
            // Yields 0 rows until populateFields has set the action, or if the action has no entry
            // vector.
            return AGetUserInputConsole.this != null && AGetUserInputConsole.getAction(AGetUserInputConsole.this) != null && AGetUserInputConsole.getAction(AGetUserInputConsole.this).getEntryAtoms() != null ? AGetUserInputConsole.getAction(AGetUserInputConsole.this).getEntryAtoms().size() : 0;
         }

         public Object getValueAt(int row, int column) {
            // Returns an empty string rather than throwing when no action is set yet.
            if (AGetUserInputConsole.getAction(AGetUserInputConsole.this) == null) {
               return "";
            } else {
               EntryAtom atom = (EntryAtom)AGetUserInputConsole.getAction(AGetUserInputConsole.this).getEntryAtoms().elementAt(row);
               if (column == 0) {
                  return atom.getLabel();
               } else if (column == 1) {
                  return atom.getDefaultValue();
               } else {
                  return "";
               }
            }
         }

         public String getColumnName(int column) {
            return column == 0 ? ZeroGStrings.get("Designer.Customizer.labels") : ZeroGStrings.get("Designer.Customizer.AGetUserInputConsole.defaultValues");
         }
      };
      this.entryTable.setModel(tableModel);
      this.entryTable.setColumnSelectionAllowed(false);
      this.entryTable.setRowSelectionAllowed(true);
      // Mode 0 is ListSelectionModel.SINGLE_SELECTION, applied to both rows and columns.
      this.entryTable.setSelectionMode(0);
      this.entryTable.getColumnModel().getSelectionModel().setSelectionMode(0);
      Font tableFont = this.entryTable.getFont();
      // Shrinks the table font by two points, so a 12-point default becomes 10, and uses it for
      // the header too.
      Font smallerFont = new Font(tableFont.getName(), tableFont.getStyle(), tableFont.getSize() - 2);
      this.entryTable.setFont(smallerFont);
      this.entryTable.getTableHeader().setFont(smallerFont);
      this.tableScrollPane = new JScrollPane(this.entryTable);
      this.tableScrollPane.getViewport().setBackground(Color.white);
      // 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, so the scroll bar shows even with few
      // rows.
      this.tableScrollPane.setVerticalScrollBarPolicy(22);
      this.configureButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.configure"));
      this.entries = new Vector();
      this.entryList = new ZeroGList();
      // Has no effect here, since the action is still null while the constructor runs.
      this.updateEntryList();
   }

   /**
    * Builds three sub-panels (results variable, input method with Configure button, defaults
    * display) and stacks title, prompt, entries and variable rows on the content panel.
    */
   private void layoutComponents() {
      ZeroGGridBagPanel variablePanel = new ZeroGGridBagPanel();
      variablePanel.addComponent(this.resultsVariableLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
      variablePanel.addComponent(this.variableNameField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
      ZeroGGridBagPanel inputMethodPanel = new ZeroGGridBagPanel();
      inputMethodPanel.addComponent(this.inputMethodLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
      inputMethodPanel.addComponent(this.inputMethodCombo, 0, 1, 0, 1, 2, new Insets(-1, 0, 0, 0), 17, 1.0, 0.0);
      inputMethodPanel.addComponent(this.configureButton, 0, 2, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
      inputMethodPanel.addComponent(new ZeroGFiller(), 0, 3, 0, 0, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
      ZeroGGridBagPanel defaultsPanel = new ZeroGGridBagPanel();
      defaultsPanel.addComponent(this.defaultsLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
      // Either the table or a plain list shows the entries, depending on the environment
      if(!ZeroGUtil.preferSimpleLists) {
         defaultsPanel.addComponent(this.tableScrollPane, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0, 1.0);
      } else {
         defaultsPanel.addComponent(this.entryList, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0, 1.0);
      }

      ZeroGGridBagPanel entriesPanel = new ZeroGGridBagPanel();
      entriesPanel.addComponent(defaultsPanel, 0, 0, -1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
      entriesPanel.addComponent(inputMethodPanel, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 11, 0.0, 0.0);
      int row = 0;
      super.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
      super.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
      row++;
      super.contentPanel.addComponent(this.promptLabel, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0, 0.0);
      super.contentPanel.addComponent(this.promptField, 1, row, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0, 1.0);
      row++;
      super.contentPanel.addComponent(entriesPanel, 0, row, 0, 1, 1, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
      row++;
      super.contentPanel.addComponent(variablePanel, 0, row, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0, 0.0);
   }

   /**
    * Turns each entry atom into a line "Entry: <key>, Default: <default>"; for example key "name"
    * with default "bob" gives "Entry: name, Default: bob". With no atoms the list holds one
    * placeholder line instead. It does nothing while no action is set.
    */
   private synchronized void updateEntryList() {
      if(this.action != null) {
         if(this.entryAtoms != null && this.entryAtoms.size() != 0) {
            String[] lines = new String[this.entryAtoms.size()];

            for(int index = 0; index < this.entryAtoms.size(); ++index) {
               EntryAtom atom = (EntryAtom)this.entryAtoms.elementAt(index);
               lines[index] = "Entry: " + atom.getKey() + ", Default: " + atom.getDefaultValue();
            }

            this.entryList.setItems(lines);
            this.repaint();
         } else {
            this.entryList.clearItems();
            this.entryList.addItem(ZeroGStrings.get("Designer.Customizer.noVariableSpecified"));
         }
      }
   }

   /**
    * Each widget reports to this object; one shared mouse adapter opens the entry editor on a
    * double click.
    */
   private void registerListeners() {
      this.inputMethodCombo.addItemListener(this);
      this.titleField.addTextChangeListener(this);
      this.variableNameField.addTextChangeListener(this);
      this.configureButton.addActionListener(this);
      this.promptField.addTextChangeListener(this);
      MouseAdapter doubleClickListener = new MouseAdapter() {
         public void mouseClicked(MouseEvent event) {
            if(event.getClickCount() >= 2) {
               AGetUserInputConsole.this.editEntryAtoms();
            }

         }
      };
      this.tableScrollPane.addMouseListener(doubleClickListener);
      this.entryTable.addMouseListener(doubleClickListener);
      // The viewport also gets the listener, so a double click on the empty area below the last
      // row still opens the editor.
      this.tableScrollPane.getViewport().addMouseListener(doubleClickListener);
      this.tableScrollPane.setToolTipText(clickConfigTooltip);
      this.tableScrollPane.getViewport().setToolTipText(clickConfigTooltip);
   }

   /**
    * Copies the edited action into every field; blank title or variable name falls back to a
    * placeholder in hint color, and the table and list are rebuilt from the action's entry atoms.
    */
   public void populateFields() {
      this.action = (GetUserInputConsole)super.editedObject;
      this.inputMethodCombo.selectItem(this.action.getInputMethod());
      String title = this.action.getTitle();
      if(title != null && !title.trim().equals("")) {
         this.titleField.setText(title);
         this.titleField.setForeground(ZeroGColors.getTextColor());
      } else {
         this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
         this.titleField.setForeground(ZeroGColors.getHintColor());
      }

      String variableName = this.action.getVariableName();
      if(variableName != null && !variableName.trim().equals("")) {
         this.variableNameField.setText(variableName);
         this.variableNameField.setForeground(ZeroGColors.getTextColor());
      } else {
         this.variableNameField.setText(ZeroGStrings.get("Designer.Customizer.noVariableSpecified"));
         this.variableNameField.setForeground(ZeroGColors.getHintColor());
      }

      this.promptField.setText(this.action.getPrompt());
      // The field now shares the action's own vector, so the plain list mirrors it.
      this.entryAtoms = this.action.getEntryAtoms();
      this.updateEntryList();
      ((AbstractTableModel)this.entryTable.getModel()).fireTableDataChanged();
      ((AbstractTableModel)this.entryTable.getModel()).fireTableStructureChanged();
   }

   /**
    * Only the Configure button is handled; the action is fetched here too in case no populate has
    * run yet.
    */
   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      if(this.action == null) {
         this.action = (GetUserInputConsole)super.editedObject;
      }

      if(source == this.configureButton) {
         this.editEntryAtoms();
      }

   }

   /**
    * Each field maps to one property name on the action; typing also switches the field from hint
    * color to normal text color.
    */
   public void textChanged(TextChangeEvent event) {
      Component source = (Component)event.getSource();
      if(source == this.promptField) {
         this.firePropertyChange(this.action, "prompt", null, this.promptField.getText());
      } else if(source == this.titleField) {
         this.firePropertyChange(this.action, "title", null, this.titleField.getText());
         this.titleField.setForeground(ZeroGColors.getTextColor());
         // The title field also refreshes the dashboard's title.
         this.refreshTitle();
      } else if(source == this.variableNameField) {
         this.firePropertyChange(this.action, "variableName", null, this.variableNameField.getText());
         this.variableNameField.setForeground(ZeroGColors.getTextColor());
      }

   }

   /**
    * A selection ends in a full refresh from the action. A deselect is ignored: it comes while the
    * combo is in the middle of changing, and the refresh would start the change over again.
    */
   public void itemStateChanged(ItemEvent event) {
      if(event.getStateChange() != ItemEvent.SELECTED) return;
      Component source = (Component)event.getSource();
      if(this.action == null) {
         this.action = (GetUserInputConsole)super.editedObject;
      }

      // Each combo value is stored as a fixed method string; a value matching none of the four
      // leaves the method unchanged.
      if(source == this.inputMethodCombo) {
         if(this.inputMethodCombo.getSelectedValue().equals(iGetUserInput.QUESTION)) {
            this.action.setInputMethod("Question");
         } else if(this.inputMethodCombo.getSelectedValue().equals(iGetUserInput.TEXT_FIELD_METHOD)) {
            this.action.setInputMethod("Textfield");
         } else if(this.inputMethodCombo.getSelectedValue().equals(GetUserInputConsole.MULTIPLE_CHOICE)) {
            this.action.setInputMethod("Multiple Choice");
         } else if(this.inputMethodCombo.getSelectedValue().equals(GetUserInputConsole.SINGLE_CHOICE)) {
            this.action.setInputMethod("Single Choice");
         }
      }

      // Repopulates so every field reflects the action after its input method changed.
      this.populateFields();
   }

   /**
    * Listeners are only registered when a PropertyChangeSupport instance exists.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      if(this.changeSupport != null) {
         this.changeSupport.addPropertyChangeListener(listener);
      }

   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      if(this.changeSupport != null) {
         this.changeSupport.removePropertyChangeListener(listener);
      }

   }

   /**
    * Property changes from elsewhere are ignored.
    */
   public void propertyChange(PropertyChangeEvent event) {
   }

   /**
    * Opens a modal-style list editor on a fresh ZeroGListEditor each time, seeded with the
    * action's current entry atoms. New rows come from a factory that binds each EntryAtom to the
    * current action. Blank-label and duplicate entries get the localized messages set here.
    */
   public void editEntryAtoms() {
      this.entryEditor = new ZeroGListEditor(entryAtomClass == null ? (entryAtomClass = class$("com.zerog.ia.installer.util.EntryAtom")) : entryAtomClass);
      this.entryEditor.tableModel.setEntryFactory(new EntryFactory() {
         public KeyValueEntry createEntry() {
            EntryAtom atom = new EntryAtom();
            atom.setAction(AGetUserInputConsole.getAction(AGetUserInputConsole.this));
            return atom;
         }
      });
      this.entryEditor.tableModel.blankLabelMessage = ZeroGStrings.get("Designer.Customizer.cantAddEntryWithBlankLabel");
      this.entryEditor.tableModel.duplicateMessage = ZeroGStrings.get("Designer.Customizer.cantAddDuplicateEntry");
      this.entryEditor.setEntryVector(this.action.getEntryAtoms());
      ActionListener okListener = new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            AGetUserInputConsole.this.configDialog.setVisible(false);
            // A null entry list is reported as an empty Vector, so the entryAtoms property change
            // always carries a Vector.
            if(AGetUserInputConsole.this.entryEditor.getEntries() == null) {
               AGetUserInputConsole.this.firePropertyChange(AGetUserInputConsole.getAction(AGetUserInputConsole.this), "entryAtoms", null, new Vector());
            } else {
               AGetUserInputConsole.this.firePropertyChange(AGetUserInputConsole.getAction(AGetUserInputConsole.this), "entryAtoms", null, AGetUserInputConsole.this.entryEditor.getEntries());
            }

            // Repopulates so the table and plain list show the entries after the change.
            AGetUserInputConsole.this.populateFields();
         }
      };
      ActionListener cancelListener = new ActionListener() {
         // Cancel only hides the dialog; only the OK path reports entries through
         // firePropertyChange.
         public void actionPerformed(ActionEvent event) {
            AGetUserInputConsole.this.configDialog.setVisible(false);
         }
      };
      this.configDialog = ZeroGListEditor.showEditorDialog(this, ZeroGStrings.get("Designer.Customizer.AGetUserInputConsole.configureInputItems"), this.entryEditor, okListener, cancelListener);
      this.configDialog.setVisible(true);
   }

   public static String getClickConfigTooltip() {
      return clickConfigTooltip;
   }

   /**
    * Static accessor that the anonymous table model, factory and listeners use to read the current
    * action.
    */
   public static GetUserInputConsole getAction(AGetUserInputConsole console) {
      return console.action;
   }

   /**
    * Looks a class up by name and turns a ClassNotFoundException into a NoClassDefFoundError
    * carrying the same message.
    */
   public static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException exception) {
         throw new NoClassDefFoundError(exception.getMessage());
      }
   }

   static {
      // Loaded once when the class initializes, before any instance's table or scroll pane asks
      // for it.
      clickConfigTooltip = ZeroGStrings.get("Designer.Customizer.AGetUserInputConsole.clickConfigToEditInput");
   }
}
