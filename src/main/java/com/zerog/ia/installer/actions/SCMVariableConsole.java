package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.si.SCMPackageSAXReader;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.ISCMVariableAction;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyDataIP;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * <CODE>SCMVariableConsole</CODE> displays a console to set Solution Installation Package variables.
 */


public class SCMVariableConsole extends GetUserInputConsole implements ISCMVariableAction {
    private SCMCustomAction targetSCMAction = null;
    
    private Vector variables = new Vector();
    private String packagePath = "";

	static {
		ActionRegistry.registerAction(SCMVariableConsole.class, "Console: Set Solution Installation Package Variables", null);
	}
    
	public String getVisualNameSelf(){
	    String label = getTitle();
		if(label == null || label.trim().equals("")) {
		    label = InstallConsoleAction.DEFAULT_TITLE;
		}
		
		return "Console: Set Solution Installation Package Variables: " + label;
	}
	
	/**
	 *  Create a new <CODE>SCMVariableConsole</CODE> and initialize some its properties to commonly-used values.
	 *  Initialize the name of the console class
	 *  to <EM>com.zerog.ia.installer.consoles.SCMVariableConsoleUI</EM>, the title
	 *  to <EM>Set Solution Installation Package Variables</EM> and the prompt
	 *  to <EM>Enter value for each variable below:</EM>.
	 */

	public SCMVariableConsole() {
		setInstallConsoleClassName("com.zerog.ia.installer.consoles.SCMVariableConsoleUI");
		title = "Set Solution Installation Package Variables";
		prompt = "Enter value for each variable below:";
	}

	/**
	 * Loads the variable data and returns the variables in the form of a Vector of
	 * {@link com.zerog.ia.installer.util.EntryAtom} objects.
	 */
	
	public Vector getEntryAtoms() {
		// At design time no package is read and an empty list is returned.
		if (!Beans.isDesignTime()) {
			return toEntryAtoms(loadVariables());
		} else {
		    return new Vector();
		}
	}
	
	public Vector loadVariables() {
	    // Throws NullPointerException if no target action has been set.
	    String spdFileName = getTargetSCMAction().getPackagePath();
	       

	    File spdFile = new File(spdFileName);

	    // Only an existing .zip package is read
	    if (spdFile.exists() && isZipFile(spdFileName)) {
	        // packagePath keeps the last package that was read successfully and is not cleared
	        // when a later read fails.
	        packagePath = spdFileName;
	        variables = new SCMPackageSAXReader(new File(spdFileName)).acquireVariablesOnRootUI(true);
	    }
	    else {
	        variables = new Vector();
	    }
	    
	    return variables;
	}
	
// Returns true if the filename ends in ".zip"	
	private boolean isZipFile(String spdFileName) {
	    String tmp = spdFileName.toLowerCase();
	    return tmp.endsWith(".zip");
	}
	
	private Vector toEntryAtoms(Vector variables) {
	    Vector entryAtoms = new Vector();
        
        Enumeration e = variables.elements();
        while (e.hasMoreElements()) {
            // Each element must be a VariablePropertyDataIP, or the cast throws
            // ClassCastException.
            PropertyData pd = (VariablePropertyDataIP)e.nextElement();
            
            // Each variable becomes one entry, with its name as the key and its current value as
            // the default.
            EntryAtom entryAtom = new EntryAtom();
            entryAtom.setDefaultValue(pd.getPropertyValue());
            entryAtom.setKey(pd.getPropertyName());
            entryAtom.setAction(this);
            
            entryAtoms.addElement(entryAtom);
        }
        
        return entryAtoms;
	}
	
	public SCMCustomAction getTargetSCMAction() {
	    return targetSCMAction;
}

	public void setTargetSCMAction(SCMCustomAction targetSCMAction) {
	    this.targetSCMAction = targetSCMAction;
	}
	
    /**
     * "targetSCMAction" is serialized so the console stays linked to its package action.
     */
    public static String[] getSerializableProperties() {
		return new String[] {
			"title", "prompt", "inputMethod", "variableName", "entryAtoms","targetSCMAction"
		};
	}
	
	/**
	 * The input method is always "Question", whatever is stored.
	 */
	public String getInputMethod() {
    	return "Question";
    }
	
	public static boolean canBeDisplayed() {
		return Preferences.isSCMSupportEnabled();
	}

}
