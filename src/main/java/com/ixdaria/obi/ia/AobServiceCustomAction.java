/*
 * Prepares an install directory before new files arrive. It moves any log and config folders out
 * of the install directory into a ~/.obm folder under the user's home. On Windows it deletes old
 * shortcuts, runs an earlier uninstaller and removes known leftovers, then decides whether a
 * surviving jvm folder needs a restart. On Mac it opens up ~/.obm permissions, copies home.txt
 * there, and stops the scheduler and clears the directory through removeMac. The installer
 * variable CHECK_JVM starts as "noRestart" and changes only when the user accepts a restart.
 * Exceptions are written to Install_Error.log and rethrown as nonfatal.
 */
package com.ixdaria.obi.ia;

import com.ixdaria.afc.util.FileUtil;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

public class AobServiceCustomAction extends CustomCodeAction
{
    /**
     * Installer placeholders, resolved to real values by ip.substitute at run time.
     */
    private static final String USER_INSTALL_DIR               = "$USER_INSTALL_DIR$";
    private static final String PRODUCT_NAME                   = "$PRODUCT_NAME$";

    /**
     * Read once at class load from the os.name prefix, so a JVM reporting "Windows 10" or "Mac OS
     * X" takes the matching branch in install.
     */
    private static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");

    private static final boolean IS_MAC = System.getProperty("os.name").startsWith("Mac");

    /**
     * Only the keys matter: removeOldWin deletes any top-level install entry whose name contains a
     * key, ignoring case, so the values are never read.
     */
    private static HashMap install_directory = new HashMap();
    static
    {
        install_directory.put("jvm","jvm");
        install_directory.put("bin", "bin");
        install_directory.put("log", "log");
        install_directory.put("LiveUpdate","LiveUpdate");
        install_directory.put("ipc","ipc");
        install_directory.put("licenses","licenses");
        install_directory.put("Uninstall","Uninstall");
        install_directory.put("custom.xml","custom.xml");
        install_directory.put("version.txt","version.txt");
    }

