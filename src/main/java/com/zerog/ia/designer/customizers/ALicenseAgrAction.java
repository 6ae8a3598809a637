package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Expression;
import java.io.File;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FileChooserDialog;
import unnamed.FillerPanel;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.RadioGroup;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

/**
 * The dashboard of a panel that shows the end user a text file to read and answer, such as a
 * licence agreement: the panel's title, the file (one bundled into the installer, or one already
 * on the target system), and which answer, accept or decline, starts selected (the action's
 * acceptedByDefault). The file fields shown are those of the chosen kind of file (updateDisplay).
 * A subclass for a panel that needs no answer also removes the answer's widgets
 * (removeFileComponents) and listeners (removeListeners).
 */
public class ALicenseAgrAction extends InstallPanelActionDashboard implements ActionListener, ItemListener, TextChangeListener {
    protected DesignerLabel titleLabel;
    protected DesignerTextField titleField;
    protected DesignerLabel sourceFileLabel;
    protected DesignerRadioButton bundledFileButton;
    protected DesignerRadioButton existingFileButton;
    protected GridBagPanel filePanel;
    protected DesignerTextField resourceFileField;
    protected DesignerButton chooseButton;
    protected DesignerTextField existingFilePathField;
    protected DesignerLabel acceptanceLabel;
    protected GridBagPanel acceptancePanel;
    protected DesignerRadioButton acceptButton;
    protected DesignerRadioButton declineButton;
    /**
     * This is kept as a field so loadAcceptance can clear both answers at once.
     */
    private RadioGroup acceptanceGroup;
    /** Whether the panel shows a file of the target system rather than a bundled one. */
    private boolean useExistingFile;

    public ALicenseAgrAction(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        configureLabels();
        layoutComponents();
        // Text listeners stay attached for the dashboard's life; removeListeners and addListeners
        // handle only the buttons.
        titleField.addTextChangeListener(this);
        resourceFileField.addTextChangeListener(this);
        existingFilePathField.addTextChangeListener(this);
        addListeners();
        // The file fields are placed here for the first time. editedObject is still null, so no
        // preview is drawn.
        updateDisplay();
        ComponentStyler.apply(contentPanel);
    }

    private void createComponents() {
        titleLabel = new DesignerLabel();
        titleField = new DesignerTextField();
        sourceFileLabel = new DesignerLabel();
        bundledFileButton = new DesignerRadioButton("");
        existingFileButton = new DesignerRadioButton("");
        RadioGroup sourceGroup = new RadioGroup();
        sourceGroup.add(bundledFileButton);
        sourceGroup.add(existingFileButton);
        filePanel = new GridBagPanel();
        resourceFileField = new DesignerTextField();
        chooseButton = new DesignerButton("");
        existingFilePathField = new DesignerTextField();
        acceptanceLabel = new DesignerLabel();
        acceptancePanel = new GridBagPanel();
        acceptButton = new DesignerRadioButton("");
        declineButton = new DesignerRadioButton("");
        acceptanceGroup = new RadioGroup();
        acceptanceGroup.add(acceptButton);
        acceptanceGroup.add(declineButton);
    }

