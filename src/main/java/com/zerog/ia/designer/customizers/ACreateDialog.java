/*
 * Builds and drives a Swing editor panel for a CreateDialog action: text fields for the title,
 * prompt and result variable, a combo for the input method, and either a table or a plain list of
 * the action's entry atoms, with Configure and Preview buttons. The constructor creates the
 * widgets, lays them out and then registers this object as their listener. update() copies the
 * edited action from editedObject into createDialog and refreshes the input widgets from it. The
 * callbacks push edits back: text and entry lists go through firePropertyChange, and the combo
 * goes through setApparentInputMethod. createDialog is shared state that the table model, the
 * entry factory and the OK handler read through getDialog, so it must be set by update() or by a
 * button or combo event before those run.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.CreateDialogPanel;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ZeroGColors;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGFonts;
import unnamed.KeyValueEntry;
import unnamed.ZeroGButton;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGDialog;
import unnamed.ZeroGTextField;
import unnamed.TextChangeListener;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGListEditor;
import unnamed.ZeroGList;
import unnamed.EntryFactory;
import unnamed.TextChangeEvent;
import unnamed.ZeroGResources;
import unnamed.PanelPreviewDialog;
import unnamed.ZeroGUtil;

/**
 * Customizer for {@link CreateDialog} actions.
 * Lets the user specify the title, prompt, input method, input items and result variable.
 */
public class ACreateDialog extends InstallPanelActionDashboard implements ActionListener, TextChangeListener, ItemListener {

    private ZeroGLabel titleLabel;
    private ZeroGLabel promptLabel;
    private ZeroGLabel inputMethodLabel;
    private ZeroGLabel entryLabelsLabel;
    private ZeroGLabel resultsVariableLabel;

    private ZeroGTextField titleField;
    private ZeroGTextField variableNameField;

    private ZeroGTextArea promptArea;

    private ZeroGComboBox inputMethodCombo;

    private JTable table;
    private JScrollPane scrollPane;
    private Vector rows;

    private ZeroGButton configureButton;
    private ZeroGButton previewButton;

    private ZeroGList inputList;

    /**
     * Holds the action's entry-atom vector, assigned in update(); updateInputPreview reads it,
     * while the table model asks the action again through getDialog on every call.
     */
    private Vector entryAtoms = new Vector();

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * The action being edited; null until update() or a button or combo event copies it from
     * editedObject.
     */
    private CreateDialog createDialog;

    /**
     * Order matters: layoutComponents places the widgets that createComponents builds, and
     * listeners are attached only once every widget exists. ZeroGPanelUtil.apply runs last, after
     * all components are in contentPanel.
     */
    public ACreateDialog() {
        super(CreateDialog.ACTION_NAME);
        setFont(ZeroGFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        ZeroGPanelUtil.apply(this.contentPanel);
    }

    private void createComponents() {
        titleLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.title"));
        promptLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.prompt"));
        inputMethodLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.inputMethod"));
        entryLabelsLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.ACreateDialog.labelsforInputItems"));
        resultsVariableLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.ACreateDialog.resultsVariable"));

        // The order of items fixes the indexes that update() and itemStateChanged map to method
        // strings: 0 text field, 1 checkboxes, 2 radio buttons, 3 popup menu, 4 list.
        inputMethodCombo = new ZeroGComboBox();
        inputMethodCombo.addItem(ZeroGResources.get("Designer.Customizer.ACreateDialog.textfield"));
        inputMethodCombo.addItem(ZeroGResources.get("Designer.Customizer.ACreateDialog.checkBoxes"));
        inputMethodCombo.addItem(ZeroGResources.get("Designer.Customizer.ACreateDialog.radioButtons"));
        inputMethodCombo.addItem(ZeroGResources.get("Designer.Customizer.ACreateDialog.popupMenu"));
        inputMethodCombo.addItem(ZeroGResources.get("Designer.Customizer.ACreateDialog.list"));

        titleField = new ZeroGTextField();
        promptArea = new ZeroGTextArea();
        promptArea.setRows(2);
        variableNameField = new ZeroGTextField();

        // Table subclass that gives its enclosing scroll pane an etched border and shows one fixed
        // hint as its tooltip.
        table = new JTable() {

            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Component c = getParent();
                if (c instanceof JViewport) {
                    Container gp = c.getParent();
                    if (gp instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) gp;
                        // Make certain we are the viewPort's view and not, e.g.,
                        // the rowHeaderView of a ScrollPane -
                        // an implementor of fixed columns might do this.
                        JViewport viewport = scrollPane.getViewport();
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        // Runs after the default setup, so the etched border replaces whatever
                        // border that setup put on the scroll pane.
                        scrollPane.setBorder(new EtchedBorder());
                    }
                }
            }

            // Returns the same text for any mouse position, so the tooltip does not depend on the
            // cell under the pointer.
            public String getToolTipText(MouseEvent e) {
                return "Click the Configure... button to edit the input items";
            }
        };
        final ACreateDialog owner = this;
        // Read-only two-column model (label, default value) that reads the action's entry atoms on
        // every call rather than keeping a copy, so after a fireTableDataChanged the table shows
        // the action's current list.
        AbstractTableModel tableModel = new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public int getRowCount() {
                // With no action yet the table has zero rows, so JTable never asks getValueAt for
                // a row before update() has run.
                if (owner == null || getDialog(owner) == null ||
                        getDialog(owner).getEntryAtoms() == null) {
                    return 0;
                } else {
                    return getDialog(owner).getEntryAtoms().size();
                }
            }

