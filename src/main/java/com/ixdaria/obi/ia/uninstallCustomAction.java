/*
 * Install and uninstall steps for the product directory. Install writes the directory to the
 * action's log output, and uninstall reads the first UTF string of its log input back as that
 * directory. Uninstall first copies the log and config folders into .obm under the user's home. On
 * Windows it then deletes desktop and program-menu shortcuts, runs the silent uninstaller and
 * sweeps the directory by name. On Mac it stops the scheduler, empties the directory and removes
 * the startup item.
 */
package com.ixdaria.obi.ia;

import com.ixdaria.afc.util.FileUtil;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

public class uninstallCustomAction extends CustomCodeAction
{
	private static final String USER_INSTALL_DIR = "$USER_INSTALL_DIR$";

	private static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Win");

	private static final boolean IS_MAC = System.getProperty("os.name").startsWith("Mac");

	/**
	 * Set from $PRODUCT_NAME$ at the start of uninstall and read by removeMac, so it must be
	 * assigned before removeMac runs; it is null until then.
	 */
	private String PRODUCT_NAME;

	private String Path = System.getProperty("user.home");

	private File home_dir = new File(Path + File.separator + ".obm");

	/**
	 * Only the keys are read, by removeOldWin, which deletes any top-level entry whose name
	 * contains a key, ignoring case; Backup.LOG matches log and binaries matches bin, so both are
	 * removed.
	 */
	private static HashMap install_directory = new HashMap();
	static
	{
		install_directory.put("jvm", "jvm");
		install_directory.put("bin", "bin");
		install_directory.put("log", "log");
		install_directory.put("ipc", "ipc");
		install_directory.put("LiveUpdate", "LiveUpdate");
		install_directory.put("licenses", "licenses");
		install_directory.put("Uninstall", "Uninstall");
		install_directory.put("custom.xml", "custom.xml");
		install_directory.put("version.txt", "version.txt");
	}

	public uninstallCustomAction()
	{
	}

