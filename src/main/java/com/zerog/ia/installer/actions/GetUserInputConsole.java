package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * The console form of asking for input: the prompt under the title, then the entries (EntryAtom)
 * asked as questions, or offered as a multiple or single choice. The answer is kept in the
 * variable named by variableName.
 */
public class GetUserInputConsole extends InstallConsoleAction implements iGetUserInput {
    public static final String DISPLAY_NAME = "Get User Input: Console";
    public static final String MULTIPLE_CHOICE = "Multiple Choice";
    public static final String SINGLE_CHOICE = "Single Choice";

    static {
        ActionRegistry.registerAction(GetUserInputConsole.class, DISPLAY_NAME, null);
    }

    protected String prompt;
    private String inputMethod = QUESTION;
    private String variableName;
    private Vector entryAtoms = new Vector();

    public GetUserInputConsole() {
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /** QUESTION, TEXT_FIELD_METHOD, MULTIPLE_CHOICE or SINGLE_CHOICE. */
    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    /** The choices are on/off; questions and text fields take text. */
    public boolean isOnOffInputMethod() {
        return MULTIPLE_CHOICE.equals(getInputMethod()) || SINGLE_CHOICE.equals(getInputMethod());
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
}
