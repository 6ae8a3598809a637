package com.zerog.ia.installer.util;

/**
 * A sentence with named tokens, written {name} in its text, that are filled in before it is
 * shown.
 */
public class IAStatement {
    private String text;

    public IAStatement(String text) {
        this.text = text;
    }

    /** Fills in the token {name}. */
    public void setToken(String name, String value) {
        // For the name "user" this replaces every "{user}". A token that is not in the text leaves
        // the text as it is.
        replaceVariable("{" + name + "}", value);
    }

    /** Replaces each occurrence of variable in the text. */
    public void replaceVariable(String variable, String value) {
        // String.replace swaps literal text, not a pattern, so braces need no escaping. A null
        // value throws.
        text = text.replace(variable, value);
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
