package com.zerog.ia.installer.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The installer's variables and the substitution of $NAME$ in text. A name may be given with or
 * without its dollar signs.
 */
public class VariableManager {
    private static VariableManager instance;
    /**
     * A Hashtable, so a null name or value throws NullPointerException; a variable cannot be unset
     * by setting it to null.
     */
    private Hashtable variables = new Hashtable();

    public static synchronized VariableManager getInstance() {
        if (instance == null) {
            instance = new VariableManager();
        }
        return instance;
    }

    private static String bare(String name) {
        // The length check keeps a lone "$" as it is; "$A$" becomes "A", while "A" and "$A" stay
        // as they are.
        if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    public void setVariable(String name, String value) {
        variables.put(bare(name), value);
    }

    /** The variable's value, or null when it is not set. */
    public String getVariable(String name) {
        return (String) variables.get(bare(name));
    }

    /** The names of the variables that are set. */
    public Enumeration getVariableNames() {
        return variables.keys();
    }

    /** The text with each $NAME$ of a set variable replaced by its value; others stay as they are. */
    public String substitute(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        int start = 0;
        int open;
        while ((open = text.indexOf('$', start)) >= 0) {
            int close = text.indexOf('$', open + 1);
            // An unmatched or unknown $ is copied, and scanning restarts just after it, so its
            // closing $ may open the next name. With only Y set to v, "$X$Y$" becomes "$Xv".
            String value = close < 0 ? null : getVariable(text.substring(open + 1, close));
            if (value == null) {
                out.append(text, start, open + 1);
                start = open + 1;
            } else {
                out.append(text, start, open).append(value);
                start = close + 1;
            }
        }
        // The text after the last replaced or copied $.
        return out.append(text.substring(start)).toString();
    }
}
