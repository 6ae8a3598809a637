/*
 * Install step that writes the chosen install directory to the action's log output. It then moves
 * home.txt from the .obm folder in the user's home into the install directory, or creates an empty
 * one there when none is waiting. On Mac it also sets read access on that file and opens the
 * BackupScheduler and BackupManager apps from the install directory. Any exception along the way
 * is reported as a NonfatalInstallException, and uninstall does nothing.
 */
package com.ixdaria.obi.ia;

import com.ixdaria.afc.util.FileUtil;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataOutput;
import java.io.File;
import java.text.MessageFormat;

public class pro_CustomAction extends CustomCodeAction
{
	private static final String USER_INSTALL_DIR = "$USER_INSTALL_DIR$";

	private static final boolean IS_MAC = System.getProperty("os.name").startsWith("Mac");

	private static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");

	public pro_CustomAction()
	{

	}

	public void install(InstallerProxy ip) throws InstallException
	{
		String sInstallDir = ip.substitute(USER_INSTALL_DIR);
		DataOutput logOutput = ip.getLogOutput();
		try
		{
			// writeUTF stores the string with a two-byte length prefix in modified UTF-8, so only
			// readUTF reads it back.
			logOutput.writeUTF(sInstallDir);
			FileUtil FU = new FileUtil();
			String Path = System.getProperty("user.home");
			File home_dir = new File(Path + File.separator + ".obm");
			File Checkhome_txt = new File(sInstallDir + File.separator + "home.txt");
			File home_txt = new File(home_dir, "home.txt");
			if (home_txt.exists())
			{
				// The delete runs only after copy returns, so an exception from copy leaves the
				// original in .obm and goes to the catch below.
				FU.copy(home_txt, Checkhome_txt);
				home_txt.delete();
			}
			else
			{
				// createNewFile leaves an existing file untouched and only makes an empty one when
				// none is present.
				Checkhome_txt.createNewFile();
			}
			if (IS_MAC)
			{
				// On Mac, all users may read home.txt (only its owner may write it), then the
				// scheduler and manager apps are launched 3 seconds apart; the waits only give each
				// step time to start.
				String[] asCmd = { "/bin/chmod", "-R", "u+rwX,go=rX", Checkhome_txt.getAbsolutePath() };
				Process p = Runtime.getRuntime().exec(asCmd);
				p.waitFor();
				Thread.sleep(3000);
				String[] asRunOBCSCmd = { "/usr/bin/open", sInstallDir + File.separator + "BackupScheduler.app" };
				// Neither open process is waited on, so install returns while the apps may still
				// be starting.
				Runtime.getRuntime().exec(asRunOBCSCmd);
				Thread.sleep(3000);
				String[] asRunOBMCmd = { "/usr/bin/open", sInstallDir + File.separator + "BackupManager.app" };
				Runtime.getRuntime().exec(asRunOBMCmd);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new NonfatalInstallException("Unable to write install dir" + e.getMessage());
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

	/**
	 * MessageFormat fills {0} with the install directory, so /opt/app on Unix gives
	 * /opt/app/bin/unBkpMgr.exe. That file is returned when it exists; otherwise the
	 * SystemTray.exe path is returned without an existence check.
	 */
	private File getinstallExec(String sInstallDir)
	{
		final String UNINSTALL_V3_EXEC = new StringBuffer().append("{0}").append(File.separator).append("bin").append(File.separator).append("unBkpMgr.exe")
				.toString();
		final String UNINSTALL_V4_EXEC = new StringBuffer().append("{0}").append(File.separator).append("bin").append(File.separator).append(
				"SystemTray.exe").toString();
		Object[] aoParam = { sInstallDir };
		// check for the v3 uninstall executable
		String sInfoMsg = MessageFormat.format(UNINSTALL_V3_EXEC, aoParam);
		File fV3UninstallExec = new File(sInfoMsg);
		if (fV3UninstallExec.exists())
		{
			return fV3UninstallExec;
		}
		// check for the v4 uninstall executable
		sInfoMsg = MessageFormat.format(UNINSTALL_V4_EXEC, aoParam);
		File fV4UninstallExec = new File(sInfoMsg);
		return fV4UninstallExec;
	}
}
