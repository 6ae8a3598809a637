/*
 * Holds one entry of a user-input action: a label that doubles as the key, plus a default. For
 * on/off input methods the default is a selected flag or a variable name; for other methods it is
 * free text. Tables write through setField, which compares against the combo texts offered by
 * getFieldEditor. Choosing the set-variable text opens a name dialog that is loaded by reflection.
 * Labels and text defaults are stored raw and substituted through the shared VariableManager when
 * read. The action must be set before getField, setField, getDisplayValue or getFieldEditor is
 * called, because those dereference it without a null check.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.DefaultCellEditor;

import unnamed.SwingUtil;
import unnamed.KeyValueEntry;
import unnamed.CellComboBox;
import unnamed.LocaleStrings;

public class EntryAtom extends AbstractScriptObject implements KeyValueEntry {
    /**
     * This raw flag is used only when the default is not variable-backed; otherwise
     * getDefaultSelected ignores it.
     */
    public boolean defaultSelected = false;
    /**
     * Kept unsubstituted, because isBooleanVariableReference looks for '$' markers in this raw
     * text.
     */
    public String defaultValue = "";
    public String label = "";
    
    /**
     * These texts are resolved once, at class load. setField tells the choices apart by comparing
     * against these same strings, so combo items must come from these constants.
     */
    private static final String selectedText = LocaleStrings.get("Designer.Installer.GUIGroupData.selected");
    private static final String notSelectedText = LocaleStrings.get("Designer.Installer.GUIGroupData.notSelected");
    private static final String setVariableText = LocaleStrings.get("Installer.EntryAtom.setVariable");
    /**
     * Combo order is selected, not selected, then set variable; setField matches on this
     * text, not on position.
     */
    private static String[] choices = {selectedText, notSelectedText, setVariableText};
    private static final String enterVariableNameText = LocaleStrings.get("Installer.EntryAtom.enterVariableName");        

    /**
     * Stays null until setAction is called. Only toString and getExternalizedProperties guard
     * against that.
     */
    private iGetUserInput action = null;
    private static VariableManager variableManager;
    /**
     * Holds the last combo built by getFieldEditor. browseVariable uses it to find the owning
     * frame for its dialog, so it is null until a column 0 editor has been requested.
     */
    private Object comboEditor;
    /**
     * When true, an on/off default is read from booleanVariableField instead of the selected flag.
     */
    private boolean isBooleanWithVariable;
    private String booleanVariableField;
    /**
     * Both class caches are filled lazily by browseVariable and then reused on later calls.
     */
    public static Class frameClassCache;
    public static Class stringClassCache;
    
    static {
        variableManager = VariableManager.getInstance();
    }
    
    public EntryAtom() {
        comboEditor = null;
        isBooleanWithVariable = false;
    }
    
    public void setInstaller(Installer theInstaller) {
    }
    
    /**
     * Implements equality where the keys are the same.
     */
    public boolean equals(Object object) {
        // Two entries are equal when their substituted labels match, so raw labels that resolve to
        // the same text compare equal.
        if (object instanceof KeyValueEntry) {
            return getKey().equals( ((KeyValueEntry)object).getKey());
        } else {
            return super.equals(object);
        } 
    }
    
    public String toString() {
        // Returns an empty string without an action, because getDisplayValue dereferences the
        // action.
        if (action == null)
            return "";
            
        return "Label: " + label + ", Default Value:" + getDisplayValue();
    }

    public static String[] getSerializableProperties() {
        // Lists the names of the stored properties, including the private variable-mode fields, so
        // those persist together with the label and defaults.
        return new String[] {"defaultValue", "defaultSelected", "action", "label", "isBooleanWithVariable", "booleanVariableField"};
    }

    public String[] getExternalizedProperties() {
        // Text and password input methods also externalize the default value. Any other method, or
        // a null action, externalizes only the label.
        if(action!=null && 
           (iGetUserInput.TEXT_FIELD_METHOD.equals(action.getInputMethod()) ||
            iGetUserInput.PASSWORD_FIELD_METHOD.equals(action.getInputMethod()))) {
            return new String[]{"label","defaultValue"};
        }
        return new String[]{"label"};
    }

    public String getDisplayValue() {
        String x;
        // Checks in order: variable mode first (shows the variable name), then the selected flag,
        // which may itself come from a variable, and otherwise the not-selected text. Non-on/off
        // methods show the substituted default.
        if (action.isOnOffInputMethod()) {
            if (getIsBooleanWithVariable()) {
                x = getBooleanVariableField();
            } else if (getDefaultSelected()) {
                x = selectedText;
            } else {
                System.err.println(" getDefault String setting to not selected");
                x = notSelectedText;
            }
        } else
            x = getDefaultValue();
        
        return x;
    }
    
    public iGetUserInput getAction() {
        return action;
    }

    public void setAction(iGetUserInput action) {
        this.action = action;
    }

    public void setAction(CreateDialog action) {
        this.action = action;
    }

    public String getDefaultValue() {
        return variableManager.substitute(defaultValue);
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean getDefaultSelected() {
        // When variable-backed, the stored flag is ignored. For example, a defaultValue of "$X$"
        // with X resolving to "false" gives false even if defaultSelected is true.
        if (isVariableBacked()) {
            return isDefaultTrue();
        } else {
            return defaultSelected;
        }
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return variableManager.substitute(label);
    }
    
    public Object getFieldEditor(int col) {
        // Only column 0 of an on/off action gets a combo, filled with the three choices. A new
        // combo replaces comboEditor on each call, and every other case returns null.
        if (col == 0 && action.isOnOffInputMethod()) {
            comboEditor = new CellComboBox();
            for (int i=0; i < choices.length; i++) {
               ((CellComboBox) comboEditor).addItem(choices[i]);
            }
            return new DefaultCellEditor((CellComboBox) comboEditor);
        }
        
        return null;
    }

    public String getKey() {
        // The key is the substituted label, so a key passed to setKey is stored raw and can read
        // back as different text.
        return getLabel();
    }

    public void setKey(String key) {
        setLabel(key);
    }
    

    public boolean getIsBooleanWithVariable() {
        return isBooleanWithVariable;
    }

    public void setIsBooleanWithVariable( boolean newIsBooleanWithVariable) {
        isBooleanWithVariable = newIsBooleanWithVariable;
    }

    public String getBooleanVariableField() {
        return booleanVariableField;
    }

    public void setBooleanVariableField(String newBooleanVariableField) {
        booleanVariableField = newBooleanVariableField;
    }


    /**
     * The column is ignored. This yields the same text as getDisplayValue, without the stderr
     * message.
     */
    public String getField(int col) {
        String x;
        if (action.isOnOffInputMethod()) {
           if (getIsBooleanWithVariable()) {
                x = getBooleanVariableField();
            } else if (getDefaultSelected()) {
                x = selectedText;
            } else {
                x = notSelectedText;
            }
        }
        else {
            x = getDefaultValue();
        }
        
        return x;
    }

    public void browseVariable() {
        try {    
            String text = getBooleanVariableField();
            // A blank or null variable name starts the dialog at "$COMPONENT_SELECTION_VAR$". The
            // field therefore never ends up blank after a successful run.
            if (text == null || text.trim().equals("")) {
                text = "$COMPONENT_SELECTION_VAR$";
            }
            // The dialog class is looked up by name at run time. It needs a (Frame, String,
            // String) constructor and the methods setTextField(String), getText() and
            // setVisible(boolean).
            Class dialogClass = Class.forName("com.zerog.ia.designer.gui.DialogAddToList");
            Class frameClass = frameClassCache==null ? frameClassCache = classForName("java.awt.Frame") : frameClassCache;
            Class stringClass = stringClassCache==null ? stringClassCache = classForName("java.lang.String") : stringClassCache;
            Class[] cArgs = { frameClass, stringClass, stringClass };
            Constructor constructor = dialogClass.getConstructor(cArgs); 
            Method m = dialogClass.getMethod("setTextField", new Class[] {stringClass});
            Method m2 = dialogClass.getMethod("getText", new Class[] {});
            Method m3 = dialogClass.getMethod("setVisible", new Class[] {boolean.class});
            Object dialogAddToList = constructor.newInstance(new Object[]{
                SwingUtil.getFrame((Component) comboEditor),
                LocaleStrings.get("Installer.variableNameForComponent"), 
                enterVariableNameText});
    
            m.invoke(dialogAddToList, new Object[]{text});
            m3.invoke(dialogAddToList, new Object[]{new Boolean(true)});
            // The text is read after setVisible(true) returns. A blank result keeps the starting
            // text rather than clearing the variable name.
            String variableText = (String)m2.invoke(dialogAddToList, new Object[]{});
            if (variableText != null && !variableText.trim().equals("")) {
                setBooleanVariableField(variableText);
            } else {
                setBooleanVariableField(text);
            }
        } catch (Throwable ex) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   Note: if you are seeing this during install, nothing was affected!");
            ex.printStackTrace();
        }
    }
    

    public void setField(int col,String value) {
        // The column is ignored. For on/off methods, any text other than the three choices is
        // taken as a variable name. For example, "$FOO$" stores "$FOO$" and switches variable mode
        // on without opening the dialog.
        if (action.isOnOffInputMethod()) {
            if (setVariableText.equals(value)) {
                setIsBooleanWithVariable(true);
                browseVariable();
            } else if (selectedText.equals(value)) {
                setIsBooleanWithVariable(false);
                setDefaultSelected(true);
            } else if (notSelectedText.equals(value)) {
                setIsBooleanWithVariable(false);
                setDefaultSelected(false);
            } else {
                setBooleanVariableField(value);
                setIsBooleanWithVariable(true);
            }
            
        } else {
            // A text entry always leaves variable mode, and the value is stored raw for later
            // substitution.
            setIsBooleanWithVariable(false);
            setDefaultValue(value);
        }
        
    }

    public int getNumberFields() {
        return 1;
    }
    
    
    public String getKeyLabel() {
        return LocaleStrings.get("Designer.Customizer.label");
    }
    
    /**
     * The same default-value label is returned for every column.
     */
    public String getFieldLabel(int col) {
        return LocaleStrings.get("Designer.Customizer.defaultValue");
    }    
    
    // Helper Functions
    public boolean isDefaultTrue() {
        // true when the variable behind the default resolves to "true"
        boolean reply = false;
        
         // Variable mode takes precedence over a reference in defaultValue. The comparison is
         // exact and case-sensitive, so a variable resolving to "TRUE" yields false.
         if (getIsBooleanWithVariable()) {
            if (variableManager.substitute(getBooleanVariableField()).equals("true")) {
                reply = true;
            }
        } else if (isBooleanVariableReference()) {
            if (variableManager.substitute(defaultValue).equals("true")) {
                reply =  true;
            }
        }
        
        return reply;
    }
    
    
    /**
     * True when either the variable-mode flag is set or the raw default is a boolean reference;
     * getDefaultSelected uses this to decide whether to ignore the stored flag.
     */
    public boolean isVariableBacked() {
        return (getIsBooleanWithVariable() || isBooleanVariableReference());
    }
    
    
    // true when the default value holds a $variable$ that resolves to "true" or "false"
    public boolean isBooleanVariableReference() {
        // At least two '$' characters are required, so "$X" or "a$b" return false before any
        // substitution. Otherwise the default is substituted up to twice and must resolve to
        // exactly "true" or "false".
        if (defaultValue == null || defaultValue.indexOf("$")==-1 || defaultValue.indexOf("$") == defaultValue.lastIndexOf("$")) {
            return false;
        } else if ((variableManager.substitute(defaultValue).equals("true") || variableManager.substitute(defaultValue).equals("false"))){
            return  true;        
        } else {
            return false;
        }
        
    }

    public boolean isSpecialField(int col) {
        return false;
    }

    public boolean isFieldEditable(int col) {
        return false;
    }
    

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. browseVariable's
     * Throwable catch still catches it.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
