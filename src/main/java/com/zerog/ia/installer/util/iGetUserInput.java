package com.zerog.ia.installer.util;

/**
 * An action that asks the end user for input through a list of entries (EntryAtom), by one of
 * several input methods. A text input gives each entry a text default; an on/off input (choices)
 * gives each entry a default of selected or not selected.
 */
public interface iGetUserInput {
    /** A text field for each entry. */
    public static final String TEXT_FIELD_METHOD = "Textfield";
    /** A password field for each entry. */
    public static final String PASSWORD_FIELD_METHOD = "Password field";
    /** A console question for each entry, answered with text. */
    public static final String QUESTION = "Question";

    /**
     * An input method name, such as TEXT_FIELD_METHOD. The constants are Strings, so compare them
     * with equals rather than ==.
     */
    public String getInputMethod();

    /** Whether the entries are choices, selected or not, rather than texts. */
    public boolean isOnOffInputMethod();
}