    public void install(InstallerProxy ip) throws InstallException
    {
        // Every path below is built from this resolved directory, including the error log written
        // by printError.
        String sInstallDir = ip.substitute(USER_INSTALL_DIR);

        // Default result for later installer steps; only the Windows restart dialog below can
        // replace it.
        ip.setVariable("CHECK_JVM", "noRestart");
        try
        {
            String Path = System.getProperty("user.home");
            // The folder is created only when absent, so an existing backup folder from an earlier
            // run is reused rather than replaced.
            File home_dir = new File(Path+File.separator+".obm");
            if(!home_dir.exists())
                home_dir.mkdir();

            //move log

            File fSrc_log = new File(sInstallDir+File.separator+"log");
            File fDest_log = new File(home_dir,"log");

            // The move happens only when no backup exists yet, so an older backup is never
            // overwritten. If renameTo fails, for example across volumes, the folder stays in the
            // install directory.
            if (fSrc_log.exists() && !fDest_log.exists() )
            {
                fSrc_log.renameTo(fDest_log);
            }

            //move config
            File fSrc_config = new File(sInstallDir+File.separator+"config");
            File fDest_config = new File(home_dir,"config");

            if (fSrc_config.exists() && !fDest_config.exists() )
            {
                fSrc_config.renameTo(fDest_config);
            }

            //trigger old version uninstall
            if (IS_WINDOWS)
            {
                String sDesktopDir       = "";
                String sProgram_menu_Dir = "";
                String sALLDesktopDir    = "";
                String sALLProgram_menu_Dir = "";

                // Per-user and all-users desktop and program-menu folders, searched below for
                // shortcuts left by the old install.
                sDesktopDir       = ip.substitute("$DESKTOP$");
                sProgram_menu_Dir = ip.substitute("$WIN_PROGRAMS_MENU$");
                sALLDesktopDir         = ip.substitute("$WIN_COMMON_DESKTOP$");
                sALLProgram_menu_Dir   = ip.substitute("$WIN_COMMON_PROGRAMS_MENU$");

                String sLastInstallDir = "";

                // Location of a previous install; an empty result sends control to the else
                // branch, which uses the current product name and install directory instead.
                sLastInstallDir = ip.substitute("$OBM_HOME$");

                if(!"".equals(sLastInstallDir))
                {
                    File fLast = new File(sLastInstallDir);
                    // The shortcut name is the last path element, e.g. "C:\Apps\Foo" gives "Foo".
                    // The code then deletes Foo.lnk on both desktops, and Foo\Foo.lnk and
                    // Foo\Uninstall.lnk in both program menus.
                    String sLastProductName = fLast.getName();
                    if(!"".equals(sLastProductName))
                    {
                        // Old shortcut: Desktop
                        File fdesktoplnk = new File(sDesktopDir, sLastProductName + ".lnk");
                        if (fdesktoplnk.exists())
                        {
                            fdesktoplnk.delete();
                        }

                        //Old shortcut: Old Program Files
                        File fProgram_menu_Dir = new File(sProgram_menu_Dir , sLastProductName);
                        //Old shortcut: Program Files/Old Dir
                        File fProgramDirlnk = new File(fProgram_menu_Dir, sLastProductName + ".lnk");
                        if (fProgramDirlnk.exists())
                        {
                            fProgramDirlnk.delete();
                        }
                        //Old shortcut: Program Files/Old Dir/Uninstall
                        File fProgramDirUninstalllnk = new File(fProgram_menu_Dir, "Uninstall.lnk");
                        if (fProgramDirUninstalllnk.exists())
                        {
                            fProgramDirUninstalllnk.delete();
                        }
                        //Old shortcut: All Desktop
                        File fALLDesktopDirlnk = new File(sALLDesktopDir, sLastProductName + ".lnk");
                        if (fALLDesktopDirlnk.exists())
                        {
                            fALLDesktopDirlnk.delete();
                        }

                        //Old shortcut: All Program Files
                        File fAllProgram_menu_Dir = new File(sALLProgram_menu_Dir , sLastProductName);

                        //Old shortcut: All Program Files/Old Dir
                        File fALLProgramDirlnk = new File(fAllProgram_menu_Dir, sLastProductName + ".lnk");
                        if (fALLProgramDirlnk.exists())
                        {
                            fALLProgramDirlnk.delete();
                        }

                        //Old shortcut: All Program Files/Old Dir/Uninstall
                        File fALLProgramDirUninstalllnk = new File(fAllProgram_menu_Dir, "Uninstall.lnk");
                        if (fALLProgramDirUninstalllnk.exists())
                        {
                            fALLProgramDirUninstalllnk.delete();
                        }

                    }

                    // The old uninstaller and the cleanup run against the previous location, not
                    // the new install directory.
                    if (new File(sLastInstallDir).exists())
                    {
                        removeOldWin(sLastInstallDir);
                    }
                }
                else
                {
                    // No previous location is known, so shortcuts are looked up under the current
                    // product name, in the same six places as above.
                    String sProductName = ip.substitute(PRODUCT_NAME);
                    // Old shortcut: Desktop
                    File fdesktoplnk = new File(sDesktopDir, sProductName + ".lnk");
                    if (fdesktoplnk.exists())
                    {
                        fdesktoplnk.delete();
                    }

                    //Old shortcut: Old Program Files
                    File fProgram_menu_Dir = new File(sProgram_menu_Dir , sProductName);
                    //Old shortcut: Program Files/Old Dir
                    File fProgramDirlnk = new File(fProgram_menu_Dir, sProductName + ".lnk");
                    if (fProgramDirlnk.exists())
                    {
                        fProgramDirlnk.delete();
                    }
                    //Old shortcut: Program Files/Old Dir/Uninstall
                    File fProgramDirUninstalllnk = new File(fProgram_menu_Dir, "Uninstall.lnk");
                    if (fProgramDirUninstalllnk.exists())
                    {
                        fProgramDirUninstalllnk.delete();
                    }

                    //Old shortcut: All Desktop
                    File fALLDesktopDirlnk = new File(sALLDesktopDir, sProductName + ".lnk");
                    if (fALLDesktopDirlnk.exists())
                    {
                        fALLDesktopDirlnk.delete();
                    }

                    //Old shortcut: All Program Files
                    File fALLProgramDir = new File(sALLProgram_menu_Dir , sProductName);

                    //Old shortcut: All Program Files/Old Dir
                    File fALLProgramDirlnk = new File(fALLProgramDir, sProductName + ".lnk");
                    if (fALLProgramDirlnk.exists())
                    {
                        fALLProgramDirlnk.delete();
                    }

                    //Old shortcut: All Program Files/Old Dir/Uninstall
                    File fALLProgramDirUninstalllnk = new File(fALLProgramDir, "Uninstall.lnk");
                    if (fALLProgramDirUninstalllnk.exists())
                    {
                        fALLProgramDirUninstalllnk.delete();
                    }

                    // Here the current install directory is treated as the old one and cleaned in
                    // place.
                    if (new File(sInstallDir).exists())
                    {
                        removeOldWin(sInstallDir);
                    }
                }

                // A jvm folder that is still present after cleanup is handled here: a jvm with
                // bin/obm.jar beside it calls for a restart, while one without obm.jar is simply
                // deleted.
                File fJvmDir      = new File(sInstallDir + File.separator + "jvm");
                File fObmJar      = new File(sInstallDir + File.separator + "bin" + File.separator + "obm.jar");

                if(fJvmDir.exists())
                {
                    if (fObmJar.exists())
                    {
                        int n= JOptionPane.showConfirmDialog(
                                            null, "Please restart system to continue setup.\n Do you want restart now?", "Message",
                                            JOptionPane.YES_NO_OPTION);
                        // 0 is JOptionPane.YES_OPTION. Choosing No, or closing the dialog (which
                        // returns -1), ends the whole installer process with status 0.
                        if (n==0)
                        {
                            ip.setVariable("CHECK_JVM", "Restart");
                        }
                        else
                        {
                            System.exit(0);
                        }
                    }
                    else
                    {
                        FileUtil.deleteTree(fJvmDir);
                    }
                }
            }

            if(IS_MAC)
            {
                // Lets all users read the whole ~/.obm tree, presumably because the installer may
                // run with different rights than the app later uses; only its owner may write it.
                String[] asCmd = {"/bin/chmod", "-R", "u+rwX,go=rX", home_dir.getAbsolutePath()};
                Process p      = Runtime.getRuntime().exec(asCmd);
                p.waitFor();

                // home.txt is copied into ~/.obm before removeMac deletes every child of the
                // install directory, so it survives the clear-out.
                File Checkhome_txt = new File(sInstallDir+File.separator+"home.txt");
                File new_home   = new File(home_dir.getAbsolutePath()+File.separator+"home.txt");
                if(Checkhome_txt.exists())
                {
                    FileUtil.copy(Checkhome_txt,new_home);
                }

                removeMac(sInstallDir, ip.substitute(PRODUCT_NAME));

                // removeMac returns early while this marker exists, meaning the scheduler did not
                // stop. Setup then cannot continue, and the process exits with status 1.
                if (new File(sInstallDir, "ipc/Scheduler/running").exists())
                {
                    JOptionPane.showMessageDialog(null,"Please restart system to continue setup!");
                    System.exit(1);
                }
            }
        }
        catch(Exception e)
        {
            // The error is logged in the install directory first. If that directory does not
            // exist, printError only prints a stack trace.
            printError(sInstallDir, "[Install Error] " + e.getMessage());
            throw new NonfatalInstallException("Unable to write install dir"+ e.getMessage());
        }
    }

