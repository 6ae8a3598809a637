/*
 * Uninstalls a Solution Installation package by handing it to the runtime driver. The display name
 * shows the package name, or a placeholder when the name is null or blank.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.si.RuntimeDriver;
import com.zerog.ia.installer.util.Preferences;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ActionRegistry;

/**
 * <CODE>SCMUninstall</CODE> uninstalls a Solution Installation Package.
 */
public class SCMUninstall extends SCMCustomAction{
	static {
		ActionRegistry.registerAction(SCMUninstall.class, "Uninstall Solution Installation Package",
				"com/zerog/ia/designer/images/actions/RegisterNTService.png");
	}

	public String getVisualNameSelf(){
		String prefix=Beans.isDesignTime()?"Uninstall Solution Installation Package":"Uninstallation of Solution Installation Package";
		String path=getPackageName();
		if(path!=null && !path.trim().equals("")){
			return prefix+" "+path;
		}else{
			return prefix+" "+" <No SI Package Specified>";
		}
	}
	
	public SCMUninstall() {
	}
	
	public static boolean canBeDisplayed() {
		return Preferences.isSCMSupportEnabled();
	}

	/**
	 * The driver's uninstall result is passed back unchanged; unlike the install action, nothing
	 * is recorded in the install record.
	 */
	public String invokeDriver(RuntimeDriver runtimeDriver, String fileName,
			String[] arguments, Hashtable hashtable, String curFolder){
		return runtimeDriver.uninstall(fileName,arguments,hashtable,curFolder);
	}
}
