/*
 * Builds an installer panel whose entries are the variables of a Solution Installation package.
 * The target SCM action supplies a package path, and when that path names an existing .zip file
 * the package is parsed. Each variable then becomes one group with a single labelled field that
 * holds its default value. The parsed variables stay in a public field, which checkRulesSelf
 * reuses to reject a panel that has none. At packaging time saxon.jar is added to the installer.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.si.SCMPackageSAXReader;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.ISCMVariableAction;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.SystemUtil;
import unnamed.ActionRegistry;

/**
 * <CODE>SCMVariableDialog</CODE> displays a panel to set Solution Installation Package variables.
 */

public class SCMVariableDialog extends GetUserInput implements ISCMVariableAction {
    private SCMCustomAction targetSCMAction = null;
    /**
     * Each loadVariables call replaces this; an empty Vector means no readable package was found.
     */
    public Vector variables = new Vector();
    private String packagePath = "";

    static {
        ActionRegistry.registerAction(SCMVariableDialog.class, "Panel: Set Solution Installation Package Variables", null);
    }

    public String getVisualNameSelf() {
        String label = getTitle();
        if (label == null || label.trim().equals("")) {
            label = InstallPanelAction.DEFAULT_TITLE;
        }

        return "Panel: Set Solution Installation Package Variables: " + label;
    }
    
    public Vector getGuiGroups() {
	// At design time no package is read, so the panel has no groups.
	if (!Beans.isDesignTime()) return loadVariables();
	else return new Vector();
    }
    
// Returns true if the filename ends in ".zip"	
	private boolean isZipFile(String spdFileName) {
	    String tmp = spdFileName.toLowerCase();
	    return tmp.endsWith(".zip");
	}
    
    private Vector loadVariables() {
        // The path comes from the target action, so setTargetSCMAction must have been called
        // before loading.
        String spdFileName = getTargetSCMAction().getPackagePath();
       

        File spdFile = new File(spdFileName);

        // Only an existing .zip package is read
        if (spdFile.exists() && isZipFile(spdFileName)) {
            packagePath = spdFileName;
            variables = new SCMPackageSAXReader(new File(spdFileName)).acquireVariablesOnRootUI(true);
        }
        else {
            variables = new Vector();
        }
        
        return toGuiGroups(variables);
    }
    
    private Vector toGuiGroups(Vector variables) {
        Vector guis = new Vector();
        
        Enumeration e = variables.elements();
        while (e.hasMoreElements()) {
            // Every element must be a VariablePropertyDataIP; any other type fails this cast with
            // a ClassCastException.
            PropertyData pd = (VariablePropertyDataIP)e.nextElement();
            
            GUIGroupData groupData = new GUIGroupData();
            // Both types are 0 and the value goes into field 0, giving exactly one
            // single-component group per variable, in the order of the list.
            groupData.setGroupType(0);
            groupData.setComponentType(0);
            
            Vector components = new Vector();
            
            GUIComponentData guiComponent = new GUIComponentData();
            guiComponent.setLabel(pd.getPropertyName());
            guiComponent.setField(0, pd.getPropertyValue());
            
            components.addElement(guiComponent);
            
            groupData.setComponents(components);
            
            guis.addElement(groupData);
        }
        
        return guis;
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.SCMVariableDialogPanel";
    }

	public SCMCustomAction getTargetSCMAction() {
	    return targetSCMAction;
}

	public void setTargetSCMAction(SCMCustomAction targetSCMAction) {
	    this.targetSCMAction = targetSCMAction;
	}

	public static String[] getSerializableProperties() {
		return new String[] {
						"imageOption", "imagePath", "imageName",
						"title", "prompt",
						"labelOption", "labelIndex" ,"help","targetSCMAction"
		};
	}
	
    /**
	 *  Create a new <CODE>SCMVariableDialog</CODE> panel with some of its 
	 *  properties initialized to common values.  Initialize
	 *  the title to <EM>Set Solution Installation Package Variables</EM> and the
	 *  prompt to <EM>Enter values for variables to be passed to the Solution Install package</EM>.
	 */

	public SCMVariableDialog() {
	    title = "Set Solution Installation Package Variables";
	    prompt = "Enter values for variables to be passed to the Solution Install package";
	}
	
	// Zip Code Generation
	    
	   public void zipCustomCodeSelf(ZipCreator zipCreator)
	   {
		  super.zipCustomCodeSelf(zipCreator);
		  // saxon.jar is taken from the saxon subfolder of the installer directory and added after
		  // whatever the superclass zips.
		  String dir=new StringBuffer().append(SystemUtil.getInstallerDirectory().getPath()).append(File.separator).append("saxon").toString();
		  addFileToZip(zipCreator, dir,"saxon.jar");
	   }
	    
	    public boolean checkRulesSelf(Hashtable errors){
	        // The package is loaded again to fill variables; when none are found the check fails
	        // without consulting the superclass or adding to errors.
	        loadVariables();
	        if (variables.size() == 0) {
	            System.err.println("returning false because nothing is in variable proeprty dat");
	            return false;
	        }
	        return super.checkRulesSelf(errors);
	    }
	    
	    public static boolean canBeDisplayed() {
		return Preferences.isSCMSupportEnabled();
	}
	    
	}