	public void install(InstallerProxy ip) throws InstallException
	{
		String sInstallDir = ip.substitute(USER_INSTALL_DIR);
		DataOutput logOutput = ip.getLogOutput();
		try
		{
			// Uninstall reads this string back with readUTF as the first item of its log input, so
			// nothing may be written before it.
			logOutput.writeUTF(sInstallDir);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new NonfatalInstallException("Unable to write install dir" + e.getMessage());
		}
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{
		DataInput logInput = up.getLogInput();
		try
		{
			PRODUCT_NAME = up.substitute("$PRODUCT_NAME$");
			// If the log holds no string, readUTF throws and the catch below reports a nonfatal
			// error before anything is removed.
			String sInstallDir = logInput.readUTF();
			String Path = System.getProperty("user.home");
			File fSrc = new File(sInstallDir + File.separator + "log");
			File fDest = new File(home_dir, "log");
			// Both copies run before any deletion, so the log and config contents survive the
			// removal.
			if (fSrc.exists())
				FileUtil.copy(fSrc, fDest);
			fSrc = new File(sInstallDir + File.separator + "config");
			fDest = new File(home_dir, "config");
			if (fSrc.exists())
				FileUtil.copy(fSrc, fDest);
			if (IS_WINDOWS)
			{
				String sDesktopDir = up.substitute("$DESKTOP$");
				String sProgram_menu_Dir = up.substitute("$WIN_PROGRAMS_MENU$");
				String sALLDesktopDir = up.substitute("$WIN_COMMON_DESKTOP$");
				String sALLProgram_menu_Dir = up.substitute("$WIN_COMMON_PROGRAMS_MENU$");
				String sLastInstallDir = "";
				sLastInstallDir = up.substitute("$OBM_HOME$");
				// A non-empty OBM_HOME supplies the shortcut name: C:\Apps\Backup gives Backup.lnk
				// on both desktops, and Backup\Backup.lnk plus Backup\Uninstall.lnk in both
				// program menus.
				if (!"".equals(sLastInstallDir))
				{
					File fLast = new File(sLastInstallDir);
					String sLastProductName = fLast.getName();
					// getName is empty for a root such as C:\; then no shortcuts are deleted, but
					// the directory is still passed to removeOldWin.
					if (!"".equals(sLastProductName))
					{
						File fdesktoplnk = new File(sDesktopDir, new StringBuffer().append(sLastProductName).append(".lnk").toString());
						if (fdesktoplnk.exists())
							fdesktoplnk.delete();
						File fProgram_menu_Dir = new File(sProgram_menu_Dir, sLastProductName);
						File fProgramDirlnk = new File(fProgram_menu_Dir, new StringBuffer().append(sLastProductName).append(".lnk").toString());
						if (fProgramDirlnk.exists())
							fProgramDirlnk.delete();
						File fProgramDirUninstalllnk = new File(fProgram_menu_Dir, "Uninstall.lnk");
						if (fProgramDirUninstalllnk.exists())
							fProgramDirUninstalllnk.delete();
						File fALLDesktopDirlnk = new File(sALLDesktopDir, new StringBuffer().append(sLastProductName).append(".lnk").toString());
						if (fALLDesktopDirlnk.exists())
							fALLDesktopDirlnk.delete();
						File fAllProgram_menu_Dir = new File(sALLProgram_menu_Dir, sLastProductName);
						File fALLProgramDirlnk = new File(fAllProgram_menu_Dir, new StringBuffer().append(sLastProductName).append(".lnk").toString());
						if (fALLProgramDirlnk.exists())
							fALLProgramDirlnk.delete();
						File fALLProgramDirUninstalllnk = new File(fAllProgram_menu_Dir, "Uninstall.lnk");
						if (fALLProgramDirUninstalllnk.exists())
							fALLProgramDirUninstalllnk.delete();
					}
					// This branch cleans the directory named by OBM_HOME, not the one read from
					// the log.
					if (new File(sLastInstallDir).exists())
					{
						removeOldWin(sLastInstallDir);
					}
				}
				else
				{
					// Without OBM_HOME, the same six shortcuts are removed under the product name,
					// and the logged install directory is cleaned.
					String sProductName = up.substitute(PRODUCT_NAME);
					File fdesktoplnk = new File(sDesktopDir, new StringBuffer().append(sProductName).append(".lnk").toString());
					if (fdesktoplnk.exists())
						fdesktoplnk.delete();
					File fProgram_menu_Dir = new File(sProgram_menu_Dir, sProductName);
					File fProgramDirlnk = new File(fProgram_menu_Dir, new StringBuffer().append(sProductName).append(".lnk").toString());
					if (fProgramDirlnk.exists())
						fProgramDirlnk.delete();
					File fProgramDirUninstalllnk = new File(fProgram_menu_Dir, "Uninstall.lnk");
					if (fProgramDirUninstalllnk.exists())
						fProgramDirUninstalllnk.delete();
					File fALLDesktopDirlnk = new File(sALLDesktopDir, new StringBuffer().append(sProductName).append(".lnk").toString());
					if (fALLDesktopDirlnk.exists())
						fALLDesktopDirlnk.delete();
					File fALLProgramDir = new File(sALLProgram_menu_Dir, sProductName);
					File fALLProgramDirlnk = new File(fALLProgramDir, new StringBuffer().append(sProductName).append(".lnk").toString());
					if (fALLProgramDirlnk.exists())
						fALLProgramDirlnk.delete();
					File fALLProgramDirUninstalllnk = new File(fALLProgramDir, "Uninstall.lnk");
					if (fALLProgramDirUninstalllnk.exists())
						fALLProgramDirUninstalllnk.delete();
					if (new File(sInstallDir).exists())
					{
						removeOldWin(sInstallDir);
					}
				}
			}
			else if (IS_MAC)
			{
				removeMac(sInstallDir);
				// removeMac returns without deleting when this marker survives the stop request;
				// System.exit then ends the whole uninstaller process with status 1.
				if (new File(sInstallDir, "ipc/Scheduler/running").exists())
				{
					JOptionPane.showMessageDialog(null, "Please restart system to continue setup!");
					System.exit(1);
				}
			}
		}
		catch (Exception e)
		{
			// Every failure, including those from the uninstaller process or deletions, ends here
			// with a fixed message; the cause is not passed on.
			throw new NonfatalInstallException("Unable to read install dir");
		}
	}

	/**
	 * The stop file is touched and given three seconds; deletion goes ahead only if the running
	 * marker is then gone. Each top-level entry is deleted, but the directory itself is kept, and
	 * then the startup item named after PRODUCT_NAME is removed.
	 */
	private void removeMac(String sInstallDir) throws IOException
	{
		File fInstallDir = new File(sInstallDir);
		File fSchedulerIpc = new File(sInstallDir, "ipc/Scheduler/stop");
		String[] asCmd = { "touch", fSchedulerIpc.getAbsolutePath() };
		// touch the stop file for the scheduler
		try
		{
			// Errors from touch and an interrupted wait are ignored, so the running check below
			// still decides whether deletion proceeds.
			Process p = Runtime.getRuntime().exec(asCmd);
			p.waitFor();
			Thread.sleep(3000);
		}
		catch (IOException e)
		{
		}
		catch (InterruptedException e)
		{
		}
		if (new File(sInstallDir, "ipc/Scheduler/running").exists())
			return;
		// delete all files in application folder
		String[] asChild = fInstallDir.list();
		for (int i = 0; (asChild != null) && (i < asChild.length); i++)
		{
			// get filename of file or directory
			String sName = asChild[i];
			String sPath = new File(fInstallDir, sName).getAbsolutePath();
			FileUtil.deleteTree(sPath);
		}
		// remove startup item
		String sProductName = PRODUCT_NAME;
		if ((sProductName != null) && (!"".equals(sProductName)))
		{
			// The system location is tried first and /Library only when it is absent, so at most
			// one startup folder is deleted.
			File fStartupDir = new File("/System/Library/StartupItems/", sProductName);
			if (!fStartupDir.exists())
			{
				fStartupDir = new File("/Library/StartupItems/", sProductName);
			}
			if (fStartupDir.exists())
			{
				FileUtil.deleteTree(fStartupDir);
			}
		}
	}

	/**
	 * Runs whatever path getUninstallExec returns with -silent, with no existence check, then
	 * waits for it to end and three seconds more.
	 */
	private void removeWin(String sInstallDir) throws IOException, InterruptedException
	{
		File f = getUninstallExec(sInstallDir);
		String[] sUninstall = { f.getAbsolutePath(), "-silent" };
		Process pUninstall = Runtime.getRuntime().exec(sUninstall);
		pUninstall.waitFor();
		Thread.sleep(3000);
	}

	/**
	 * Same lookup as in the install action: the unBkpMgr.exe path under bin when it exists,
	 * otherwise the SystemTray.exe path, unchecked.
	 */
	private File getUninstallExec(String sInstallDir)
	{
		final String UNINSTALL_V3_EXEC = new StringBuffer().append("{0}").append(File.separator).append("bin").append(File.separator).append("unBkpMgr.exe").toString();
		final String UNINSTALL_V4_EXEC = new StringBuffer().append("{0}").append(File.separator).append("bin").append(File.separator).append("SystemTray.exe").toString();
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

	public String getInstallStatusMessage()
	{
		return "Installing NT/2000/XP/2003 Services ...";
	}

	public String getUninstallStatusMessage()
	{
		return "Removing NT/2000/XP/2003 Services ...";
	}

	/**
	 * The uninstaller runs only when present and is deleted once it has finished and three seconds
	 * have passed. Each top-level entry is then tested against every install_directory key and is
	 * deleted as a tree or a file on a match; other entries stay.
	 */
	private void removeOldWin(String sInstallDir) throws IOException, InterruptedException
	{
		File f = getUninstallExec(sInstallDir);
		if (f.exists())
		{
			String[] sUninstall = { f.getAbsolutePath(), "-silent" };
			Process pUninstall = Runtime.getRuntime().exec(sUninstall);
			pUninstall.waitFor();
			Thread.sleep(3000);
			f.delete();
		}
		// listFiles returns null when the path is not a readable directory, and the loop condition
		// then skips the sweep.
		File[] fInstall = (new File(sInstallDir)).listFiles();
		for (int i = 0; (fInstall != null) && (i < fInstall.length); i++)
		{
			File tmp = fInstall[i];
			Iterator itr = install_directory.entrySet().iterator();
			while (itr.hasNext())
			{
				Map.Entry entry = (Map.Entry) itr.next();
				String sKey = (String) entry.getKey();
				if (tmp.getName().toLowerCase().indexOf(sKey.toLowerCase()) != -1)
				{
					if (tmp.isDirectory())
					{
						FileUtil.deleteTree(tmp);
					}
					else
					{
						tmp.delete();
					}
				}
			}
		}
	}
}