    /**
     * No work is done on uninstall.
     */
    public void uninstall(UninstallerProxy up) throws InstallException
    {
    }

    /**
     * Asks the scheduler to stop by touching ipc/Scheduler/stop, waits 3 s, then, once it has
     * stopped, deletes every child of the install directory and any StartupItems folder named
     * after the product. Failures of touch are ignored.
     */
    private void removeMac(String sInstallDir, String sProductName)
        throws IOException
    {
        File fInstallDir     = new File(sInstallDir);

        File fSchedulerIpc = new File(sInstallDir, "ipc/Scheduler/stop");
        String[] asCmd = {"touch", fSchedulerIpc.getAbsolutePath()};

        try
        {
            Process p  = Runtime.getRuntime().exec(asCmd);
            p.waitFor();
            Thread.sleep(3000);
        }
        catch (IOException e)
        {
        }
        catch (InterruptedException e)
        {
        }

        // A scheduler that did not stop keeps its files; the caller then asks for a reboot.
        if (new File(sInstallDir, "ipc/Scheduler/running").exists())
        {
            return;
        }

        // list() returns null when the path is missing or not a directory; the loop guard then
        // skips deletion entirely.
        String[] asChild     = fInstallDir.list();
        for (int i = 0; (asChild != null) && (i < asChild.length); i++)
        {
            String sName  = asChild[i];
            String sPath  = new File(fInstallDir, sName).getAbsolutePath();

            FileUtil.deleteTree(sPath);
        }

        // sProductName is the substituted $PRODUCT_NAME$; without a name nothing is looked up.
        if((sProductName == null)
        || "".equals(sProductName))
        {
            return;
        }

        // The item is removed from both the system-wide and the local StartupItems folders,
        // whichever exist.
        File fStartupDir     = new File("/System/Library/StartupItems/", sProductName);
        if(fStartupDir.exists())
        {
            FileUtil.deleteTree(fStartupDir);
        }

        File fStartup_LocalDir     = new File("/Library/StartupItems/", sProductName);
        if(fStartup_LocalDir.exists())
        {
            FileUtil.deleteTree(fStartup_LocalDir);
        }

    }

