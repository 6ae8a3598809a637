/*
 * A Swing customizer that edits a GetUserInput action through a title field, a prompt area and a
 * table that lists the action's GUI groups. The table model holds no copy of the groups: it reads
 * the action's group Vector each time Swing asks for a row count or cell. The buttons add, move,
 * remove and configure groups by changing that Vector directly. After each change they report the
 * edit with firePropertyChange() and call populateFields(), which reloads the table and reselects
 * the row kept in selectedRow. Each group type has its own editor dialog, and the dialog writes
 * into the group only from its OK listener.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.GetUserInputPanel;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.ImageLoader;
import unnamed.LocalizedStrings;
import unnamed.MagicFolderChooser;
import unnamed.PanelPreviewDialog;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;
import unnamed.ZeroGDialog;
import unnamed.ZeroGListEditor;

/**
 * This is the customizer panel for the <code>GetUserInput</code> install panel action.
 */
public class AGetUserInput extends InstallPanelActionDashboard implements ActionListener, TextChangeListener {

    /**
     * The three setup steps must run in this order, because layoutComponents() and addListeners()
     * use the buttons, fields and table that initComponents() creates. Styling is applied last,
     * once every control sits in the inherited contentPanel.
     */
    public AGetUserInput() {
        super(GetUserInput.DISPLAY_NAME);
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(contentPanel);
    }

