/*
 * Lays out the class-name field, the archive field with its Choose button, and a read-only note,
 * then writes each edit straight back to the edited action as a property change. populateFields
 * loads both fields through getters found by name. textChanged sends the trimmed field text, and
 * actionPerformed sends a chosen archive path. The note is built once in the constructor from the
 * two abstract texts, so it does not follow later changes.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Expression;
import java.io.File;

import javax.swing.JTextArea;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FileChooserDialog;
import unnamed.FillerPanel;
import unnamed.LocalizedStrings;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

/**
 * The dashboard of an action that runs the author's own code: the class to run (the action's
 * customClassName, a CustomCodeAction) and the archive, .jar or .zip, that holds it
 * (archivePath). Under them it tells which method of the class is called
 * (getMethodSignatureText) and what the subclass's action adds about it (getMethodNote).
 */
public abstract class ACustomActionBase extends ActionDashboard implements ActionListener, TextChangeListener {
    protected DesignerLabel classNameLabel;
    protected DesignerTextField classNameField;
    protected DesignerLabel archiveLabel;
    protected DesignerTextField archiveField;
    protected DesignerButton chooseButton;
    protected JTextArea methodText;

    public ACustomActionBase(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        classNameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.className"));
        classNameField = new DesignerTextField();
        archiveLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.archive"));
        archiveField = new DesignerTextField();
        chooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"));
        // Calls the subclass's getMethodSignatureText and getMethodNote while this constructor is
        // still running, before the subclass's own field initialisers and constructor body have
        // run. An implementation must therefore return its text without relying on them.
        methodText = new JTextArea(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.classMustImplement") + " "
                + getMethodSignatureText() + "\n\n" + getMethodNote());
        methodText.setFont(DesignerFonts.defaultFont);
        // Read-only, transparent and word-wrapped, so the note reads like a label but wraps to the
        // panel's width.
        methodText.setEditable(false);
        methodText.setOpaque(false);
        methodText.setLineWrap(true);
        methodText.setWrapStyleWord(true);
        int west = GridBagConstraints.WEST;
        int none = GridBagConstraints.NONE;
        int horizontal = GridBagConstraints.HORIZONTAL;
        // In addComponent, a width of 0 is GridBagConstraints.REMAINDER, so the class-name field,
        // the Choose button, the note and the filler each run to the end of their row. The archive
        // field stops at column 1 to leave column 2 for the button.
        contentPanel.addComponent(classNameLabel, 0, 0, 1, 1, none, new Insets(10, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(classNameField, 1, 0, 0, 1, horizontal, new Insets(10, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(archiveLabel, 0, 1, 1, 1, none, new Insets(5, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(archiveField, 1, 1, 1, 1, horizontal, new Insets(5, 5, 0, 5), west, 1.0, 0.0);
        contentPanel.addComponent(chooseButton, 2, 1, 0, 1, none, new Insets(5, 0, 0, 10), west, 0.0, 0.0);
        contentPanel.addComponent(methodText, 0, 2, 0, 1, horizontal, new Insets(10, 10, 0, 10), west, 1.0, 0.0);
        // The filler takes all spare height (weighty 1.0), holding the rows above it at the top.
        contentPanel.addComponent(new FillerPanel(), 0, 3, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), west, 1.0, 1.0);
        classNameField.addTextChangeListener(this);
        archiveField.addTextChangeListener(this);
        chooseButton.addActionListener(this);
        ComponentStyler.apply(contentPanel);
    }

    /** Names the method of the custom class that the action calls. */
    public abstract String getMethodSignatureText();

    /** What the user should know about that method for this kind of action. */
    public abstract String getMethodNote();

    public void populateFields() {
        classNameField.setText(read("customClassName"));
        archiveField.setText(read("archivePath"));
    }

    /** The edited action's text property of that name ("" while unset). */
    private String read(String property) {
        try {
            // Builds the getter from the property name, for example customClassName becomes
            // getCustomClassName, and calls it reflectively on editedObject; a null result is
            // shown as an empty field.
            Object value = new Expression(editedObject, "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1), new Object[0]).getValue();
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            // Any failure, whether a missing getter or one that throws, ends in an unchecked
            // exception carrying the cause rather than leaving an empty field.
            throw new IllegalStateException("Cannot read " + property + " of " + editedObject + ": " + e, e);
        }
    }

    public void textChanged(TextChangeEvent event) {
        if (event.getSource() == classNameField) {
            // Sends the trimmed text with a null old value; only class-name edits call
            // refreshTitle, so archive edits leave the heading alone.
            firePropertyChange(editedObject, "customClassName", null, classNameField.getText().trim());
            refreshTitle();
        } else if (event.getSource() == archiveField) {
            firePropertyChange(editedObject, "archivePath", null, archiveField.getText().trim());
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == chooseButton) {
            // Offers .jar and .zip filters; closing without a choice leaves getFile null, and
            // nothing changes.
            FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.ACustomActionBase.chooseArchive"), FileChooserDialog.OPEN_DIALOG);
            chooser.configure();
            chooser.addFileFilter(".jar", LocalizedStrings.get("Designer.Customizer.ACustomActionBase.jarFiles"));
            chooser.addFileFilter(".zip", LocalizedStrings.get("Designer.Customizer.ACustomActionBase.zipFiles"));
            chooser.showDialog(this);
            if (chooser.getFile() != null) {
                // The property gets the path joined from the chosen folder and file, while the
                // field shows WindowUtil.toDisplayPath of it.
                String path = new File(chooser.getDirectory(), chooser.getFile()).getPath();
                firePropertyChange(editedObject, "archivePath", null, path);
                archiveField.setText(WindowUtil.toDisplayPath(path));
            }
        }
    }
}
