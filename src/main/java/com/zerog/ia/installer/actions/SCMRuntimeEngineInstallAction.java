/*
 * Installs the Solution Installation runtime engine as an installer action. At install time it
 * looks for si.jar under an ibm/common/acu/lib path, and only if the file is absent it extracts
 * the bundled setup.jar to the temp directory and runs it with a Java executable. Afterwards it
 * checks again, so a setup that leaves si.jar missing is reported as a nonfatal error. At build
 * time, packaging is handed to a designer build class that is loaded by reflection.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.context.FileActionContext;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.resources.ZGBuildOutputStream;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

import unnamed.OutputFile;
import unnamed.OutputFileFactory;
import unnamed.InstallerPaths;
import unnamed.SystemUtil;
import unnamed.ActionRegistry;
import unnamed.ProcessRunner;
import unnamed.BuildLog;
import unnamed.FileActionException;
import unnamed.JavaVmInfo;

public class SCMRuntimeEngineInstallAction extends FileAction {
	/**
	 * installRuntime reads this flag first; nothing in this class sets it to false.
	 */
	private boolean enabled = true;
	private String  dummyWhileNoProperties;

	static {
		ActionRegistry.registerAction(SCMRuntimeEngineInstallAction.class, "Install Solution Installation Runtime Engine",
				"com/zerog/ia/designer/images/actions/RegisterNTService.png");
	}

	public String getVisualNameSelf(){
		String name=Beans.isDesignTime()?"Install Solution Installation Runtime Engine":"Install Solution Installation Runtime Engine";
		return name;
	}

	public static boolean canBePreAction() {
		return true;
	}

    public static boolean canBePostAction() {
		return true;
    }
	
	public static String[] getSerializableProperties() {
		return new String[] {
		"dummyWhileNoProperties"
		};
	}
	
	// TRUE if runtime is found
	public boolean isRuntimeInstalled(){
		// Outside Unix the search starts from the magic folder path; on Unix /usr replaces it, so
		// the check looks for /usr/ibm/common/acu/lib/si.jar.
		String dir=MagicFolder.get(159).getPath();
		if(SystemUtil.isUnix){
			System.err.println("setting detection dir to slash var");
			dir="/usr";
		}
		File f=new File(dir, "ibm");
			f=new File(f, "common");
			f=new File(f, "acu");
			f=new File(f, "lib");
			f=new File(f, "si.jar");
			if(f.exists()) return true;
		return false;
	}
	
	public void installRuntime(FileActionContext fAC) throws IOException, FileActionException{
		if(!enabled) return;
		// The setup.jar resource from the file context is written to setup.jar in the temp
		// directory; append is off, so any earlier copy is replaced.
		InputStream in=fAC.getFileActionResource("setup.jar").getInputStream();
		 
		File file=new File(InstallerPaths.getTempDirectory().getAbsolutePath(), "setup.jar");
		OutputFile setupFile=OutputFileFactory.getInstance().createFile(file.getAbsolutePath());
		setupFile.setAppend(false);
		setupFile.write(in);
		File java=null;
		// When the installer has no VM, java is taken from the bundled JRE as the install folder,
		// then the JRE directory name, then bin/java; otherwise the VM's executable path is used.
		if(getInstaller().getVm()==null){
			String directory = MagicFolder.get(getInstaller().getJREInstallDirectory()).toString();
			File dir=new File(directory, getInstaller().getJREDirectoryName());
			java=new File(dir, "bin");
			java=new File(java , "java");
		}else{
			JavaVmInfo vm=getInstaller().getVm();
			System.err.println("path out of vm"+vm.executablePath);
			java=new File(vm.executablePath);
		}
		
		ProcessRunner runner=new ProcessRunner(java.getAbsolutePath(), new String[]{"-jar", setupFile.path});
		System.err.println("jarCommand: "+java.getAbsolutePath()+" "+"-jar"+setupFile.path);
		// Waiting for the process lets installSelf re-check for si.jar straight away; the captured
		// output is only echoed to standard error.
		runner.waitForCompletion=true;
		runner.captureOutput=true;
		runner.run();
		
		System.err.println("standard err: "+runner.errorOutput);
		System.err.println("standard out: "+runner.output);
	}
	
	public void zipTo(ZGBuildOutputStream out, Hashtable fileResourceMap) {
		try {
			// Reflection keeps this class free of the designer build code; any Throwable, such as
			// a missing class or method, is logged to the build log instead of being thrown.
			Class dzu=Class.forName("com.zerog.ia.designer.build.ZipToUtility");
			Method method=dzu.getMethod("scmRuntimeEngineInstallZipTo", new Class[]{Installer.class, ZGBuildOutputStream.class, Hashtable.class});
			method.invoke(null, new Object[]{getInstaller(),out, fileResourceMap});
		}catch (Throwable t) {
			t.printStackTrace();
			BuildLog.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of a FileAction has failed: " + t.getMessage());
		}
}


	public IAStatus installSelf() {
		// If si.jar already exists the status is returned untouched; an IOException or
		// FileActionException from the setup is stored on the status and ends the action.
		IAStatus ias = new IAStatus(this, 95);
		if(!isRuntimeInstalled()) {
			try {
				System.err.println("SCMRuntimeEngineActionInstall: will install runtime");
				installRuntime(getFileActionContext());
				// A setup that failed leaves si.jar missing: that is an error, not a done install.
				if(!isRuntimeInstalled()) {
					ias.appendMessage("The Solution Installation runtime setup did not install the runtime", IAStatusLog.NONFATAL_ERROR);
				}
			} catch(FileActionException mfe) {
				ias.setException(mfe);
				return ias;
			} catch(IOException mfe) {
				ias.setException(mfe);
				return ias;
			}
		}
		return ias;
	}
	
	public static boolean canBeDisplayed() {
		return Preferences.isSCMSupportEnabled();
	}
	
	public SCMRuntimeEngineInstallAction() {
		
	}
	
	public void setDummyWhileNoProperties(String dummyWhileNoProperties)	{
		this.dummyWhileNoProperties = dummyWhileNoProperties;
	}
	
	public String getDummyWhileNoProperties() {
		return dummyWhileNoProperties;
	}
		
}
