/*
 * Edits a RegistryFindAction in the designer. Its settings are a comment, the component UUID to
 * look for, optional highest-version, version-compare and location filters, and the names of the
 * three variables that receive the results. The constructor builds, lays out and wires the widgets
 * once. populateFields then loads them from the edited object, which every handler later casts to
 * RegistryFindAction without checking. Each checkbox, combo or text edit goes back as a named
 * property through firePropertyChange. After any checkbox or text event, refreshFieldsExcept
 * reloads the other text fields from the action, so blank values return as hint-colored
 * placeholders while the field being typed in is left alone.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.RegistryFindAction;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;

import unnamed.Assert;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.PanelStyler;
import unnamed.FillerPanel;
import unnamed.DesignerTextField;
import unnamed.TextChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.DesignerComboBox;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

public class ARegistryFindAction extends ActionDashboard implements ActionListener, ItemListener, TextChangeListener {
    /**
     * The order matters because the combo's index is the stored compare mode: index 0 means lower
     * than, 2 means equal to and 4 means higher than. populateFields selects by getCompareMode()
     * and itemStateChanged stores the selected index, so moving an entry would change what
     * existing mode values mean.
     */
    private static final String[] compareModeLabels = {LocalizedStrings.get("Designer.Customizer.RegistryFindAction.lowerThan"), LocalizedStrings.get("Designer.Customizer.RegistryFindAction.lowerOrEqualTo"), LocalizedStrings.get("Designer.Customizer.RegistryFindAction.equalTo"), LocalizedStrings.get("Designer.Customizer.RegistryFindAction.higherOrEqualTo"), LocalizedStrings.get("Designer.Customizer.RegistryFindAction.higherThan")};
    private PropertyChangeSupport propertyChangeSupport = null;
    private DesignerTextField componentUUIDField;
    private DesignerTextField versionField;
    private DesignerTextField searchLocationField;
    private DesignerTextField countVariableField;
    private DesignerTextField versionsVariableField;
    private DesignerTextField locationsVariableField;
    private DesignerTextField commentField;
    private DesignerCheckBox highestVersionOnlyCheckBox;
    private DesignerCheckBox compareVersionCheckBox;
    private DesignerCheckBox searchLocationOnlyCheckBox;
    /**
     * These two are plain labels with no listener. findComponentButton heads the UUID field's row,
     * and setVariablesButton sits alone above the three result-variable rows.
     */
    private DesignerLabel findComponentButton;
    private DesignerLabel setVariablesButton;
    private DesignerLabel componentsFoundCountLabel;
    private DesignerLabel componentsFoundVersionsLabel;
    private DesignerLabel componentsFoundLocationsLabel;
    private DesignerLabel commentLabel;
    private DesignerComboBox compareModeComboBox;

    /**
     * Components must exist before layout and listener wiring read them, and styling comes last,
     * once contentPanel holds every row. No field is loaded here; that waits for populateFields.
     */
    public ARegistryFindAction() {
        super(RegistryFindAction.VISUAL_NAME);
        setFont(DesignerFonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(super.contentPanel);
    }

    public void populateFields() {
        Object editedObject = super.editedObject;
        // The assert guards this cast; the other methods cast editedObject to RegistryFindAction
        // with no check.
        Assert.isTrue(editedObject instanceof RegistryFindAction);
        RegistryFindAction action = (RegistryFindAction)editedObject;
        this.highestVersionOnlyCheckBox.setSelected(action.getHighestVersionOnly());
        // Listeners are already attached. If this raises an item event, itemStateChanged drops it
        // because the combo index now equals the stored mode.
        this.compareModeComboBox.setSelectedIndex(action.getCompareMode());
        this.compareVersionCheckBox.setSelected(action.getCompareVersion());
        // The combo and version field are enabled to match the loaded flag; loading fires nothing.
        this.compareModeComboBox.setEnabled(action.getCompareVersion());
        this.versionField.setEnabled(action.getCompareVersion());
        this.searchLocationOnlyCheckBox.setSelected(action.getSearchLocationOnly());
        this.searchLocationField.setEnabled(action.getSearchLocationOnly());
        // Null matches no field, so every text field is reloaded, placeholders included.
        this.refreshFieldsExcept(null);
    }

    // Shows the value in the normal color, or the placeholder in the inactive color when the value is blank.
    private void setFieldText(String value, DesignerTextField field, String placeholder) {
        // A whitespace-only value counts as blank: a stored "  " shows the placeholder, while " x
        // " is shown unchanged with its spaces.
        if (value != null && !"".equals(value.trim())) {
            field.setForeground(DesignerColors.getTextColor());
            field.setText(value);
        } else {
            field.setForeground(DesignerColors.getHintColor());
            field.setText(placeholder);
        }

    }

    // Reloads every text field from the action except the one currently being edited.
    private void refreshFieldsExcept(Object source) {
        // Skipping the source keeps a field the user is typing in from being overwritten with the
        // stored value, or with a placeholder once it is emptied mid-edit. Every other field is
        // rewritten each time, even when unchanged.
        RegistryFindAction action = (RegistryFindAction)super.editedObject;
        if (source != this.countVariableField) {
            this.setFieldText(action.getCountVariable(), this.countVariableField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        }

        if (source != this.versionsVariableField) {
            this.setFieldText(action.getVersionsVariable(), this.versionsVariableField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        }

        if (source != this.locationsVariableField) {
            this.setFieldText(action.getLocationsVariable(), this.locationsVariableField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noIAvariableSpecified"));
        }

        if (source != this.componentUUIDField) {
            this.setFieldText(action.getComponentUUID(), this.componentUUIDField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noUUIDspecified"));
        }

        if (source != this.commentField) {
            this.setFieldText(action.getComment(), this.commentField, LocalizedStrings.get("Designer.Customizer.commentBracket"));
        }

        if (source != this.searchLocationField) {
            this.setFieldText(action.getSearchLocation(), this.searchLocationField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noLocationSpecified"));
        }

        if (source != this.versionField) {
            this.setFieldText(action.getVersion(), this.versionField, LocalizedStrings.get("Designer.Customizer.RegistryFindAction.noVersionSpecified"));
        }

    }

    private void createComponents() {
        this.componentUUIDField = new DesignerTextField();
        this.versionField = new DesignerTextField();
        this.searchLocationField = new DesignerTextField();
        this.countVariableField = new DesignerTextField();
        this.versionsVariableField = new DesignerTextField();
        this.locationsVariableField = new DesignerTextField();
        this.commentField = new DesignerTextField();
        this.highestVersionOnlyCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.highestVersionOnly"));
        this.compareVersionCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.compareVersion"));
        this.searchLocationOnlyCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.keyFileLocation"));
        this.findComponentButton = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.findComponent"));
        this.setVariablesButton = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.setVariables"));
        this.componentsFoundCountLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.componentsFoundCount"));
        this.componentsFoundVersionsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.componentsFoundVersions"));
        this.componentsFoundLocationsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.RegistryFindAction.componentsFoundLocations"));
        this.commentLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.comment"));
        this.compareModeComboBox = new DesignerComboBox();

        // Entries are added in array order, which ties each combo index to one compare mode.
        for(int index = 0; index < compareModeLabels.length; ++index) {
            this.compareModeComboBox.addItem(compareModeLabels[index]);
        }

    }

    /**
     * Rows are numbered by a running counter, so inserting a row needs only another increment.
     * Group headings use a left inset of 10, while the options and variable rows under them use
     * 30, which indents them beneath their heading.
     */
    private void layoutComponents() {
        int row = 0;
        super.contentPanel.addComponent(this.commentLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.commentField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.findComponentButton, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.componentUUIDField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.highestVersionOnlyCheckBox, 0, row, 0, 1, 0, new Insets(3, 30, 0, 10), 17, 0.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.compareVersionCheckBox, 0, row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.compareModeComboBox, 1, row, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.versionField, 2, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.searchLocationOnlyCheckBox, 0, row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.searchLocationField, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.setVariablesButton, 0, row, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 0.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.componentsFoundCountLabel, 0, row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.countVariableField, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.componentsFoundVersionsLabel, 0, row, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.versionsVariableField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.componentsFoundLocationsLabel, 0, row, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.locationsVariableField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /**
     * Every editable control reports to this object, and the dispatch methods below tell them
     * apart by event source. A new control therefore needs both a listener here and a branch
     * there.
     */
    private void addListeners() {
        this.highestVersionOnlyCheckBox.addActionListener(this);
        this.compareVersionCheckBox.addActionListener(this);
        this.searchLocationOnlyCheckBox.addActionListener(this);
        this.compareModeComboBox.addItemListener(this);
        this.componentUUIDField.addTextChangeListener(this);
        this.versionField.addTextChangeListener(this);
        this.searchLocationField.addTextChangeListener(this);
        this.versionsVariableField.addTextChangeListener(this);
        this.countVariableField.addTextChangeListener(this);
        this.locationsVariableField.addTextChangeListener(this);
        this.commentField.addTextChangeListener(this);
    }

    /**
     * This fires only when the selected index differs from the action's stored mode, so an event
     * for a selection the action already holds sends nothing. The index is boxed as the new value;
     * for example, picking the third entry stores 2 (equal to).
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() == this.compareModeComboBox && this.compareModeComboBox.getSelectedIndex() != ((RegistryFindAction)super.editedObject).getCompareMode()) {
            this.firePropertyChange(super.editedObject, "compareMode", null, new Integer(this.compareModeComboBox.getSelectedIndex()));
        }

    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == this.highestVersionOnlyCheckBox) {
            this.onHighestVersionOnlyChanged();
        } else if (source == this.compareVersionCheckBox) {
            this.onCompareVersionChanged();
        } else if (source == this.searchLocationOnlyCheckBox) {
            this.onSearchLocationOnlyChanged();
        }

        // A checkbox source matches no text field, so all seven text fields are rewritten after
        // the change.
        this.refreshFieldsExcept(source);
    }

    public void textChanged(TextChangeEvent event) {
        Object source = event.getSource();
        if (source == this.componentUUIDField) {
            this.pushFieldValue(this.componentUUIDField, "componentUUID");
            // The owner component is repainted only after the new UUID has been sent, so whatever
            // it draws can pick up the value.
            this.getOwnerComponent().repaint();
        } else if (source == this.versionField) {
            this.onVersionChanged();
        } else if (source == this.searchLocationField) {
            this.pushFieldValue(this.searchLocationField, "searchLocation");
        } else if (source == this.versionsVariableField) {
            this.pushFieldValue(this.versionsVariableField, "versionsVariable");
        } else if (source == this.countVariableField) {
            this.pushFieldValue(this.countVariableField, "countVariable");
        } else if (source == this.locationsVariableField) {
            this.pushFieldValue(this.locationsVariableField, "locationsVariable");
        } else if (source == this.commentField) {
            this.pushFieldValue(this.commentField, "comment");
            // Only the comment edit refreshes the dashboard title, and only after the new comment
            // has been pushed.
            this.refreshTitle();
        }

        // Passing the source leaves out the field being typed in from the reload.
        this.refreshFieldsExcept(source);
    }

    /**
     * Switches the field to the normal text color, since it now holds typed text rather than a
     * placeholder. It then sends the whole text as the new value of the named property, with null
     * as the old value.
     */
    private void pushFieldValue(DesignerTextField field, String propertyName) {
        field.setForeground(DesignerColors.getTextColor());
        this.firePropertyChange(super.editedObject, propertyName, null, field.getText());
    }

    private void onHighestVersionOnlyChanged() {
        boolean selected = this.highestVersionOnlyCheckBox.isSelected();
        // The checkbox state is sent boxed as a Boolean; no other control changes.
        this.firePropertyChange(super.editedObject, "highestVersionOnly", null, new Boolean(selected));
    }

    private void onCompareVersionChanged() {
        boolean selected = this.compareVersionCheckBox.isSelected();
        this.firePropertyChange(super.editedObject, "compareVersion", null, new Boolean(this.compareVersionCheckBox.isSelected()));
        // The combo and version field follow the checkbox, so the mode and version can be edited
        // only while comparison is on. Their stored values stay as they are when it is turned off.
        this.compareModeComboBox.setEnabled(selected);
        this.versionField.setEnabled(selected);
    }

    private void onSearchLocationOnlyChanged() {
        boolean selected = this.searchLocationOnlyCheckBox.isSelected();
        this.firePropertyChange(super.editedObject, "searchLocationOnly", null, new Boolean(this.searchLocationOnlyCheckBox.isSelected()));
        // Turning the option off disables the location field but leaves its stored text alone.
        this.searchLocationField.setEnabled(selected);
    }

    // Stores the version and colors the field according to whether the action accepts it.
    private void onVersionChanged() {
        String version = this.versionField.getText();
        RegistryFindAction action = (RegistryFindAction)super.editedObject;
        this.firePropertyChange(action, "version", null, version);
        // The check comes after the fire so it can judge the version just pushed. An invalid
        // version is drawn in the hint color, the same color used for placeholders.
        if (action.isVersionValid()) {
            this.versionField.setForeground(DesignerColors.getTextColor());
        } else {
            this.versionField.setForeground(DesignerColors.getHintColor());
        }

        this.versionField.repaint();
    }
}
