package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.CreateDialogPanel;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.PanelView;

/**
 * A panel that asks the end user for input: the prompt over the entries (EntryAtom), shown by the
 * input method (text fields, check boxes, radio buttons, a popup menu or a list). The answer is put
 * into the variable named by variableName: the entered texts, or the labels of the chosen entries,
 * separated by commas.
 */
public class CreateDialog extends InstallPanelAction implements iGetUserInput {
    private transient PanelView installPanel;
    public static final String ACTION_NAME = "Get User Input: Simple";

    static {
        // Registered under ACTION_NAME when the class loads.
        ActionRegistry.registerAction(CreateDialog.class, ACTION_NAME, null);
    }

    private String prompt;
    /**
     * A new dialog starts with text fields.
     */
    private String inputMethod = TEXT_FIELD_METHOD;
    private String variableName;
    private Vector entryAtoms = new Vector();

    public CreateDialog() {
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * The input method as the designer shows it: TEXT_FIELD_METHOD, "Checkboxes", "Radio buttons",
     * "Popup menu" or "List".
     */
    public String getApparentInputMethod() {
        return inputMethod;
    }

    /**
     * The apparent and actual input methods share one field, so setting one sets both.
     */
    public void setApparentInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public String getInputMethod() {
        return inputMethod;
    }

    /** Every method but the text field offers choices. */
    public boolean isOnOffInputMethod() {
        // Compared ignoring case. The password field, like the text field, offers no choices.
        return !TEXT_FIELD_METHOD.equalsIgnoreCase(inputMethod) && !PASSWORD_FIELD_METHOD.equalsIgnoreCase(inputMethod);
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /** The entries, EntryAtoms. */
    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms;
    }

    public PanelView getInstallPanel() {
        if (installPanel == null) {
            // Built once and kept. The field is transient, so a deserialized copy builds its own.
            installPanel = new CreateDialogPanel(this).getPanel();
        }
        return installPanel;
    }
}
