/*
 * Sets the installer variable PRODUCT_NAME to a fixed string when the install step runs;
 * AobServiceCustomAction later reads it through $PRODUCT_NAME$. Uninstall does nothing, and the
 * private helpers build and run an uninstaller path with Windows separators.
 */
package com.ixdaria.obi.ia;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

public class GetNameAction extends CustomCodeAction
{
    private static final String USER_INSTALL_DIR               = "$USER_INSTALL_DIR$";
    private static final String INSTALL_OBS_SERVICE            = "$INSTALL_OBS_SERVICE$";
    private static final String UNINSTALL_OBS_SERVICE          = "$UNINSTALL_OBS_SERVICE$";
    private static final boolean IS_WINDOWS = System.getProperty("os.name").startsWith("Windows");

    private static final boolean IS_MAC = System.getProperty("os.name").startsWith("Mac");

    public void install(InstallerProxy ip) throws InstallException
    {
	// This value overrides any PRODUCT_NAME set earlier, so shortcut and StartupItems names
	// derived from it use this string.
	ip.setVariable("PRODUCT_NAME", "ABC Company");
    }

    public void uninstall(UninstallerProxy up) throws InstallException
    {
    }

    /**
     * exec throws IOException when the returned executable does not exist. On success, the code
     * waits for the process to exit and then 3 s more.
     */
    private void removeWin(String sInstallDir)
        throws IOException, InterruptedException
    {
        File f = getUninstallExec(sInstallDir);
        String[] sUninstall = { f.getAbsolutePath(), "-silent" };
        Process pUninstall = Runtime.getRuntime().exec(sUninstall);
        pUninstall.waitFor();
        Thread.sleep(3000);
    }

    private File getUninstallExec(String sInstallDir)
    {
        String UNINSTALL_V3_EXEC = "{0}\\bin\\unBkpMgr.exe";
        String UNINSTALL_V4_EXEC = "{0}\\bin\\SystemTray.exe";
        Object[] aoParam = { sInstallDir };
        String sInfoMsg = MessageFormat.format(UNINSTALL_V3_EXEC, aoParam);
        File fV3UninstallExec = new File(sInfoMsg);
        if (fV3UninstallExec.exists())
        {
            return(fV3UninstallExec);
        }
        sInfoMsg = MessageFormat.format(UNINSTALL_V4_EXEC, aoParam);
        File fV4UninstallExec = new File(sInfoMsg);
        return(fV4UninstallExec);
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
