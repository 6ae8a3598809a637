/*
 * Install step that reads the installer variable OBM_HOME and, when no file or folder exists at
 * the path it names, sets the variable to an empty string, so later steps that read it get an
 * empty value instead of a missing path. Uninstall does nothing, and both status methods return
 * fixed text.
 */
package com.ixdaria.obi.ia;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class installdirCustomAction extends CustomCodeAction
{
	private static final String USER_INSTALL_DIR = "$USER_INSTALL_DIR$";

	private static final String LAST_INSTALL_DIR = "$LAST_PATH$";

	private static final String EXTRACTOR_EXECUTABLE = "$EXTRACTOR_EXECUTABLE$";

	private static final String USER_DIR = "$prop.user.dir$";

	private static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");

	private static final boolean IS_MAC = System.getProperty("os.name").startsWith("Mac");

	public installdirCustomAction()
	{

	}

	public void install(InstallerProxy ip) throws InstallException
	{
		String sLastInstallDir = ip.substitute("$OBM_HOME$");
		// exists() is false both for a path never created and for one removed since, so either
		// case resets the variable.
		File fLastInstallDir = new File(sLastInstallDir);
		if (!fLastInstallDir.exists())
		{
			ip.setVariable("OBM_HOME", "");
		}
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{

	}

	public String getInstallStatusMessage()
	{
		return "Installing NT/2000/XP/2003 Services ...";
	}

	public String getUninstallStatusMessage()
	{
		return "Removing NT/2000/XP/2003 Services ...";
	}
}
