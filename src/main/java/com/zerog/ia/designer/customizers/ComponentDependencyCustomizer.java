/*
 * Edits a ComponentDependency: its key file match, its lower and upper version bounds, its return
 * variable, and the failure message with that message's variable name. setObject must run first
 * with a non-null dependency, because every handler dereferences it. It hands the two
 * ComponentVersion objects to nested ComponentVersionCustomizer panels and fills the fields
 * through updateFields. Text edits go through textChanged and checkbox clicks through
 * actionPerformed. Both report each change as a PropertyChangeEvent to the installer's
 * PropertyChangeManager, with the dependency as source and a null old value. The panel's height is
 * fixed by a value chosen once when the class loads.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.ComponentDependency;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import unnamed.Environment;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.DesignerLabel;
import unnamed.ComponentSetup;
import unnamed.DesignerTextField;
import unnamed.DesignerComponent;
import unnamed.TextChangeListener;
import unnamed.DesignerCheckBox;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

public class ComponentDependencyCustomizer extends CustomizingPanel implements ActionListener, TextChangeListener {
	/**
	 * Shared by all instances and set once in the static block; every size getter below uses it as
	 * the height.
	 */
	private static int panelHeight;

	static {
		// Any one of the three display flags picks the shorter 275-pixel height; otherwise the
		// height is 385.
		if (Environment.smallDisplay || Environment.lowResolution || Environment.compactMode) {
			panelHeight = 275;
		} else {
			panelHeight = 385;
		}
	}
	
	private ComponentDependency dependency = null;

	private DesignerTextField keyFileField;
	private DesignerTextField returnVariableField;
	private DesignerTextField failedMessageVariableField;
	private DesignerTextField failedMessageField;
	
	private DesignerLabel returnVariableLabel;
	private DesignerLabel keyFileLabel;
	private DesignerLabel versionMatchLabel;
	private DesignerLabel stateVariableLabel;
	private DesignerLabel failedMessageLabel;
	
	private DesignerCheckBox lowerBoundCheck;
	private DesignerCheckBox upperBoundCheck;
	private DesignerCheckBox matchesKeyFileCheck;
	
	private ComponentVersionCustomizer lowerBoundCustomizer;
	private ComponentVersionCustomizer upperBoundCustomizer;

	public ComponentDependencyCustomizer() {
		super();
		setFont(DesignerFonts.defaultFont);
		createComponents();
		layoutComponents();
		addListeners();
		ComponentSetup.apply(this);
	}
	
	/**
	 * Needs a parent, so call it only after the panel has been added to a container; with no
	 * parent getParent() returns null and this throws NullPointerException.
	 */
	public void syncBackground() {
		setBackground(getParent().getBackground());
	}
		
	public void setObject(Object aDependency) {
		// A null argument fails on the next line, and an object that is not a ComponentDependency
		// fails the cast.
		dependency = (ComponentDependency)aDependency;
		// Each version panel keeps the ComponentVersion object it is given and writes field edits
		// straight into it; this panel registers no listener on those panels.
		lowerBoundCustomizer.setComponentVersion(dependency.getLowerBoundComponentVersion());
		upperBoundCustomizer.setComponentVersion(dependency.getUpperBoundComponentVersion());
		updateFields();
	}
	
	private void createComponents() {
		matchesKeyFileCheck = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.matchesKeyFile"));
		keyFileField = new DesignerTextField();
		returnVariableField = new DesignerTextField();
		returnVariableLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.returnVariableName"));
		keyFileLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.keyFile"));
		versionMatchLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.versionMatch"));
		lowerBoundCustomizer = new ComponentVersionCustomizer();
		lowerBoundCheck = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.versionAtLeast"));
		upperBoundCustomizer = new ComponentVersionCustomizer();
		upperBoundCheck = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.versionAtMost"));	
		stateVariableLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.dependencyStateVariable"));
		failedMessageLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ComponentDependencyCustomizer.dependencyFailedMessage"));
		failedMessageVariableField = new DesignerTextField();
		failedMessageField = new DesignerTextField();
		// Both variable fields are read-only in the editor, though textChanged still handles them
		// if their text changes.
		failedMessageVariableField.setEditable(false);
		returnVariableField.setEditable(false);
	}
	
	private void layoutComponents() {
		// y counts grid rows; each block below fills one row and increments y before the next
		// block.
		int y = 0;
		addComponent(keyFileLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
		y++;
		// The key file checkbox and its text field share one row inside a nested panel, so they
		// sit side by side.
		GridBagPanel tempPanel = new GridBagPanel();
		tempPanel.setBackground(DesignerComponent.backgroundColor);
		tempPanel.addComponent( matchesKeyFileCheck, 0, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
		tempPanel.addComponent( keyFileField, 2, 0, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
		addComponent(tempPanel, 0, y, 0, 1, 2, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
		
		y++;
		// Both bound checkboxes and their version panels go into one nested row at columns 0 to 3,
		// with the lower bound first.
		GridBagPanel panel = new GridBagPanel();
		panel.addComponent(lowerBoundCheck, 0, 0, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
		panel.addComponent(lowerBoundCustomizer, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
		panel.addComponent(upperBoundCheck, 2, 0, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
		panel.addComponent(upperBoundCustomizer, 3, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
		addComponent(panel, 0, y, 0, 1, 0, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
		panel.setBackground(DesignerComponent.backgroundColor);
		
		y++;
		addComponent(returnVariableLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 1.0D);
		addComponent(returnVariableField, 1, y, 0, 1, 2, new Insets(5, 5, 0, 10), 18, 1.0D, 1.0D);
		
		y++;
		addComponent(stateVariableLabel, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 1.0D);
		addComponent(failedMessageVariableField, 1, y, 0, 1, 2, new Insets(5, 5, 0, 10), 18, 1.0D, 1.0D);
		
		y++;
		addComponent(failedMessageLabel, 0, y, 1, 0, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 1.0D);
		addComponent(failedMessageField, 1, y, 0, 0, 2, new Insets(5, 5, 0, 10), 18, 1.0D, 1.0D);
	}
	
	private void addListeners() {
		// The text fields feed textChanged and the three checkboxes feed actionPerformed.
		returnVariableField.addTextChangeListener(this);
		matchesKeyFileCheck.addActionListener(this);
		keyFileField.addTextChangeListener(this);
	
		upperBoundCheck.addActionListener(this);
		lowerBoundCheck.addActionListener(this);
		failedMessageVariableField.addTextChangeListener(this);
		failedMessageField.addTextChangeListener(this);
	}
	
	/**
	 * Each field maps to one property name, and events from any other source are ignored.
	 */
	public void textChanged(TextChangeEvent anEvent) {
		Object eventSource = anEvent.getSource();
		if( eventSource == returnVariableField ) {
			dependency.getInstaller().getPropertyChangeManager().propertyChange( 
				new PropertyChangeEvent( dependency, "matchingKeyFileReturnVariable", null, returnVariableField.getText() ) );
		} else if( eventSource == keyFileField ) {
			dependency.getInstaller().getPropertyChangeManager().propertyChange( 
				new PropertyChangeEvent( dependency, "keyFile", null, keyFileField.getText() ) );
		} else if ( eventSource == failedMessageVariableField ){
			dependency.getInstaller().getPropertyChangeManager().propertyChange( 
				new PropertyChangeEvent( dependency, "dependencyFailedMessageVariableName", null, failedMessageVariableField.getText() ) );
		} else if ( eventSource == failedMessageField ) {
			dependency.getInstaller().getPropertyChangeManager().propertyChange( 
				new PropertyChangeEvent( dependency, "dependencyFailedMessage", null, failedMessageField.getText() ) );
		}
	}
	
	public void updateFields() {
		// With no dependency, the fields keep whatever they showed before.
		if( dependency != null ) {
			returnVariableField.setText( dependency.getMatchingKeyFileReturnVariable() );
			boolean matchedKeyFile = dependency.getMatchesKeyFile();
			matchesKeyFileCheck.setSelected( matchedKeyFile );
			keyFileField.setText( dependency.getKeyFile() );
			lowerBoundCustomizer.setComponentVersion( dependency.getLowerBoundComponentVersion() );
			upperBoundCustomizer.setComponentVersion( dependency.getUpperBoundComponentVersion() );
			failedMessageField.setText(dependency.getDependencyFailedMessage());
			failedMessageVariableField.setText(dependency.getDependencyFailedMessageVariableName());

				// Each version panel is enabled only while its bound is checked, so the fields of
				// an unchecked bound cannot be edited.
				upperBoundCustomizer.setEnabled( dependency.getChecksUpperBound() );
				lowerBoundCustomizer.setEnabled( dependency.getChecksLowerBound() );
			upperBoundCheck.setSelected(dependency.getChecksUpperBound());
			lowerBoundCheck.setSelected(dependency.getChecksLowerBound());
		}
	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		// The flag is boxed because PropertyChangeEvent carries its values as Objects.
		if ( source == matchesKeyFileCheck ) {
			dependency.getInstaller().getPropertyChangeManager().propertyChange( 
				new PropertyChangeEvent( dependency, "matchesKeyFile", null, new Boolean( matchesKeyFileCheck.isSelected() ) ) );
		} else if ( source == lowerBoundCheck ) {
				// The version panel follows the checkbox at once, before the change is reported.
				lowerBoundCustomizer.setEnabled(lowerBoundCheck.isSelected());
				dependency.getInstaller().getPropertyChangeManager().propertyChange( 
					new PropertyChangeEvent( dependency, "checksLowerBound", null, new Boolean( lowerBoundCheck.isSelected() ) ) );
		} else if ( source == upperBoundCheck ) {
				upperBoundCustomizer.setEnabled(upperBoundCheck.isSelected());
				dependency.getInstaller().getPropertyChangeManager().propertyChange( 
					new PropertyChangeEvent( dependency, "checksUpperBound", null, new Boolean( upperBoundCheck.isSelected() ) ) );
		}
	}

	/**
	 * Keeps the current width but forces the class-wide height, for example 385 on a normal
	 * display; the maximum, minimum and preferred sizes below all return this, so layouts cannot
	 * stretch the panel vertically.
	 */
	public Dimension getSize() {
		return new Dimension( super.getSize().width, panelHeight );
	}

	public Dimension getMaximumSize() {
		return getSize();
	}

	public Dimension getMinimumSize() {
		return getSize();
	}

	public Dimension getPreferredSize() {
		return getSize();
	}
}