    /**
     * Creates the controls but binds no data to them. The table model reaches the action through
     * owner on every call, so getUserInput does not need to be set yet.
     */
    private void initComponents() {
        addTextfieldButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.addTextfield"));
        addChoiceGroupButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.addChoiceGroup"));
        addLabelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.addLabel"));
        addFileChooserButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.addFileChooser"));
        configureSelectionButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureSelection"));
        moveUpButton = new DesignerButton(new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/arrow_up.gif")));
        moveUpButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.AGetUserInput.moveSelectionUp"));
        // Zero is SwingConstants.CENTER, used here for both the icon alignment and the text
        // position, so the arrow icon is centred on the button; the down arrow below gets the same
        // settings.
        moveUpButton.setHorizontalAlignment(0);
        moveUpButton.setHorizontalTextPosition(0);
        moveDownButton = new DesignerButton(new ImageIcon(ImageLoader.load("com/zerog/ia/designer/images/arrow_down.gif")));
        moveDownButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.AGetUserInput.moveSelectionDown"));
        moveDownButton.setHorizontalAlignment(0);
        moveDownButton.setHorizontalTextPosition(0);
        removeSelectionButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.removeSelection"));
        previewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AGetUserInput.previewPanel"));
        titleLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.title"));
        promptLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.prompt"));
        titleField = new DesignerTextField();
        promptField = new DesignerTextArea();
        table = new DisplayTable();
        // Three read-only columns are computed live from the action's group Vector: type,
        // component count and caption. Because nothing is cached, the table only shows a change to
        // the Vector after a fireTable...Changed call, which populateFields() makes.
        AbstractTableModel groupTableModel = new AbstractTableModel() {

            public int getColumnCount() {
                return 3;
            }

            public int getRowCount() {
                // The table may be asked for its size before populateFields() has set the action, so
                // a missing action or group list reads as an empty table.
                if (owner == null || AGetUserInput.getUserInputOf(owner) == null || AGetUserInput.getUserInputOf(owner).getGuiGroups() == null) {
                    return 0;
                } else {
                    return AGetUserInput.getUserInputOf(owner).getGuiGroups().size();
                }
            }

            // Returns an empty string when no action is set yet. Otherwise it relies on row being
            // inside the group list, which holds while getRowCount() and this method read the same
            // Vector.
            public Object getValueAt(int row, int column) {
                if (AGetUserInput.getUserInputOf(owner) == null) {
                    return "";
                }
                GUIGroupData group = (GUIGroupData) AGetUserInput.getUserInputOf(owner).getGuiGroups().elementAt(row);
                switch(column) {
                    case 0:
                        // For a group of type 2 the cell shows the localized choice word and a
                        // colon before the type name; other groups show only the entry of
                        // COMPONENT_TYPE_NAMES at their component type.
                        String typeLabel = "";
                        if (group.getGroupType() == 2) {
                            typeLabel = LocalizedStrings.get("Designer.Installer.GUIGroupData.choice") + ": ";
                        }
                        return typeLabel + GUIGroupData.COMPONENT_TYPE_NAMES[group.getComponentType()];

                    case 1:
                        // Only type 2 groups show a count of their components; every other group
                        // shows a dash in this column.
                        if (group.getGroupType() != 2) {
                            return "-";
                        } else {
                            return new Integer(group.getComponents().size());
                        }

                    case 2:
                        String captionText = group.getCaption();
                        // Type 2 groups show their caption as it is, even when it is null or
                        // blank. Other groups show their caption when it has non-blank text, then
                        // fall back to the first component's label, and finally to a localized
                        // placeholder when both are blank.
                        if (group.getGroupType() == 2 || captionText != null && !captionText.trim().equals("")) {
                            return captionText;
                        }
                        // Element 0 exists for every group built by addGroup(), because that
                        // method gives each new group one GUIComponentData.
                        captionText = ((GUIComponentData) group.getComponents().elementAt(0)).getLabel();
                        if (captionText == null || captionText.trim().equals("")) {
                            captionText = LocalizedStrings.get("Designer.Customizer.AGetUserInput.noCaptionOrLabelSpecified");
                        }
                        return captionText;
                }
                return "";
            }

            public String getColumnName(int column) {
                switch(column) {
                    case 0:
                        return LocalizedStrings.get("Designer.Customizer.AGetUserInput.componentType");

                    case 1:
                        return LocalizedStrings.get("Designer.Customizer.AGetUserInput.poundSymbol");

                    case 2:
                        return LocalizedStrings.get("Designer.Customizer.AGetUserInput.captionLabel");

                    default:
                        return "";
                }
            }

            // Holds the enclosing customizer, set in the initializer block, so the model reaches
            // its action through the static accessors further down.
            private final AGetUserInput owner;

            
            {
                owner = AGetUserInput.this;
            }
        };
        table.setModel(groupTableModel);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, set for rows here and for columns on the
        // next line. At most one row is selected, so getSelectedRow() names the only target for
        // every button.
        table.setSelectionMode(0);
        table.getColumnModel().getSelectionModel().setSelectionMode(0);
        Font font = table.getFont();
        // The table and its header share a font two points smaller than the table's default; for
        // example, size 12 becomes 10.
        Font smallFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        table.setFont(smallFont);
        table.getTableHeader().setFont(smallFont);
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(Color.white);
        // Policy 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, so the vertical scroll bar
        // stays visible even when the rows fit.
        scrollPane.setVerticalScrollBarPolicy(22);
    }

    /**
     * Puts the title row and the prompt row above a list panel. The list panel holds the group
     * table on the left and a block of buttons on the right.
     */
    private void layoutComponents() {
        Container arrowPanel = new GridBagPanel();
        arrowPanel.setLayout(new GridLayout(1, 2, 5, 0));
        arrowPanel.add(moveUpButton);
        arrowPanel.add(moveDownButton);
        Container buttonPanel = new GridBagPanel();
        // GridLayout fills row by row, so this add order pairs add-textfield with the arrow pair,
        // add-choice-group with configure, add-label with remove, and add-file-chooser with
        // preview.
        buttonPanel.setLayout(new GridLayout(4, 2, 5, 5));
        buttonPanel.add(addTextfieldButton);
        buttonPanel.add(arrowPanel);
        buttonPanel.add(addChoiceGroupButton);
        buttonPanel.add(configureSelectionButton);
        buttonPanel.add(addLabelButton);
        buttonPanel.add(removeSelectionButton);
        buttonPanel.add(addFileChooserButton);
        buttonPanel.add(previewButton);
        GridBagPanel listPanel = new GridBagPanel();
        listPanel.addComponent(scrollPane, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
        listPanel.addComponent(buttonPanel, 1, 0, 0, 0, 1, new Insets(0, 10, 0, 0), 17, 0.0D, 1.0D);
        // gridRow advances once for each form row, so each label and its field share a grid row.
        int gridRow = 0;
        contentPanel.addComponent(titleLabel, 0, gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(titleField, 1, gridRow, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        gridRow++;
        contentPanel.addComponent(promptLabel, 0, gridRow, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 0.0D);
        contentPanel.addComponent(promptField, 1, gridRow, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0D, 1.0D);
        gridRow++;
        contentPanel.addComponent(listPanel, 0, gridRow, 0, 1, 1, new Insets(5, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * All buttons report to actionPerformed() and both text controls report to textChanged(); each
     * of those methods tells the sources apart by comparing the event source with the fields.
     */
    private void addListeners() {
        addTextfieldButton.addActionListener(this);
        addChoiceGroupButton.addActionListener(this);
        addLabelButton.addActionListener(this);
        addFileChooserButton.addActionListener(this);
        configureSelectionButton.addActionListener(this);
        removeSelectionButton.addActionListener(this);
        previewButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        titleField.addTextChangeListener(this);
        promptField.addTextChangeListener(this);
        MouseAdapter tableMouseListener = new MouseAdapter() {

            // A click count of two or more opens the editor for the selected row. A single click
            // stores the table's current selection in selectedRow, or -1 when no row is selected,
            // so populateFields() can restore it later.
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() >= 2) {
                    AGetUserInput.triggerEditSelection(owner);
                } else {
                    AGetUserInput.setSelectedRow(owner, AGetUserInput.getTable(owner).getSelectedRow());
                }
            }

            private final AGetUserInput owner;

            
            {
                owner = AGetUserInput.this;
            }
        };
        // The same listener goes on the scroll pane, the table and the viewport, so clicks in the
        // empty area below the last row also reach it.
        scrollPane.addMouseListener(tableMouseListener);
        table.addMouseListener(tableMouseListener);
        scrollPane.getViewport().addMouseListener(tableMouseListener);
        // The scroll pane and the viewport show the same click hint that DisplayTable returns for
        // its cells.
        scrollPane.setToolTipText(clickConfigurationTooltip);
        scrollPane.getViewport().setToolTipText(clickConfigurationTooltip);
    }

    /**
     * Reloads the panel from editedObject. The group actions call it again after every change,
     * which is how the table shows the new data and the row in selectedRow is selected again.
     */
    public void populateFields() {
        super.populateFields();
        getUserInput = (GetUserInput) editedObject;
        String title = getUserInput.getTitle();
        // A null or blank title shows InstallPanelAction.DEFAULT_TITLE in the hint color. The
        // field switches to the normal text color in textChanged() once the user edits it.
        if (title == null || title.trim().equals("")) {
            titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            titleField.setForeground(DesignerColors.getHintColor());
        } else {
            titleField.setText(title);
            titleField.setForeground(DesignerColors.getTextColor());
        }
        promptField.setText(getUserInput.getPrompt());
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        ((AbstractTableModel) table.getModel()).fireTableStructureChanged();
        // fireTableStructureChanged() makes the JTable rebuild its columns from the model, which
        // drops any earlier widths. The widths are therefore set after that call: column 1 is
        // fixed at 15 pixels, and column 0 ranges from 105 to 150 pixels.
        table.getColumnModel().getColumn(1).setMaxWidth(15);
        table.getColumnModel().getColumn(1).setMinWidth(15);
        table.getColumnModel().getColumn(1).setPreferredWidth(15);
        table.getColumnModel().getColumn(0).setMaxWidth(150);
        table.getColumnModel().getColumn(0).setMinWidth(105);
        table.getColumnModel().getColumn(0).setPreferredWidth(105);
        // -1 means no row has been recorded yet, so the first load aims at row 0.
        if (selectedRow == -1) {
            selectedRow = 0;
        }
        Vector groups = getUserInput.getGuiGroups();
        // The selection is applied only when that row exists. With an empty group list, or with
        // selectedRow past the end, no row is selected and the table does not scroll.
        if (groups != null && selectedRow < groups.size()) {
            table.setRowSelectionInterval(selectedRow, selectedRow);
            table.scrollToRow(selectedRow);
        }
    }

    /**
     * Builds a new GetUserInputPanel from the action as it stands, so the preview includes every
     * edit already written to it. The preview also gets the action's panel image and label index
     * and the installer's frame settings and labels.
     */
    public void showPreview() {
        ZGInstallPanelProxy panelProxy = new GetUserInputPanel(getUserInput);
        String panelImage = AAMgr.getPanelImage(getUserInput);
        PanelPreviewDialog.show(this, LocalizedStrings.get("Designer.Customizer.AGetUserInput.getUserInputDialogPreview"), getInstaller2().getInstallFrameConfigurator(), panelProxy.getPanel(), panelImage, getInstaller2().getInstallLabels(), getUserInput.getLabelIndex());
    }

    /**
     * Each add button builds a GUIGroupData with a fixed group type and component type and passes
     * it to addGroup(). The arrow buttons move the selected group one place within the action's
     * Vector, and the other buttons delegate to their own methods.
     */
    public void actionPerformed(ActionEvent event) {
        Component component = (Component) event.getSource();
        // A button can be pressed before populateFields() has run, so the action reference is
        // taken from the inherited field here as well.
        if (getUserInput == null) {
            getUserInput = (GetUserInput) editedObject;
        }
        if (component == addTextfieldButton) {
            // A textfield group has group type 0, component type 0 and an empty caption.
            // editTextfield() later switches the component type between 0 and 9.
            GUIGroupData textfieldGroup = new GUIGroupData();
            textfieldGroup.setGroupType(0);
            textfieldGroup.setComponentType(0);
            textfieldGroup.setCaption("");
            addGroup(textfieldGroup);
        } else if (component == addChoiceGroupButton) {
            // A choice group stores an Integer orientation index in additional, starting at 0.
            // editChoiceGroup() casts additional to Integer, so this value has to be set here.
            GUIGroupData choiceGroup = new GUIGroupData();
            choiceGroup.setGroupType(2);
            choiceGroup.setComponentType(3);
            choiceGroup.setAdditional(new Integer(0));
            choiceGroup.setCaption("");
            addGroup(choiceGroup);
        } else if (component == addLabelButton) {
            GUIGroupData labelGroup = new GUIGroupData();
            // A label group has group type 1 and component type 1. editLabel() later switches the
            // component type between 1 and 2.
            labelGroup.setGroupType(1);
            labelGroup.setComponentType(1);
            labelGroup.setCaption("");
            addGroup(labelGroup);
        } else if (component == addFileChooserButton) {
            GUIGroupData fileChooserGroup = new GUIGroupData();
            // A file chooser group keeps its default folder as a MagicFolder in additional.
            // editFileChooser() reads it back, and selects list index 1 when additional holds
            // anything else.
            fileChooserGroup.setGroupType(3);
            fileChooserGroup.setComponentType(7);
            fileChooserGroup.setAdditional(MagicFolder.get(157));
            fileChooserGroup.setCaption("");
            addGroup(fileChooserGroup);
        } else if (component == configureSelectionButton) {
            editSelection();
        } else if (component == removeSelectionButton) {
            removeGroup();
        } else if (component == previewButton) {
            showPreview();
        } else if (component == moveUpButton) {
            // Moving up needs row > 0, so row 0 and no selection (-1) do nothing. For example,
            // with 3 groups and row 2 selected, the group is removed and reinserted at index 1,
            // and selectedRow becomes 1.
            Vector groups = getUserInput.getGuiGroups();
            int row = table.getSelectedRow();
            if (groups != null && row < groups.size() && row > 0) {
                Object group = groups.elementAt(row);
                if (group != null) {
                    groups.removeElementAt(row);
                    groups.insertElementAt(group, row - 1);
                    // The model is updated before selectedRow is set and populateFields() reloads the
                    // table, so the moved row stays selected.
                    firePropertyChange(getUserInput, null, null, null);
                    selectedRow = row - 1;
                    populateFields();
                }
            }
        } else if (component == moveDownButton) {
            // Moving down needs a selected row above the last one. With 3 groups only rows 0 and 1
            // can move; for example, row 1 moves to index 2 and selectedRow becomes 2.
            Vector groups = getUserInput.getGuiGroups();
            int row = table.getSelectedRow();
            if (groups != null && row > -1 && row < groups.size() - 1) {
                Object group = groups.elementAt(row);
                if (group != null) {
                    groups.removeElementAt(row);
                    groups.insertElementAt(group, row + 1);
                    firePropertyChange(getUserInput, null, null, null);
                    selectedRow = row + 1;
                    populateFields();
                }
            }
        }
    }

    /**
     * Gives the new group one empty GUIComponentData, which provides the element 0 that the table
     * and the editors read. The group goes right after the selected row and becomes the new
     * selection.
     */
    private void addGroup(GUIGroupData group) {
        Object groups = getUserInput.getGuiGroups();
        // An action with no group list gets a new Vector, which setGuiGroups() stores back below.
        if (groups == null) {
            groups = new Vector();
        }
        GUIComponentData componentData = new GUIComponentData();
        Vector components = new Vector();
        components.addElement(componentData);
        group.setComponents(components);
        int row = table.getSelectedRow();
        // Example with 3 groups: if row 0 is selected, the group is inserted at 1 and row 1 is
        // selected. If row 2 is selected, 2 + 1 < 3 fails, so the group is appended at index 3,
        // which is the same place. With no selection the group is also appended.
        if (row > -1 && row + 1 < ((Vector) (groups)).size()) {
            ((Vector) (groups)).insertElementAt(group, row + 1);
            selectedRow = row + 1;
        } else {
            ((Vector) (groups)).addElement(group);
            selectedRow = ((Vector) (groups)).size() - 1;
        }
        // Storing the Vector again covers the case of a new Vector. The change is then reported,
        // and the reload shows the new row selected.
        getUserInput.setGuiGroups(((Vector) (groups)));
        firePropertyChange(getUserInput, null, null, null);
        populateFields();
    }

    /**
     * Does nothing when no row is selected. Example: with 3 groups and row 2 selected, the list
     * shrinks to 2, so selectedRow drops to 1.
     */
    private void removeGroup() {
        int row = table.getSelectedRow();
        if (row > -1) {
            selectedRow = row;
            Vector groups = getUserInput.getGuiGroups();
            groups.removeElementAt(row);
            // After removing the last row the selection moves up one; removing the only row leaves
            // it at -1, which populateFields() turns back into 0.
            if (selectedRow > groups.size() - 1) {
                selectedRow--;
            }
            firePropertyChange(getUserInput, null, null, null);
            populateFields();
        }
    }

    /**
     * Opens the editor that matches the selected group's type. A group type outside 0 to 3 opens
     * no editor, but the panel is still reloaded.
     */
    private void editSelection() {
        int row = table.getSelectedRow();
        if (row > -1) {
            selectedRow = row;
            GUIGroupData group = (GUIGroupData) getUserInput.getGuiGroups().elementAt(row);
            switch(group.getGroupType()) {
                case 0:
                    editTextfield(row);
                    break;

                case 2:
                    editChoiceGroup(row);
                    break;

                case 1:
                    editLabel(row);
                    break;

                case 3:
                    editFileChooser(row);
                    break;
            }
            // Reloads the table with selectedRow set to the row that was edited, so the same row
            // stays selected.
            populateFields();
        }
    }

    /**
     * The dialog's controls start from the group's current caption and type and its first
     * component's label, default value and variable name. The group and component change only in
     * the OK listener, so Cancel leaves them as they were.
     */
    private void editTextfield(int row) {
        if (row > -1) {
            GUIGroupData group = (GUIGroupData) getUserInput.getGuiGroups().elementAt(row);
            final GUIComponentData component = (GUIComponentData) group.getComponents().elementAt(0);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption(), 0, 0);
            final DesignerTextField labelField = new DesignerTextField(component.getLabel());
            final DesignerTextField defaultValueField = new DesignerTextField(component.getDefaultValue());
            final DesignerTextField variableNameField = new DesignerTextField(component.getVariableName());
            final DesignerComboBox echoChoice = new DesignerComboBox();
            echoChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.normal"));
            echoChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.shadowed"));
            // Any component type other than 0 selects the second echo entry. On OK, index 0 is
            // saved as type 0 and index 1 as type 9.
            echoChoice.setSelectedIndex(group.getComponentType() != 0 ? 1 : 0);
            final AbstractButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
            AbstractButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
            final ZeroGDialog dialog = new ZeroGDialog(WindowUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureTextfield"), true);
            // Copies the caption, echo type, label, default value and variable name into the group
            // and its component. It then reports the change for the action and hides the dialog.
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    data.setCaption(caption.getText());
                    data.setComponentType(echo.getSelectedIndex() != 0 ? 9 : 0);
                    comp.setLabel(label.getText());
                    comp.setDefaultValue(defaultValue.getText());
                    comp.setVariableName(variableName.getText());
                    owner.firePropertyChange(AGetUserInput.getUserInputOf(owner), null, null, null);
                    dialogRef.setVisible(false);
                }

                // The listener keeps its own final references to the group, its component, the
                // controls and the dialog, all set in the initializer block below.
                private final GUIGroupData data;
                private final DesignerTextArea caption;
                private final DesignerComboBox echo;
                private final GUIComponentData comp;
                private final DesignerTextField label;
                private final DesignerTextField defaultValue;
                private final DesignerTextField variableName;
                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                data = group;
                caption = captionField;
                echo = echoChoice;
                comp = component;
                label = labelField;
                defaultValue = defaultValueField;
                variableName = variableNameField;
                dialogRef = dialog;
            }
            });
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    dialogRef.setVisible(false);
                }

                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                dialogRef = dialog;
            }
            });
            // Cancel sits to the left of OK in a one-row grid with a 10-pixel gap.
            Container buttonPanel = new GridBagPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);
            GridBagPanel dialogPanel = new GridBagPanel();
            int gridRow = 0;
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.captionOptional")), 0, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(captionField, 0, ++gridRow, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0D, 1.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.inputEchoCharacter")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(echoChoice, 1, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.labelOptional")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(labelField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.defaultValueOptional")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(defaultValueField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.resultVariable")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(variableNameField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            // Styling runs before the button row is added, so the button row is not yet part of
            // dialogPanel when it runs.
            ComponentStyler.apply(dialogPanel);
            dialogPanel.addComponent(buttonPanel, 0, ++gridRow, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0D, 0.0D);
            dialog.setContentPane(dialogPanel);
            // The dialog has a fixed size of 500 by 330 pixels and cannot be resized.
            dialog.setSize(500, 330);
            dialog.setResizable(false);
            dialog.setVisible(true);
        }
    }

    /**
     * Follows the same pattern as editTextfield(), with a folder chooser and a directory-or-file
     * type instead of an echo choice. In the layout, the default value field follows the chosen
     * folder and a File.separator label.
     */
    private void editFileChooser(int row) {
        if (row > -1) {
            GUIGroupData group = (GUIGroupData) getUserInput.getGuiGroups().elementAt(row);
            final GUIComponentData component = (GUIComponentData) group.getComponents().elementAt(0);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption(), 0, 0);
            final DesignerTextField labelField = new DesignerTextField(component.getLabel());
            final DesignerTextField variableNameField = new DesignerTextField(component.getVariableName());
            final MagicFolderChooser locationChooser = new MagicFolderChooser();
            locationChooser.setFolderFlags(134927);
            // The folders of this flag set (as TWin32 lists them) and 157, where new choosers start.
            for (int id : new int[] {155, 996, 156, 157, 158, 993, 1111, 1112, 995, 987, 986, 983, 998, 997, 999, 981}) locationChooser.addFolder(MagicFolder.get(id));
            locationChooser.setFont(DesignerFonts.defaultFont);
            // A group whose additional holds a MagicFolder starts with that folder selected; any
            // other value starts at list index 1.
            if (group.getAdditional() instanceof MagicFolder) {
                locationChooser.setSelectedFolder((MagicFolder) group.getAdditional());
            } else {
                locationChooser.setSelectedIndex(1);
            }
            final DesignerTextField defaultValueField = new DesignerTextField(component.getDefaultValue());
            final DesignerComboBox chooserType = new DesignerComboBox();
            chooserType.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.directory"));
            chooserType.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.file"));
            // Component type 7 selects the first entry and any other type selects the second. On
            // OK, index 0 is saved as 7 and index 1 as 8.
            chooserType.setSelectedIndex(group.getComponentType() != 7 ? 1 : 0);
            final AbstractButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
            AbstractButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
            final ZeroGDialog dialog = new ZeroGDialog(WindowUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureFileChooserField"), true);
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    data.setCaption(caption.getText());
                    // Along with the type, OK stores the selected folder in additional and copies
                    // the caption, label, default value and variable name.
                    data.setComponentType(type.getSelectedIndex() != 0 ? 8 : 7);
                    data.setAdditional(location.getSelectedFolder());
                    comp.setLabel(label.getText());
                    comp.setDefaultValue(defaultValue.getText());
                    comp.setVariableName(variableName.getText());
                    owner.firePropertyChange(AGetUserInput.getUserInputOf(owner), null, null, null);
                    dialogRef.setVisible(false);
                }

                private final GUIGroupData data;
                private final DesignerTextArea caption;
                private final DesignerComboBox type;
                private final MagicFolderChooser location;
                private final GUIComponentData comp;
                private final DesignerTextField label;
                private final DesignerTextField defaultValue;
                private final DesignerTextField variableName;
                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                data = group;
                caption = captionField;
                type = chooserType;
                location = locationChooser;
                comp = component;
                label = labelField;
                defaultValue = defaultValueField;
                variableName = variableNameField;
                dialogRef = dialog;
            }
            });
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    dialogRef.setVisible(false);
                }

                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                dialogRef = dialog;
            }
            });
            Container buttonPanel = new GridBagPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);
            GridBagPanel dialogPanel = new GridBagPanel();
            int gridRow = 0;
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.captionOptional")), 0, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(captionField, 0, ++gridRow, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0D, 1.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.fileChooserType")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(chooserType, 1, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.labelOptional")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(labelField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.defaultLocation")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            // The folder chooser, the separator label and the default value field share one grid
            // row in columns 1 to 3.
            dialogPanel.addComponent(locationChooser, 1, gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(File.separator), 2, gridRow, 1, 1, 0, new Insets(10, 5, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(defaultValueField, 3, gridRow, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.resultVariable")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(variableNameField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            ComponentStyler.apply(dialogPanel);
            dialogPanel.addComponent(buttonPanel, 0, ++gridRow, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0D, 0.0D);
            dialog.setContentPane(dialogPanel);
            dialog.setSize(500, 330);
            dialog.setResizable(false);
            dialog.setVisible(true);
        }
    }

    /**
     * A label group edits only its caption, its label text and a choice of two label types. OK
     * sets the component's default value and variable name to empty strings, so a label saved here
     * carries neither.
     */
    private void editLabel(int row) {
        if (row > -1) {
            GUIGroupData group = (GUIGroupData) getUserInput.getGuiGroups().elementAt(row);
            final GUIComponentData component = (GUIComponentData) group.getComponents().elementAt(0);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption(), 0, 0);
            final DesignerTextField labelField = new DesignerTextField(component.getLabel());
            final DesignerComboBox labelType = new DesignerComboBox();
            labelType.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.plainLabel"));
            labelType.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.wrappingLabel"));
            // Component type 1 selects the first entry and any other type selects the second. On
            // OK, index 0 is saved as 1 and index 1 as 2.
            labelType.setSelectedIndex(group.getComponentType() != 1 ? 1 : 0);
            final AbstractButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
            AbstractButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
            final ZeroGDialog dialog = new ZeroGDialog(WindowUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureLabel"), true);
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    data.setCaption(caption.getText());
                    data.setComponentType(type.getSelectedIndex() != 0 ? 2 : 1);
                    comp.setLabel(label.getText());
                    comp.setDefaultValue("");
                    comp.setVariableName("");
                    owner.firePropertyChange(AGetUserInput.getUserInputOf(owner), null, null, null);
                    dialogRef.setVisible(false);
                }

                private final GUIGroupData data;
                private final DesignerTextArea caption;
                private final DesignerComboBox type;
                private final GUIComponentData comp;
                private final DesignerTextField label;
                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                data = group;
                caption = captionField;
                type = labelType;
                comp = component;
                label = labelField;
                dialogRef = dialog;
            }
            });
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    dialogRef.setVisible(false);
                }

                private final ZeroGDialog dialogRef;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                dialogRef = dialog;
            }
            });
            Container buttonPanel = new GridBagPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);
            GridBagPanel dialogPanel = new GridBagPanel();
            int gridRow = 0;
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.captionOptional")), 0, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(captionField, 0, ++gridRow, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0D, 1.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.labelType")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(labelType, 1, gridRow, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            dialogPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.label")), 0, ++gridRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            dialogPanel.addComponent(labelField, 1, gridRow, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
            ComponentStyler.apply(dialogPanel);
            dialogPanel.addComponent(buttonPanel, 0, ++gridRow, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0D, 0.0D);
            dialog.setContentPane(dialogPanel);
            // The dialog is 275 pixels tall, shorter than the others, because it has two fewer
            // rows.
            dialog.setSize(500, 275);
            dialog.setResizable(false);
            dialog.setVisible(true);
        }
    }

    /**
     * Unlike the other editors, this one uses a ZeroGListEditor for the group's component list,
     * next to a panel for the caption, choice type and orientation. The dialog and the editor are
     * kept in fields so the listeners can reach them through the static accessors.
     */
    private void editChoiceGroup(int row) {
        if (row > -1) {
            GUIGroupData group = (GUIGroupData) getUserInput.getGuiGroups().elementAt(row);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption(), 3, 3) {

                // Reports a fixed minimum size of 100 by 65 pixels for the caption area.
                public Dimension getMinimumSize() {
                    return new Dimension(100, 65);
                }

                private final AGetUserInput owner;

            
            {
                owner = AGetUserInput.this;
            }
            };
            final DesignerComboBox typeChoice = new DesignerComboBox();
            // Choice component types start at 3, so subtracting 3 gives the combo index; for
            // example, type 3 becomes index 0 and type 6 becomes index 3.
            int choiceIndex = group.getComponentType() - 3;
            typeChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.checkBox"));
            typeChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.radioButton"));
            typeChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.popupMenu"));
            typeChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.list"));
            typeChoice.setSelectedIndex(choiceIndex);
            final DesignerComboBox orientationChoice = new DesignerComboBox();
            orientationChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.vertical"));
            orientationChoice.addItem(LocalizedStrings.get("Designer.Customizer.AGetUserInput.horizontal"));
            // Reads the orientation index from additional, which must be an Integer here. The
            // orientation combo is enabled only for the first two choice types, indices 0 and 1.
            orientationChoice.setSelectedIndex(((Integer) group.getAdditional()).intValue());
            orientationChoice.setEnabled(choiceIndex == 0 || choiceIndex == 1);
            // Keeps the orientation combo enabled only while the first or second type is selected,
            // matching the state set just above.
            typeChoice.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent event) {
                    int selectedType = type.getSelectedIndex();
                    orientation.setEnabled(selectedType == 0 || selectedType == 1);
                }

                private final DesignerComboBox type;
                private final DesignerComboBox orientation;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                type = typeChoice;
                orientation = orientationChoice;
            }
            });
            GridBagPanel choicePanel = new GridBagPanel();
            int gridRow = 0;
            choicePanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.captionOptional")), 0, gridRow, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
            choicePanel.addComponent(captionField, 0, ++gridRow, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
            choicePanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.componentType") + ":"), 0, ++gridRow, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0D, 0.0D);
            choicePanel.addComponent(typeChoice, 1, gridRow, 0, 1, 0, new Insets(10, 10, 0, 0), 17, 1.0D, 0.0D);
            choicePanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AGetUserInput.orientation")), 0, ++gridRow, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0D, 0.0D);
            choicePanel.addComponent(orientationChoice, 1, gridRow, 0, 1, 0, new Insets(10, 10, 0, 0), 17, 1.0D, 0.0D);
            ComponentStyler.apply(choicePanel);
            // The GUIComponentData class is looked up on the first call and cached in the static
            // componentDataClass field.
            componentEditor = new ZeroGListEditor(componentDataClass == null ? (componentDataClass = classForName("com.zerog.ia.installer.util.GUIComponentData")) : componentDataClass);
            // Sets up the list editor: the template used for new entries, and the localized
            // messages for a blank entry and for a duplicate entry.
            componentEditor.tableModel.templateEntry = new GUIComponentData();
            // The editor receives the group's components Vector. On OK its entries are read back
            // and stored on the group, with an empty Vector used when the editor returns null.
            componentEditor.setEntryVector(group.getComponents());
            componentEditor.tableModel.blankLabelMessage = LocalizedStrings.get("Designer.Customizer.AGetUserInput.mustEnterVariableName");
            componentEditor.tableModel.duplicateMessage = LocalizedStrings.get("Designer.Customizer.AGetUserInput.componentMustHaveUniqueName");
            ActionListener okListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    // The dialog is hidden before the model is updated, and the panel is refreshed
                    // with populateFields() here because the caller's populateFields() ran while this
                    // dialog was still open.
                    AGetUserInput.getComponentsDialog(owner).setVisible(false);
                    data.setCaption(caption.getText());
                    // The combo index plus 3 gives the stored component type; for example, index 2
                    // becomes 5. The orientation is stored as an Integer even while its combo is
                    // disabled.
                    data.setComponentType(type.getSelectedIndex() + 3);
                    data.setAdditional(new Integer(orientation.getSelectedIndex()));
                    Vector components = AGetUserInput.getComponentEditor(owner).getEntries();
                    if (components == null) {
                        components = new Vector();
                    }
                    data.setComponents(components);
                    owner.firePropertyChange(AGetUserInput.getUserInputOf(owner), null, null, null);
                    owner.populateFields();
                }

                private final GUIGroupData data;
                private final DesignerTextArea caption;
                private final DesignerComboBox type;
                private final DesignerComboBox orientation;
                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
                data = group;
                caption = captionField;
                type = typeChoice;
                orientation = orientationChoice;
            }
            };
            ActionListener cancelListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    AGetUserInput.getComponentsDialog(owner).setVisible(false);
                }

                private final AGetUserInput owner;


            {
                owner = AGetUserInput.this;
            }
            };
            // The dialog combines the list editor, choicePanel and the two listeners. It is stored
            // in componentsDialog before it is shown, so both listeners can already reach it.
            componentsDialog = ZeroGListEditor.showEditorDialogWithPanel(this, LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureComponents"), componentEditor, choicePanel, okListener, cancelListener);
            componentsDialog.setTitle(LocalizedStrings.get("Designer.Customizer.AGetUserInput.configureChoiceGroup"));
            componentsDialog.setSize(650, 600);
            componentsDialog.setVisible(true);
        }
    }

    /**
     * Sends each edit to the action as a named property change, prompt or title, carrying the new
     * text. A title edit also switches the field to the normal text color and refreshes the title.
     */
    public void textChanged(TextChangeEvent event) {
        Component component = (Component) event.getSource();
        if (component == promptField) {
            firePropertyChange(getUserInput, "prompt", null, promptField.getText());
        } else if (component == titleField) {
            firePropertyChange(getUserInput, "title", null, titleField.getText());
            titleField.setForeground(DesignerColors.getTextColor());
            refreshTitle();
        }
    }

    /**
     * A listener is registered only when propertyChangeSupport is set; otherwise the call does
     * nothing. removePropertyChangeListener() below checks the same field.
     */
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
     * Incoming property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Static accessors through which the inner model, listener and table classes read or set this
     * customizer's fields via their owner reference.
     */
    public static GetUserInput getUserInputOf(AGetUserInput customizer) {
        return customizer.getUserInput;
    }

    public static String getClickTooltip() {
        return clickConfigurationTooltip;
    }

    public static void triggerEditSelection(AGetUserInput customizer) {
        customizer.editSelection();
    }

    /**
     * Returns the value it has just stored.
     */
    public static int setSelectedRow(AGetUserInput customizer, int row) {
        return customizer.selectedRow = row;
    }

    public static DisplayTable getTable(AGetUserInput customizer) {
        return customizer.table;
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers
     * need no try block; the exception's message is kept.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    public static ZeroGDialog getComponentsDialog(AGetUserInput customizer) {
        return customizer.componentsDialog;
    }

    public static ZeroGListEditor getComponentEditor(AGetUserInput customizer) {
        return customizer.componentEditor;
    }

    /**
     * The row to select on the next populateFields() call; -1 until a row has been recorded. It
     * may point past the end after a change, in which case populateFields() selects no row.
     */
    private int selectedRow = -1;
    private DesignerButton addTextfieldButton;
    private DesignerButton addChoiceGroupButton;
    private DesignerButton addLabelButton;
    private DesignerButton addFileChooserButton;
    private DesignerButton configureSelectionButton;
    private DesignerButton moveUpButton;
    private DesignerButton moveDownButton;
    private DesignerButton removeSelectionButton;
    private DesignerButton previewButton;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;
    private DesignerTextField titleField;
    private DesignerTextArea promptField;
    private DisplayTable table;
    private JScrollPane scrollPane;
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * The localized click hint, shared by the scroll pane, the viewport and every table cell.
     */
    private static final String clickConfigurationTooltip = LocalizedStrings.get("Designer.Customizer.AGetUserInput.clickConfigurationSelection");
    /**
     * Set from editedObject by populateFields() or by the first button press. The table model and
     * every editor read groups through it.
     */
    private GetUserInput getUserInput;
    private ZeroGListEditor componentEditor;
    /**
     * The open choice-group dialog, kept here so its OK and Cancel listeners can hide it.
     */
    private ZeroGDialog componentsDialog;
    /**
     * Caches the GUIComponentData class; it is filled the first time a choice group is edited.
     */
    public static Class componentDataClass;

    /**
     * A JTable that gives its scroll pane an etched border, shows the same tooltip on every cell
     * and can scroll a given row into view.
     */
    private class DisplayTable extends JTable {
        private final AGetUserInput owner;

        private DisplayTable() {
            owner = AGetUserInput.this;
        }

        /**
         * After the default setup, replaces the scroll pane's border with an EtchedBorder, but
         * only when this table is the view of the pane's viewport.
         */
        public void configureEnclosingScrollPane() {
            super.configureEnclosingScrollPane();
            Component parent = getParent();
            if (parent instanceof JViewport) {
                Container grandParent = parent.getParent();
                if (grandParent instanceof JScrollPane) {
                    JScrollPane pane = (JScrollPane) grandParent;
                    JViewport viewport = pane.getViewport();
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }
                    pane.setBorder(new EtchedBorder());
                }
            }
        }

        /**
         * Returns the same click hint wherever the mouse is, ignoring the event.
         */
        public String getToolTipText(MouseEvent event) {
            return AGetUserInput.getClickTooltip();
        }

        // Scrolls the enclosing viewport vertically so that the given row becomes visible.
        public void scrollToRow(int row) {
            // Nothing happens unless the table sits in a viewport inside a JScrollPane and is that
            // viewport's view. Nothing moves either if the row's cell is already fully visible.
            Component parent = getParent();
            if (parent instanceof JViewport) {
                Container grandParent = parent.getParent();
                if (grandParent instanceof JScrollPane) {
                    JViewport viewport = ((JScrollPane) grandParent).getViewport();
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }
                    Rectangle cellRect = getCellRect(row, 0, true);
                    Rectangle viewRect = viewport.getViewRect();
                    if (viewRect.contains(cellRect)) {
                        return;
                    }
                    Rectangle union = viewRect.union(cellRect);
                    // The horizontal position resets to 0. A row above the view is aligned to the
                    // view's top, and a row below it to the view's bottom. Example: view at y 0
                    // with height 100 and a cell at y 150 with height 20 give a union of height
                    // 170, so y = 0 + 170 - 100 = 70 and the cell ends at the bottom of the view.
                    int x = 0;
                    int y;
                    if (cellRect.getY() <= viewRect.getY()) {
                        y = (int) cellRect.getY();
                    } else {
                        y = (int) (union.getY() + union.getHeight() - viewRect.getHeight());
                    }
                    viewport.setViewPosition(new Point(x, y));
                }
            }
        }
    }
}
