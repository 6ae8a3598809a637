/*
 * Builds a grid of four text fields, each with its label, plus a Choose button beside the
 * bundled-file field, and writes each edit back to the edited action as a property change.
 * populateFields fills the fields from the action's getters, and textChanged sends one property
 * per field. The bundled file's path goes out as two properties, its folder and its name.
 * populateFields, textChanged and the Choose button all set the text colour before a value lands,
 * so only a field left in the hint colour is emptied when it gets focus.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteActionConsole;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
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
 * The dashboard of a console step that prints a text file for the end user to read, such as a
 * licence agreement: the title, the file (resourceFileField, the bundled file's path, or
 * existingFilePathField, a file of the target system) and the prompt under it. A field may show a
 * hint in the hint colour while its value is blank; it is cleared when the user goes to type in it.
 */
public class ALicenseAgrActionConsole extends ActionDashboard implements ActionListener, TextChangeListener {
    protected DesignerLabel titleLabel;
    protected DesignerTextField titleField;
    protected DesignerLabel sourceFileLabel;
    protected DesignerTextField resourceFileField;
    protected DesignerButton chooseButton;
    protected DesignerLabel existingFilePathLabel;
    protected DesignerTextField existingFilePathField;
    protected DesignerLabel promptLabel;
    protected DesignerTextField promptField;

    public ALicenseAgrActionConsole(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        titleLabel = new DesignerLabel();
        titleField = new DesignerTextField();
        sourceFileLabel = new DesignerLabel();
        resourceFileField = new DesignerTextField();
        chooseButton = new DesignerButton("");
        existingFilePathLabel = new DesignerLabel();
        existingFilePathField = new DesignerTextField();
        promptLabel = new DesignerLabel();
        promptField = new DesignerTextField();
        // configureLabels can be overridden and runs inside this constructor, so a subclass's
        // version sees none of that subclass's own fields yet; it should only set text on the
        // labels and button created just above.
        configureLabels();
        int west = GridBagConstraints.WEST;
        int none = GridBagConstraints.NONE;
        int horizontal = GridBagConstraints.HORIZONTAL;
        // Rows use three columns: label, field, and, for the bundled file only, the Choose button.
        // A width of 0 is GridBagConstraints.REMAINDER, so every other field runs from column 1 to
        // the row's end.
        contentPanel.addComponent(titleLabel, 0, 0, 1, 1, none, new Insets(10, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(titleField, 1, 0, 0, 1, horizontal, new Insets(10, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(sourceFileLabel, 0, 1, 1, 1, none, new Insets(5, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(resourceFileField, 1, 1, 1, 1, horizontal, new Insets(5, 5, 0, 5), west, 1.0, 0.0);
        contentPanel.addComponent(chooseButton, 2, 1, 0, 1, none, new Insets(5, 0, 0, 10), west, 0.0, 0.0);
        contentPanel.addComponent(existingFilePathLabel, 0, 2, 1, 1, none, new Insets(5, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(existingFilePathField, 1, 2, 0, 1, horizontal, new Insets(5, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(promptLabel, 0, 3, 1, 1, none, new Insets(5, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(promptField, 1, 3, 0, 1, horizontal, new Insets(5, 5, 0, 10), west, 1.0, 0.0);
        // The filler takes all spare height and width, keeping the four rows at the top.
        contentPanel.addComponent(new FillerPanel(), 0, 4, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), west, 1.0, 1.0);
        // All four fields share this object as their text listener; each gets its own focus
        // adapter, which acts on the event's source field.
        DesignerTextField[] fields = { titleField, resourceFileField, existingFilePathField, promptField };
        for (int i = 0; i < fields.length; i++) {
            fields[i].addTextChangeListener(this);
            fields[i].addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent event) {
                    DesignerTextField field = (DesignerTextField) event.getSource();
                    // The hint colour is the only sign that a field shows a hint, so a field
                    // painted in the text colour keeps its text when it gets focus.
                    if (DesignerColors.getHintColor().equals(field.getForeground())) {
                        field.setText("");
                        field.setForeground(DesignerColors.getTextColor());
                    }
                }
            });
        }
        chooseButton.addActionListener(this);
        ComponentStyler.apply(contentPanel);
    }

    /** Gives the labels their text; a subclass names its own kind of file. */
    public void configureLabels() {
        titleLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrActionConsole.title"));
        sourceFileLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrActionConsole.textSourceFile"));
        chooseButton.setText(LocalizedStrings.get("Designer.Customizer.choose"));
        existingFilePathLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrActionConsole.existingFile"));
        promptLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrActionConsole.prompt"));
    }

    /** Fills the fields with the edited action's values as they are. */
    public void populateFields() {
        ImportantNoteActionConsole action = (ImportantNoteActionConsole) editedObject;
        DesignerTextField[] fields = { titleField, resourceFileField, existingFilePathField, promptField };
        for (int i = 0; i < fields.length; i++) {
            // Resets every field to the text colour before loading, so a loaded value is never
            // taken for a hint and wiped when the field gets focus.
            fields[i].setForeground(DesignerColors.getTextColor());
        }
        titleField.setText(action.getTitle());
        // Shows the folder and name joined by ALicenseAgrAction.displayPath, for example folder
        // docs and name license.txt as docs/license.txt where the separator is '/', or an empty
        // field when the name is blank.
        resourceFileField.setText(ALicenseAgrAction.displayPath(action.getResourcePath(), action.getResourceName()));
        existingFilePathField.setText(action.getExistingFilePath());
        promptField.setText(action.getStepPrompt());
    }

    public void textChanged(TextChangeEvent event) {
        DesignerTextField field = (DesignerTextField) event.getSource();
        // Whatever the field showed, what the user types is a value.
        field.setForeground(DesignerColors.getTextColor());
        if (field == titleField) {
            firePropertyChange(editedObject, "title", null, titleField.getText());
            refreshTitle();
        } else if (field == resourceFileField) {
            setResourceFile(resourceFileField.getText().trim());
        } else if (field == existingFilePathField) {
            firePropertyChange(editedObject, "existingFilePath", null, existingFilePathField.getText());
        } else if (field == promptField) {
            // Title, existing path and prompt go out untrimmed; only the bundled path is trimmed
            // before it is split.
            firePropertyChange(editedObject, "stepPrompt", null, promptField.getText());
        }
    }

    /** Stores the bundled file's path as its folder (resourcePath) and name (resourceName). */
    private void setResourceFile(String path) {
        // Splits the path with java.io.File: docs/license.txt gives resourcePath docs and
        // resourceName license.txt, a bare license.txt gives a null resourcePath, and an empty
        // path sets both to null. Old values are passed as null.
        File file = path.length() == 0 ? null : new File(path);
        firePropertyChange(editedObject, "resourcePath", null, file == null ? null : file.getParent());
        firePropertyChange(editedObject, "resourceName", null, file == null ? null : file.getName());
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == chooseButton) {
            // A cancelled dialog leaves getFile null and changes nothing.
            FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.ALicenseAgrActionConsole.chooseFile"), FileChooserDialog.OPEN_DIALOG);
            chooser.configure();
            chooser.showDialog(this);
            if (chooser.getFile() != null) {
                String path = new File(chooser.getDirectory(), chooser.getFile()).getPath();
                setResourceFile(path);
                // The text colour is set before the text, so the chosen path is treated as a
                // value, not a hint. The properties hold the joined chooser path, while the field
                // shows WindowUtil.toDisplayPath of it.
                resourceFileField.setForeground(DesignerColors.getTextColor());
                resourceFileField.setText(WindowUtil.toDisplayPath(path));
            }
        }
    }
}