    public String getInstallStatusMessage()
    {
        // The same fixed text is shown whatever the platform.
        return "Installing NT/2000/XP/2003 Services ...";
    }

    public String getUninstallStatusMessage()
    {
        return "Removing NT/2000/XP/2003 Services ...";
    }

    /**
     * If an uninstaller executable exists, it is run with "-silent" and the code waits for it to
     * exit, then 3 s more, before deleting the executable. Next, each top-level entry whose name
     * contains any map key, ignoring case, is removed (as a tree for directories). Example:
     * "Log_old" contains "log" and is deleted, and so is "binaries" through "bin". IOException and
     * InterruptedException reach install's catch.
     */
    private void removeOldWin(String sInstallDir)
        throws IOException, InterruptedException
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
        File fInstall[] = new File(sInstallDir).listFiles();
        for (int i = 0; fInstall != null && i < fInstall.length; i++)
        {
            File tmp = fInstall[i];
            Iterator itr = install_directory.entrySet().iterator();

            while (itr.hasNext())
            {
                Map.Entry entry = (Map.Entry)itr.next();

                String sKey = (String)entry.getKey();

                if (tmp.getName().toLowerCase().indexOf(sKey.toLowerCase()) != -1)
                {
                    if (tmp.isDirectory())
                        FileUtil.deleteTree(tmp);
                    else
                        tmp.delete();
                }
            }
        }
    }

    /**
     * unBkpMgr.exe is preferred when present. Otherwise the SystemTray.exe path is returned
     * whether or not it exists, so callers must check exists() themselves.
     */
    private File getUninstallExec(String sInstallDir)
    {
        String UNINSTALL_V3_EXEC = sInstallDir + File.separator + "bin" + File.separator + "unBkpMgr.exe";
        String UNINSTALL_V4_EXEC = sInstallDir + File.separator + "bin" + File.separator + "SystemTray.exe";


        File fV3UninstallExec = new File(UNINSTALL_V3_EXEC);
        if (fV3UninstallExec.exists())
        {
            return(fV3UninstallExec);
        }
        File fV4UninstallExec = new File(UNINSTALL_V4_EXEC);
        return(fV4UninstallExec);
    }

    /**
     * A new FileOutputStream truncates the log, so the file holds only the latest message, with no
     * trailing newline. IO failures are printed to stderr and never thrown.
     */
    private void printError(String sInstallDir, String sMsg)
    {
        try{
          File fErroMsg = new File(sInstallDir , "Install_Error.log");
          if(!fErroMsg.exists())
            fErroMsg.createNewFile();
          FileOutputStream out = new FileOutputStream(fErroMsg.getAbsolutePath());
          PrintStream p = new PrintStream(out);
          p.print(sMsg);
          p.close();
        }catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
}
