package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.si.RuntimeDriver;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SubinstallerPackageCustomizee;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ActionRegistry;

/** 
 * <CODE>SCMInstall</CODE> installs a <CODE>Solution Installation Package</CODE>.
 */
public class SCMInstall extends SCMCustomAction implements SubinstallerPackageCustomizee {
	static {
		// Registration runs once, when the class is first loaded, and gives the action its display
		// label and icon.
		ActionRegistry.registerAction(SCMInstall.class, "Install Solution Installation Package",
				"com/zerog/ia/designer/images/actions/RegisterNTService.png");
	}

	public String getVisualNameSelf(){
		// At design time the label names the action as a verb; at run time it names the package.
		String prefix=Beans.isDesignTime()?"Install Solution Installation Package":"Solution Installation Package";
		String path=getPackageName();
		// A null, empty or blank package name shows a placeholder instead of a trailing space.
		if(path!=null && !path.trim().equals("")){
			return prefix+" "+path;
		}else{
			return prefix+" "+" <No SI Package Specified>";
		}
	}

	public SCMInstall() {
	}
	
	public static boolean canBeDisplayed() {
		return Preferences.isSCMSupportEnabled();
	}

	/**
	 * Install and uninstall differ only here: this subclass hands the package to the driver's
	 * install call and returns its result as is. A package installed is recorded, so that the
	 * install writes the uninstaller whose actions remove it.
	 */
	public String invokeDriver(RuntimeDriver runtimeDriver, String fileName,
			String[] arguments, Hashtable hashtable, String curFolder){
		String result=runtimeDriver.install(fileName,arguments,hashtable,curFolder);
		if(result!=null && result.startsWith("SUCCESS")){
			InstallRecord.getInstance().recordResource(this,"si_package",getPackageName(),fileName,null,true);
		}
		return result;
	}

}