    /** Gives the labels and buttons their text; a subclass names its own kind of file. */
    public void configureLabels() {
        titleLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.title"));
        sourceFileLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.textSourceFile"));
        bundledFileButton.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.bundledFile"));
        existingFileButton.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.existingFile"));
        chooseButton.setText(LocalizedStrings.get("Designer.Customizer.choose"));
        acceptanceLabel.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.defaultChoice"));
        acceptButton.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.accept"));
        declineButton.setText(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.decline"));
    }

    private void layoutComponents() {
        int west = GridBagConstraints.WEST;
        int none = GridBagConstraints.NONE;
        int horizontal = GridBagConstraints.HORIZONTAL;
        contentPanel.addComponent(titleLabel, 0, 0, 1, 1, none, new Insets(10, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(titleField, 1, 0, 0, 1, horizontal, new Insets(10, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(sourceFileLabel, 0, 1, 0, 1, none, new Insets(10, 10, 0, 10), west, 0.0, 0.0);
        GridBagPanel sourcePanel = new GridBagPanel();
        sourcePanel.addComponent(bundledFileButton, 0, 0, 1, 1, none, new Insets(0, 0, 0, 10), west, 0.0, 0.0);
        sourcePanel.addComponent(existingFileButton, 1, 0, 1, 1, none, new Insets(0, 0, 0, 0), west, 1.0, 0.0);
        contentPanel.addComponent(sourcePanel, 0, 2, 0, 1, horizontal, new Insets(3, 30, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(filePanel, 0, 3, 0, 1, horizontal, new Insets(3, 30, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(acceptanceLabel, 0, 4, 0, 1, none, new Insets(10, 10, 0, 10), west, 0.0, 0.0);
        acceptancePanel.addComponent(acceptButton, 0, 0, 1, 1, none, new Insets(0, 0, 0, 10), west, 0.0, 0.0);
        acceptancePanel.addComponent(declineButton, 1, 0, 1, 1, none, new Insets(0, 0, 0, 0), west, 1.0, 0.0);
        contentPanel.addComponent(acceptancePanel, 0, 5, 0, 1, horizontal, new Insets(3, 30, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(new FillerPanel(), 0, 6, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), west, 1.0, 1.0);
    }

    /** Listens to the buttons; loading the widgets is done without these listeners. */
    public void addListeners() {
        bundledFileButton.addActionListener(this);
        existingFileButton.addActionListener(this);
        chooseButton.addActionListener(this);
        acceptButton.addActionListener(this);
        declineButton.addActionListener(this);
        acceptButton.addItemListener(this);
        declineButton.addItemListener(this);
    }

    public void removeListeners() {
        bundledFileButton.removeActionListener(this);
        existingFileButton.removeActionListener(this);
        chooseButton.removeActionListener(this);
        acceptButton.removeActionListener(this);
        declineButton.removeActionListener(this);
        acceptButton.removeItemListener(this);
        declineButton.removeItemListener(this);
    }

    /** Takes the file fields out of the layout; updateDisplay puts back those of the kind of file. */
    public void removeFileComponents() {
        // Removing a component that is not in the panel does nothing, so this works whichever
        // fields were shown.
        filePanel.remove(resourceFileField);
        filePanel.remove(chooseButton);
        filePanel.remove(existingFilePathField);
    }

    public void populateFields() {
        loadFromAction();
        loadAcceptance();
        updateDisplay();
    }

    /** Fills the title and file fields from the edited action. */
    public void loadFromAction() {
        ImportantNoteAction action = (ImportantNoteAction) editedObject;
        // The button listeners are off while loading so that nothing set here is sent back to the
        // action as an edit.
        removeListeners();
        titleField.setText(action.getTitle() == null ? "" : action.getTitle());
        resourceFileField.setText(displayPath(action.getResourcePath(), action.getResourceName()));
        String existingFilePath = action.getExistingFilePath();
        existingFilePathField.setText(existingFilePath == null ? "" : existingFilePath);
        // A path of spaces only counts as none, so the bundled file is shown.
        useExistingFile = existingFilePath != null && existingFilePath.trim().length() > 0;
        addListeners();
    }

    /** The bundled file's path as shown: the folder and name joined, or "" when none is set. */
    static String displayPath(String folder, String name) {
        // A blank name gives "" even when a folder is set.
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        // With folder "docs" and name "a.txt", the path is "docs", the separator, then "a.txt". A
        // null folder gives "a.txt" alone.
        return WindowUtil.toDisplayPath(folder == null ? name : folder + File.separator + name);
    }

    /** Selects the answer that starts selected; an action without one has neither selected. */
    private void loadAcceptance() {
        Object accepted = null;
        try {
            // An action without getAcceptedByDefault throws here; that failure is taken to mean no
            // answer is asked.
            accepted = new Expression(editedObject, "getAcceptedByDefault", new Object[0]).getValue();
        } catch (Exception e) {
            // this action asks for no answer
        }
        // The group is cleared first, so a missing or non-Boolean value leaves neither answer
        // selected.
        acceptanceGroup.clearSelection();
        acceptButton.setSelected(Boolean.TRUE.equals(accepted));
        declineButton.setSelected(Boolean.FALSE.equals(accepted));
    }

    /** Shows the file fields of the chosen kind of file and the preview again. */
    public void updateDisplay() {
        // Every field is removed before the chosen ones are added, so repeated calls never stack
        // them.
        removeFileComponents();
        int west = GridBagConstraints.WEST;
        if (useExistingFile) {
            // The path of the target system takes the whole row; the bundled path shares its row
            // with the choose button.
            filePanel.addComponent(existingFilePathField, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), west, 1.0, 0.0);
        } else {
            filePanel.addComponent(resourceFileField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), west, 1.0, 0.0);
            filePanel.addComponent(chooseButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), west, 0.0, 0.0);
        }
        bundledFileButton.setSelected(!useExistingFile);
        existingFileButton.setSelected(useExistingFile);
        // The panel's children changed after it was shown, so the layout must be redone and
        // painted.
        contentPanel.revalidate();
        contentPanel.repaint();
        // This is null when called from the constructor, before any action is loaded.
        if (editedObject != null) {
            updatePreview();
        }
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == chooseButton) {
            chooseFile();
        } else if (source == bundledFileButton && useExistingFile) {
            // The bundled file is shown again, so the file of the target system is forgotten.
            useExistingFile = false;
            // The action's path is cleared too, not just the field.
            firePropertyChange(editedObject, "existingFilePath", null, null);
            existingFilePathField.setText("");
            updateDisplay();
        } else if (source == existingFileButton && !useExistingFile) {
            // Nothing is stored until a path is typed, so the bundled file stays set in the
            // action.
            useExistingFile = true;
            updateDisplay();
        } else if (source == acceptButton || source == declineButton) {
            // Only clicks store the answer. itemStateChanged also fires on deselection and only
            // refreshes the preview.
            firePropertyChange(editedObject, "acceptedByDefault", null, Boolean.valueOf(source == acceptButton));
        }
    }

    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() == acceptButton || event.getSource() == declineButton) {
            updatePreview();
        }
    }

    public void textChanged(TextChangeEvent event) {
        Object source = event.getSource();
        if (source == titleField) {
            firePropertyChange(editedObject, "title", null, titleField.getText());
            refreshTitle();
        } else if (source == resourceFileField) {
            setResourceFile(resourceFileField.getText().trim());
        } else if (source == existingFilePathField) {
            firePropertyChange(editedObject, "existingFilePath", null, existingFilePathField.getText());
        }
        // The preview is redrawn after every text change, stored or not.
        updatePreview();
    }

    /** Stores the bundled file's path as its folder (resourcePath) and name (resourceName). */
    private void setResourceFile(String path) {
        // "docs/a.txt" gives resourcePath "docs" and resourceName "a.txt". "a.txt" gives a null
        // resourcePath. An empty path stores null for both.
        File file = path.length() == 0 ? null : new File(path);
        firePropertyChange(editedObject, "resourcePath", null, file == null ? null : file.getParent());
        firePropertyChange(editedObject, "resourceName", null, file == null ? null : file.getName());
    }

    private void chooseFile() {
        FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.ALicenseAgrAction.chooseFile"), FileChooserDialog.OPEN_DIALOG);
        chooser.configure();
        chooser.showDialog(this);
        if (chooser.getFile() != null) {
            // The chosen folder and file name are joined with the platform separator.
            String path = new File(chooser.getDirectory(), chooser.getFile()).getPath();
            setResourceFile(path);
            // The display form goes to the field, while setResourceFile has already stored the
            // native path.
            resourceFileField.setText(WindowUtil.toDisplayPath(path));
            updatePreview();
        }
    }
}