            public Object getValueAt(int row, int col) {
                if (getDialog(owner) == null) return "";

                //We know the vector that's coming in will be full of EntryAtom objects
                EntryAtom cur = (EntryAtom) getDialog(owner).getEntryAtoms().elementAt(row);
                // Column 0 gives the label and column 1 the default value; getColumnCount returns
                // 2, so no other column is requested.
                if (col == 0) {
                    return cur.getLabel();
                } else if (col == 1) {
                    return cur.getDefaultValue();
                }
                return "";//should never happen.
            }

            // Column 0 gets the labels header; any other index gets the default-values header.
            public String getColumnName(int col) {
                if (col == 0) return ZeroGResources.get("Designer.Customizer.labels");
                else return ZeroGResources.get("Designer.Customizer.defaultValues");
            }
        };
        table.setModel(tableModel);

        // Selection is one whole row at a time; cells stay read-only because the model keeps
        // AbstractTableModel's isCellEditable, which returns false.
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        Font tsf = table.getFont();
        // Table body and header use a font two points smaller than the default, e.g. a 12-point
        // font becomes 10-point.
        Font fontSmaller = new Font(tsf.getName(), tsf.getStyle(), tsf.getSize() - 2);
        table.setFont(fontSmaller);
        table.getTableHeader().setFont(fontSmaller);

        scrollPane = new JScrollPane(table);
        // A white viewport makes the space below the last row match the rows; with the vertical
        // bar always shown, the width left for the columns stays the same whether or not the rows
        // overflow.
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        configureButton = new ZeroGButton(ZeroGResources.get("Designer.Customizer.configure"));
        previewButton = new ZeroGButton(ZeroGResources.get("Designer.Customizer.preview"));

        rows = new Vector();

        this.inputList = new ZeroGList();

        // Returns at once here because createDialog is still null; the list is first filled when
        // update() runs.
        updateInputPreview();
    }

    private void layoutComponents() {
        //Sub-panel that has the return of user input layout
        ZeroGGridPanel resultsPanel = new ZeroGGridPanel();
        resultsPanel.addComponent(resultsVariableLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        resultsPanel.addComponent(variableNameField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        //Sub-panel that has the input method controls and the buttons.
        ZeroGGridPanel controlsPanel = new ZeroGGridPanel();

        //The input method label and combobox with the configure and preview buttons.
        controlsPanel.addComponent(inputMethodLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        controlsPanel.addComponent(this.inputMethodCombo, 0, 1, 0, 1, 2, new Insets(-1, 0, 0, 0), 17, 1.0D, 0.0D);
        controlsPanel.addComponent(configureButton, 0, 2, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);
        controlsPanel.addComponent(previewButton, 0, 3, 0, 0, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);

        //Sub-panel that has the label for the entry/default value list and the
        //entries/default value table (inside a scroll pane) below it.
        ZeroGGridPanel entriesPanel = new ZeroGGridPanel();
        entriesPanel.addComponent(entryLabelsLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);

        //Show either the table (in its scroll pane) or the plain list.
        if (!ZeroGUtil.preferSimpleLists) {
            // ZeroGUtil.preferSimpleLists chooses between the table in its scroll pane and the plain
            // text list; only one is placed in the panel.
            entriesPanel.addComponent(scrollPane, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0D, 1.0D);
        } else {
            entriesPanel.addComponent(inputList, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0D, 1.0D);
        }

        //This panel has the table of input entries with the input method controls beside it.
        ZeroGGridPanel centerPanel = new ZeroGGridPanel();
        centerPanel.addComponent(entriesPanel, 0, 0, -1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
        centerPanel.addComponent(controlsPanel, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);

        //Now populate the top-level base-dashboard with the stuff we created.
        int counter = 0;
        //Title label is the first thing in the dashboard.
        this.contentPanel.addComponent(titleLabel, 0, counter, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);

        //Place the title field to fill out the rest of the remaining horizontal space.
        this.contentPanel.addComponent(titleField, 1, counter, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);

        //Increment row counter for next row.
        counter++;

        //Prompt label and text-box next.
        this.contentPanel.addComponent(promptLabel, 0, counter, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 0.0D);
        // Rows run title (0), prompt (1), entries and controls (2), result variable (3); counter
        // is bumped between them so each sits on its own grid row.
        this.contentPanel.addComponent(promptArea, 1, counter, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0D, 1.0D);

        //Next row.
        counter++;
        //This panel has the table of input entries with the input method controls.
        this.contentPanel.addComponent(centerPanel, 0, counter, 0, 1, 1, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);

        //Next row.
        counter++;

        //The panel with the results from user input.
        this.contentPanel.addComponent(resultsPanel, 0, counter, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * Fills the plain list with one line per entry atom, e.g. key a with default x becomes "Entry:
     * a, Default: x"; a null or empty vector shows the no-variable hint instead. The list is
     * filled even when the table is the view placed in the layout.
     */
    private synchronized void updateInputPreview() {
        //Nothing to show without a dialog action.
        if (createDialog == null) return;

        if (entryAtoms == null || entryAtoms.size() == 0) {
            inputList.clearItems();
            inputList.addItem(ZeroGResources.get("Designer.Customizer.noVariableSpecified"));
            return;
        }
        //Now do the data retrieval and display.
        String[] list = new String[entryAtoms.size()];
        for (int i = 0; i < entryAtoms.size(); i++) {
            EntryAtom cur = ((EntryAtom) (entryAtoms.elementAt(i)));
            list[i] = "Entry: " + cur.getKey() + ", Default: " + cur.getDefaultValue();
        }
        inputList.setItems(list);
        repaint();
    }

    private void addListeners() {
        this.inputMethodCombo.addItemListener(this);
        this.titleField.addTextChangeListener(this);
        this.variableNameField.addTextChangeListener(this);
        this.configureButton.addActionListener(this);
        this.previewButton.addActionListener(this);
        this.promptArea.addTextChangeListener(this);

        // A double click on the table, its scroll pane or the viewport (the empty area below the
        // rows) opens the same editor as the Configure button; single clicks only select.
        MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    //Open up the configure custom control dialog.
                    showConfigDialog();
                }
            }
        };
        this.scrollPane.addMouseListener(ma);
        this.table.addMouseListener(ma);
        this.scrollPane.getViewport().addMouseListener(ma);
        // The scroll pane and viewport show the same hint as the table, so it appears over the
        // empty area too.
        this.scrollPane.setToolTipText("Click the Configure... button to edit the input items");
        this.scrollPane.getViewport().setToolTipText("Click the Configure... button to edit the input items");
    }

    /**
     * Copies the edited action into createDialog and refreshes the input widgets from it. The
     * table then gets both data-changed and structure-changed events so its rows and column
     * headers are re-read. It is also called after an input-method change and after the editor's
     * OK.
     */
    public void update() {
        super.update();
        createDialog = (CreateDialog) this.editedObject;
        String currentInputMethod = createDialog.getApparentInputMethod();
        // Matching ignores case; any other value, including "List", selects index 4, the last
        // combo item.
        if (currentInputMethod.equalsIgnoreCase(iGetUserInput.TEXT_FIELD_METHOD)) {
            inputMethodCombo.setSelectedIndex(0);
        } else if (currentInputMethod.equalsIgnoreCase("Checkboxes")) {
            inputMethodCombo.setSelectedIndex(1);
        } else if (currentInputMethod.equalsIgnoreCase("Radio buttons")) {
            inputMethodCombo.setSelectedIndex(2);
        } else if (currentInputMethod.equalsIgnoreCase("Popup menu")) {
            inputMethodCombo.setSelectedIndex(3);
        } else {
            inputMethodCombo.setSelectedIndex(4);
        }

        //Show the default title when no title is set.
        String currentTitle = createDialog.getTitle();
        // A null, empty or whitespace-only title shows the default title in the hint colour;
        // textChanged switches back to the normal colour on the next edit.
        if (currentTitle == null || currentTitle.trim().equals("")) {
            titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            titleField.setForeground(ZeroGColors.getHintColor());
        } else {
            titleField.setText(currentTitle);
            titleField.setForeground(ZeroGColors.getTextColor());
        }

        String varName = createDialog.getVariableName();
        // The same hint pattern as the title: an unset name puts the no-variable text in the field
        // in the hint colour.
        if (varName == null || varName.trim().equals("")) {
            variableNameField.setText(ZeroGResources.get("Designer.Customizer.noVariableSpecified"));
            variableNameField.setForeground(ZeroGColors.getHintColor());
        } else {
            // The variable name is shown as it is kept; an unset name shows a hint text in the hint
            // colour instead.
            variableNameField.setText(varName);
            variableNameField.setForeground(ZeroGColors.getTextColor());
        }

        promptArea.setText(createDialog.getPrompt());
        // The list preview below reads this field, so it must be assigned before
        // updateInputPreview runs.
        entryAtoms = createDialog.getEntryAtoms();

        updateInputPreview();
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        ((AbstractTableModel) table.getModel()).fireTableStructureChanged();
    }

    /**
     * Builds a CreateDialogPanel from the current action and shows its panel in
     * PanelPreviewDialog, along with the AAMgr panel image, the installer's frame configurator and
     * labels, and the action's label index. It needs createDialog set, which actionPerformed does
     * before calling it.
     */
    public void showPreview() {
        //Now use the actual CreateDialog code to create a preview one.
        ZGInstallPanelProxy dialogUnderConstruction = new CreateDialogPanel(createDialog);
        String entryInfo = AAMgr.getPanelImage(createDialog);
        PanelPreviewDialog.show(this, ZeroGResources.get("Designer.Customizer.ACreateDialog.getUserInputPreview"), this.getInstaller2().getInstallFrameConfigurator(), dialogUnderConstruction.getPanel(), entryInfo, this.getInstaller2().getInstallLabels(), createDialog.getLabelIndex());
    }

    /**
     * Buttons can be pressed before update() has run, so the action is first taken from
     * editedObject. Sources other than the two buttons are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Component comp = (Component) e.getSource();
        //The action may not have been picked up yet.
        if (createDialog == null) {
            createDialog = (CreateDialog) this.editedObject;
        }

        if (comp == configureButton) {
            //Open up the config dialog for custom control lists.
            showConfigDialog();
        } else if (comp == previewButton) {
            showPreview();
        }
    }

    /**
     * Each edit sends the field's full current text as a property change on the action, with null
     * as the old value; no setter on the action is called here.
     */
    public void textChanged(TextChangeEvent event) {
        Component comp = (Component) event.getSource();

        if (comp == promptArea) {
            firePropertyChange(createDialog, "prompt", null, promptArea.getText());
        } else if (comp == titleField) {
            firePropertyChange(createDialog, "title", null, titleField.getText());
            // Typing ends the hint colour that update() may have set. refreshTitle is the
            // superclass hook called after every title edit.
            titleField.setForeground(ZeroGColors.getTextColor());
            refreshTitle();
        } else if (comp == variableNameField) {
            // Whatever the field holds is sent as the name, including hint text placed there by
            // update().
            firePropertyChange(createDialog, "variableName", null, variableNameField.getText());
            variableNameField.setForeground(ZeroGColors.getTextColor());
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Only the selection counts: the deselection event comes while the combo is in the middle
        // of changing, and the update() below would start the change over again.
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        // Events from any source other than the combo still fall through to update() at the end.
        Component cb = (Component) e.getSource();

        if (createDialog == null) {
            createDialog = (CreateDialog) this.editedObject;
        }

        if (cb == this.inputMethodCombo) {
            // Maps the index back to the method string, the reverse of the mapping in update(), so
            // the refresh that follows selects the same index again.
            switch (inputMethodCombo.getSelectedIndex()) {
                case 0: {
                    createDialog.setApparentInputMethod(iGetUserInput.TEXT_FIELD_METHOD);
                    break;
                }
                case 1: {
                    createDialog.setApparentInputMethod("Checkboxes");
                    break;
                }
                case 2: {
                    createDialog.setApparentInputMethod("Radio buttons");
                    break;
                }
                case 3: {
                    createDialog.setApparentInputMethod("Popup menu");
                    break;
                }
                // Index 4, and any higher index, maps to "List".
                default: {
                    createDialog.setApparentInputMethod("List");
                    break;
                }
            }
        }

        // Refreshes every input widget from the action once the new method is set.
        update();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Empty: property changes from elsewhere do not refresh this panel; only update() does that.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }

    //Editor for the typical entry atom lists.
    public ZeroGDialog configDialog = null;
    /**
     * Rebuilt on each showConfigDialog call and kept as fields so the OK listener can read the
     * edited entries through owner.
     */
    public ZeroGListEditor entryAtomEditor = null;
    /**
     * EntryAtom class, looked up once by showConfigDialog and reused on later calls.
     */
    public static Class entryAtomClass;

    /**
     * Builds a fresh list editor seeded with the action's current entry atoms and shows it in a
     * dialog. OK sends the edited entries back as the entryAtoms property and refreshes the panel.
     * Cancel only hides the dialog, so this code sends nothing from a cancelled edit.
     */
    public void showConfigDialog() {

        //Create the editor.
        entryAtomEditor = new ZeroGListEditor(entryAtomClass == null ? (entryAtomClass = ACreateDialog.classForName("com.zerog.ia.installer.util.EntryAtom")) : entryAtomClass);
        final ACreateDialog owner = this;
        // Rows the editor adds are new EntryAtom objects already bound to the edited action
        // through setAction.
        entryAtomEditor.tableModel.setEntryFactory(new EntryFactory() {
            public KeyValueEntry createEntry() {
                EntryAtom firstOne = new EntryAtom();
                firstOne.setAction(getDialog(owner));
                return firstOne;
            }
        });

        // Texts the editor's table model uses when a row has a blank label or duplicates another;
        // both come from the resource bundle.
        entryAtomEditor.tableModel.blankLabelMessage = ZeroGResources.get("Designer.Customizer.cantAddEntryWithBlankLabel");
        entryAtomEditor.tableModel.duplicateMessage = ZeroGResources.get("Designer.Customizer.cantAddDuplicateEntry");

        entryAtomEditor.setEntryVector(createDialog.getEntryAtoms());

        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                configDialog.setVisible(false);
                // A null entry list is sent as an empty Vector, so this handler never sends null
                // for entryAtoms.
                if (owner.entryAtomEditor.getEntries() == null) {
                    owner.firePropertyChange(getDialog(owner), "entryAtoms", null, new Vector());
                } else {
                    owner.firePropertyChange(getDialog(owner), "entryAtoms", null, owner.entryAtomEditor.getEntries());
                }
                // update() re-reads the action so the table and the plain list show the new
                // entries.
                owner.update();
            }
        };
        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                configDialog.setVisible(false);
            }
        };
        // configDialog is assigned before either listener can run; both read the field only when a
        // button is pressed.
        configDialog = ZeroGListEditor.showEditorDialog(this, ZeroGResources.get("Designer.Customizer.ACreateDialog.configInputItems"), entryAtomEditor, okListener, cancelListener);

        configDialog.setVisible(true);
    }

    /**
     * Static accessor that the anonymous classes use to read the current action from their owner;
     * returns null until the action has been set.
     */
    public static CreateDialog getDialog(ACreateDialog customizer) {
        return customizer.createDialog;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error that
     * keeps the message, so the inline lookup in showConfigDialog needs no try block.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
