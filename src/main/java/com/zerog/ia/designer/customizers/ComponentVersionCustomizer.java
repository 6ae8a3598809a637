/*
 * Shows a four-part version as digits-only fields for major, minor, revision and subrevision,
 * separated by dot labels. setComponentVersion copies the parts of a ComponentVersion into the
 * fields and keeps the object itself. Any later field edit parses all four fields back into that
 * same object and fires a componentVersion property change that carries it. Callers therefore see
 * edits both through the shared object and through the event.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.ComponentVersion;

import java.awt.Insets;

import unnamed.ChangeSource;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.DesignerLabel;
import unnamed.ComponentSetup;
import unnamed.DesignerTextField;
import unnamed.DesignerComponent;
import unnamed.TextChangeListener;
import unnamed.TextChangeEvent;

public class ComponentVersionCustomizer extends GridBagPanel implements TextChangeListener, ChangeSource {
	private DesignerLabel majorMinorSeparator;
	private DesignerLabel minorRevisionSeparator;
	private DesignerLabel revisionSubrevisionSeparator;
	private DesignerTextField majorField;
	private DesignerTextField minorField;
	private DesignerTextField revisionField;
	private DesignerTextField subrevisionField;

	/**
	 * Shared with the caller, not copied; updateVersion writes into it, so it must be set before
	 * any field is edited.
	 */
	private ComponentVersion componentVersion = null;

	public ComponentVersionCustomizer() {
		super();
		setFont(DesignerFonts.defaultFont);
		createFields();
		layoutFields();
		addListeners();
		ComponentSetup.apply(this);
	}

	public void setComponentVersion(ComponentVersion version) {
		componentVersion = version;
		// With null, the reference is cleared but the fields keep their previous text.
		if (componentVersion != null) {
			setFieldValue(version.getVersionMajor(), majorField);
			setFieldValue(version.getVersionMinor(), minorField);
			setFieldValue(version.getVersionRevision(), revisionField);
			setFieldValue(version.getVersionSubrevision(), subrevisionField);
		}
	}

	private void setFieldValue(int aFieldValue, DesignerTextField field) {
		// Writes the int in decimal, so 12 becomes "12".
		field.setText(new Integer(aFieldValue).toString());
	}

	private void createFields() {
		setBackground(DesignerComponent.backgroundColor);
		majorMinorSeparator = new DesignerLabel(".");
		minorRevisionSeparator = new DesignerLabel(".");
		revisionSubrevisionSeparator = new DesignerLabel(".");

		majorField = new DesignerTextField(3);
		minorField = new DesignerTextField(3);
		revisionField = new DesignerTextField(3);
		subrevisionField = new DesignerTextField(3);

		majorField.digitsOnly = true;
		minorField.digitsOnly = true;
		revisionField.digitsOnly = true;
		subrevisionField.digitsOnly = true;
	}

	private void layoutFields() {
		int y = 0;
		// One row at columns 0 to 6, alternating a field and a dot label.
		addComponent(majorField, 0, y, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
		addComponent(majorMinorSeparator, 1, y, 1, 1, 0, new Insets(5, 3, 0, 0), 16, 0.0D, 0.0D);
		addComponent(minorField, 2, y, 1, 1, 0, new Insets(5, 3, 0, 0), 17, 0.0D, 0.0D);
		addComponent(minorRevisionSeparator, 3, y, 1, 1, 0, new Insets(5, 3, 0, 0), 16, 0.0D, 0.0D);
		addComponent(revisionField, 4, y, 1, 1, 0, new Insets(5, 3, 0, 0), 17, 0.0D, 0.0D);
		addComponent(revisionSubrevisionSeparator, 5, y, 1, 1, 0, new Insets(5, 3, 0, 0), 16, 0.0D, 0.0D);
		addComponent(subrevisionField, 6, y, 0, 1, 0, new Insets(5, 3, 0, 0), 17, 0.0D, 0.0D);
	}

	private void addListeners() {
		majorField.addTextChangeListener(this);
		minorField.addTextChangeListener(this);
		revisionField.addTextChangeListener(this);
		subrevisionField.addTextChangeListener(this);
	}

	public void textChanged(TextChangeEvent anEvent) {
		Object eventSource = anEvent.getSource();
		// A change to any one part rewrites all four parts before the event fires.
		if (eventSource == majorField || eventSource == minorField || eventSource == revisionField || eventSource == subrevisionField) {
			updateVersion();
			firePropertyChange("componentVersion", null, componentVersion);
		}
	}

	private int parseField(DesignerTextField aTextField) {
		String text = aTextField.getText();
		int returnValue = 0;
		try {
			// Empty, non-numeric or out-of-range text throws NumberFormatException and yields 0,
			// so a cleared field stores 0, while "07" stores 7.
			returnValue = Integer.valueOf(text).intValue();
		}
		catch (NumberFormatException e) {
			returnValue = 0;
		}
		return returnValue;
	}

	private void updateVersion() {
		componentVersion.setVersionMajor(parseField(majorField));
		componentVersion.setVersionMinor(parseField(minorField));
		componentVersion.setVersionRevision(parseField(revisionField));
		componentVersion.setVersionSubrevision(parseField(subrevisionField));
	}
	
    /**
     * Enables or disables only the four fields; super.setEnabled is not called, so the panel's own
     * enabled flag stays unchanged.
     */
    public void setEnabled(boolean canEdit) {
	majorField.setEnabled(canEdit);
	minorField.setEnabled(canEdit);
	revisionField.setEnabled(canEdit);
	subrevisionField.setEnabled(canEdit);
    }
}
