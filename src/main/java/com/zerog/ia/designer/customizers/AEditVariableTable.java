/*
 * Builds the designer panel for an action that assigns one value to one named variable. It shows a
 * name field and a value field, each with an example line beneath. populateFields copies the
 * action's name and value into the fields. Each keystroke is sent back as a property change on the
 * edited action: "name" from the name field and "value" from the value field. A change to the name
 * also refreshes the panel title.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditVariableTable;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ContainerStyler;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.ExampleLabel;
import unnamed.FieldLabel;
import unnamed.FillerPanel;
import unnamed.LocalizedStrings;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ValueTextField;

public class AEditVariableTable extends ActionDashboard implements TextChangeListener {
  private FieldLabel nameLabel;
  private FieldLabel valueLabel;
  private ExampleLabel nameExample;
  private ExampleLabel valueExample;
  private ValueTextField nameField;
  private ValueTextField valueField;
  private EditVariableTable action;
  private PropertyChangeSupport changeSupport = null;

  private void initComponents() {
    // The second argument, 2, goes to FieldLabel here and for the value label.
    this.nameLabel =
      new FieldLabel(LocalizedStrings.get("Designer.Customizer.AEditVariableTable.variableName"),
      2);

    this.nameField = new ValueTextField();

    this.valueLabel =
      new FieldLabel(LocalizedStrings.get("Designer.Customizer.AEditVariableTable.setValueTo"),
      2);

    this.valueField = new ValueTextField();
    this.nameExample =
      new ExampleLabel(LocalizedStrings.get("Designer.Customizer.AEditVariableTable.exUserName"));
    this.valueExample =
      new ExampleLabel(
      LocalizedStrings.get("Designer.Customizer.AEditVariableTable.exValueVariableOrLiteral"));
  }

  private void layoutComponents() {
    int row = 0;
    super.contentPanel.addComponent(this.nameLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);

    super.contentPanel.addComponent(this.nameField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);

    row++;
    // Each example label sits in the row below its field in the same column, with a top inset of
    // -1 to pull it up against the field.
    super.contentPanel.addComponent(this.nameExample, 1, row, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);

    row++;
    super.contentPanel.addComponent(this.valueLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);

    super.contentPanel.addComponent(this.valueField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);

    row++;
    super.contentPanel.addComponent(this.valueExample, 1, row, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0D, 0.0D);

    row++;
    // A filler panel takes the last row, under the value example.
    super.contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);
  }

  private void addListeners() {
    this.nameField.addTextChangeListener(this);
    this.valueField.addTextChangeListener(this);
  }

  public AEditVariableTable() {
    super(EditVariableTable.TITLE);
    setFont(DesignerFonts.dashboardFont);

    initComponents();
    layoutComponents();
    addListeners();

    ContainerStyler.apply(super.contentPanel);
  }

  public void populateFields() {
    this.action = ((EditVariableTable)super.editedObject);
    String actionName = this.action.getName();
    // A null or whitespace-only name is shown as the action's default name text in the hint
    // colour. Any other name is shown as is in the normal text colour.
    if ((actionName == null) || ("".equals(actionName.trim())))
    {
      this.nameField.setText(EditVariableTable.DEFAULT_NAME_TEXT);
      this.nameField.setForeground(DesignerColors.getHintColor());
    } else {
      this.nameField.setText(actionName);
      this.nameField.setForeground(DesignerColors.getTextColor());
    }

    // The action's value is cast to String, so a value of another type would throw
    // ClassCastException here.
    this.valueField.setText((String)this.action.getValue());
  }

  public void textChanged(TextChangeEvent dashboardEvent) {
    Component input = (Component)dashboardEvent.getSource();
    if (this.action == null) {
      // The action is set lazily in case a text event comes before populateFields.
      this.action = ((EditVariableTable)super.editedObject);
    }
    if (input == this.nameField)
    {
      firePropertyChange((EditVariableTable)super.editedObject, "name", null, this.nameField.getText());
      // The check reads the action's name after the change is fired, not the field text. It only
      // ever switches to the text colour and never back to the hint colour.
      if (!this.action.getName().trim().equals(""))
        this.nameField.setForeground(DesignerColors.getTextColor());
      refreshTitle();
    }
    else if (input == this.valueField)
    {
      // Value edits fire "value" with a null old value and do not refresh the title.
      firePropertyChange((EditVariableTable)super.editedObject, "value", null, this.valueField.getText());
    }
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
}
