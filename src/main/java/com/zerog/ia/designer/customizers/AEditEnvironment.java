/*
 * Edits an EditEnvironment action: a variable name, a value, how the value combines with an
 * existing one, and whether it applies to the current user or all users. populateFields copies the
 * action's state into the fields and radio buttons. Text changes and radio clicks send it back
 * through firePropertyChange under the names variable, value, appendMode and isUserMode. Append
 * modes are coded 1 for append, 2 for prepend and 3 for replace.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditEnvironment;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.ExampleText;
import unnamed.LayoutUtil;
import unnamed.Messages;
import unnamed.PlatformUtil;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class AEditEnvironment extends ActionDashboard implements ActionListener, TextChangeListener {

  private DesignerLabel variableNameLabel, valueLabel, setVariableForLabel, whenSettingLabel;
  private ExampleText classpathExample, programFilesExample;
  private DesignerTextField variableField, valueField;
  private DesignerRadioButton prependRadio, appendRadio, replaceRadio;
  private DesignerRadioButton currentUserRadio, allUsersRadio;

  private PropertyChangeSupport changeSupport = null;
  /**
   * Set by populateFields, or by actionPerformed if a radio is clicked before populateFields has
   * run.
   */
  private EditEnvironment editEnvironmentAction;

  public AEditEnvironment(){
    super(EditEnvironment.DISPLAY_NAME);
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();
    LayoutUtil.apply(super.contentPanel);
  }

  private void createComponents() {
    classpathExample = new ExampleText(Messages.get("Designer.Customizer.AEditEnvironment.classpathExample"));
    variableNameLabel = new DesignerLabel(Messages.get("Designer.Customizer.AEditEnvironment.variableName"), SwingConstants.LEFT);
    variableField = new DesignerTextField();

    // This platform check picks one of two example texts for the value field, once, at
    // construction.
    if (PlatformUtil.isPlatform(17)) {
      programFilesExample = new ExampleText(Messages.get("Designer.Customizer.AEditEnvironment.usersSjobsExample"));
    } else {
      programFilesExample = new ExampleText(Messages.get("Designer.Customizer.AEditEnvironment.programFilesExample"));
    }
    valueLabel = new DesignerLabel(Messages.get("Designer.Customizer.AEditEnvironment.setValueTo"), SwingConstants.LEFT);
    valueField = new DesignerTextField();

    // Each ButtonGroup allows only one selected button. Append and current user start selected
    // until populateFields sets the action's values.
    ButtonGroup appendModeGroup = new ButtonGroup();
    replaceRadio = new DesignerRadioButton(Messages.get("Designer.Customizer.AEditEnvironment.replaceExistingValue"), false);
    prependRadio = new DesignerRadioButton(Messages.get("Designer.Customizer.AEditEnvironment.prependToExistingValue"), false);
    appendRadio = new DesignerRadioButton(Messages.get("Designer.Customizer.AEditEnvironment.appendToExistingValue"), true);
    appendModeGroup.add(replaceRadio);
    appendModeGroup.add(prependRadio);
    appendModeGroup.add(appendRadio);

    ButtonGroup userModeGroup = new ButtonGroup();
    currentUserRadio = new DesignerRadioButton(Messages.get("Designer.Customizer.AEditEnvironment.currentUser"), true);
    allUsersRadio = new DesignerRadioButton(Messages.get("Designer.Customizer.AEditEnvironment.allUsers"), false);
    userModeGroup.add(currentUserRadio);
    userModeGroup.add(allUsersRadio);

    setVariableForLabel = new DesignerLabel(Messages.get("Designer.Customizer.AEditEnvironment.setVariableFor"));
    whenSettingLabel = new DesignerLabel(Messages.get("Designer.Customizer.AEditEnvironment.whenSettingVariable"));
  }

  private void layoutComponents() {
    Container appendModePanel = new DesignerPanel();
    // Three rows and one column stack the mode buttons vertically.
    appendModePanel.setLayout(new GridLayout(3, 1, 0, 0));
    appendModePanel.add(replaceRadio);
    appendModePanel.add(prependRadio);
    appendModePanel.add(appendRadio);

    Container userModePanel = new DesignerPanel();
    // GridLayout makes the cells equal, and the empty label fills the third, so each user radio
    // takes a third of the width.
    userModePanel.setLayout(new GridLayout(1, 3, 0, 0));
    userModePanel.add(currentUserRadio);
    userModePanel.add(allUsersRadio);
    userModePanel.add(new DesignerLabel());

    int row=0;
    super.contentPanel.addComponent(variableNameLabel, 0, row, 1,1,0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    super.contentPanel.addComponent(variableField, 1, row, 0,1,2, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    // Example texts sit in column 1 under their field, with a top inset of -1 that draws them
    // close to it.
    super.contentPanel.addComponent(classpathExample, 1, row, 0,1,2, new Insets(-1, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(valueLabel, 0, row, 1,1,0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0d, 0.0d);
    super.contentPanel.addComponent(valueField, 1, row, 0,1,2, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(programFilesExample, 1, row, 0,1,2, new Insets(-1, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(whenSettingLabel, 0, row, 0,1,0, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(appendModePanel, 0, row, 0,1,2, new Insets(5, 30, 0, 100), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    super.contentPanel.addComponent(setVariableForLabel, 0, row, 0,1,0, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0d, 0.0d); row++;
    // The last row gets weighty 1.0 and NORTHWEST anchoring, so spare height collects below it and
    // the rows above stay packed at the top.
    super.contentPanel.addComponent(userModePanel, 0, row, 0,0,2, new Insets(5, 30, 10, 100), GridBagConstraints.NORTHWEST, 1.0d, 1.0d);
  }

  private void addListeners() {
    variableField.addTextChangeListener(this);
    valueField.addTextChangeListener(this);
    prependRadio.addActionListener(this);
    appendRadio.addActionListener(this);
    replaceRadio.addActionListener(this);
    currentUserRadio.addActionListener(this);
    allUsersRadio.addActionListener(this);
  }

  public void populateFields() {
    // This caches editedObject so the radio handlers can use it.
    editEnvironmentAction = (EditEnvironment)editedObject;

    String variableName = editEnvironmentAction.getVariable();
    // A null or blank name, such as "  ", shows placeholder text in the hint colour instead of the
    // name.
    if (variableName==null || variableName.trim().equals("")) {
      variableField.setText(Messages.get("Designer.Customizer.noNameSpecified"));
      variableField.setForeground(DesignerColors.getHintColor());
    } else {
      variableField.setText(variableName);
      variableField.setForeground(DesignerColors.getTextColor());
    }

    String valueString = editEnvironmentAction.getValue();
    valueField.setText(valueString);

    // Code 2 selects prepend and 3 selects replace. Code 1 and any other value select append.
    switch(editEnvironmentAction.getAppendMode()) {
    case 2:
      prependRadio.setSelected(true);
      break;
    case 3:
      replaceRadio.setSelected(true);
      break;
    case 1:
    default:
      appendRadio.setSelected(true);
      break;
    }

    // Both radios are set from the one flag, so exactly one shows as selected.
    currentUserRadio.setSelected(editEnvironmentAction.getIsUserMode());
    allUsersRadio.setSelected(!editEnvironmentAction.getIsUserMode());
  }

  public void textChanged(TextChangeEvent e) {
    Object source = e.getSource();
    EditEnvironment editEnvironmentAction = (EditEnvironment)editedObject;
    if (source == (Object)variableField) {
      // Typing a name restores the normal text colour in place of the hint colour, then refreshes
      // the title, which can depend on the variable name.
      firePropertyChange((EditEnvironment)editedObject, "variable", null, variableField.getText());
      variableField.setForeground(DesignerColors.getTextColor());
      refreshTitle();
    } else if (source == (Object)valueField) {
      firePropertyChange((EditEnvironment)editedObject, "value", null, valueField.getText());
    }
  }

  /**
   * Text fields arrive through textChanged. Here mostly the radios matter, each sending the code
   * or flag for its choice.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (editEnvironmentAction==null) {
      editEnvironmentAction = (EditEnvironment)editedObject;
    }
    if (source == (Object)variableField) {
      firePropertyChange((EditEnvironment)editedObject, "variable", null, variableField.getText());
    } else if (source == (Object)valueField) {
      firePropertyChange((EditEnvironment)editedObject, "value", null, valueField.getText());
    } else if (source == (Object)prependRadio) {
      // These codes match those read in populateFields: 2 prepend, 1 append, 3 replace.
      firePropertyChange(editEnvironmentAction, "appendMode", null, new Integer(2));
    } else if (source == (Object)appendRadio) {
      firePropertyChange(editEnvironmentAction, "appendMode", null, new Integer(1));
    } else if (source == (Object)replaceRadio) {
      firePropertyChange(editEnvironmentAction, "appendMode", null, new Integer(3));
    } else if (source == (Object)currentUserRadio) {
      firePropertyChange(editEnvironmentAction, "isUserMode", null, new Boolean(currentUserRadio.isSelected()));
    } else if (source == (Object)allUsersRadio) {
      // isUserMode is the inverse of the all-users choice, so selecting all users sends false and
      // selecting current user sends true.
      firePropertyChange(editEnvironmentAction, "isUserMode", null, new Boolean(!allUsersRadio.isSelected()));
    }
  }

  /**
   * Listeners are passed on only when changeSupport exists; otherwise the call does nothing.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null) {
      changeSupport.addPropertyChangeListener(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null) {
      changeSupport.removePropertyChangeListener(listener);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
  }
}
