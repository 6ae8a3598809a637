/*
 * Writes the product version to the installer log, then looks for the ~/.obm folder that
 * AobServiceCustomAction fills. If ~/.obm is present, the code copies its contents back into the
 * install directory and removes it. Any exception is printed and rethrown as a
 * NonfatalInstallException.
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
import java.util.HashMap;

/**
 * Restores log, config and home.txt from the "~/.obm" backup folder into the install directory, then
 * deletes the backup.
 */
public class Pre_Action_CustomCode
    extends CustomCodeAction
{
    private static final String PRODUCT_VERSION_NUMBER = "$PRODUCT_VERSION_NUMBER$";
    private static HashMap configPaths46               = new HashMap();
    private static HashMap configPaths50               = new HashMap();
    static
    {
        configPaths46.put("config", "conf/localhost/config");
        configPaths46.put("user", "conf/localhost/user");
    }

    public void install(InstallerProxy ip)
        throws InstallException
    {
        String sProductVersion = ip.substitute(PRODUCT_VERSION_NUMBER);

        // writeUTF writes a two-byte length followed by modified UTF-8, so the log receives a
        // length-prefixed record rather than a plain line.
        DataOutput logOutput = ip.getLogOutput();
        try
        {
            //write the product version into the installer log
            logOutput.writeUTF(sProductVersion);

            String sInstallDir = ip.substitute("$USER_INSTALL_DIR$");

            FileUtil obj = new FileUtil();

            // Hidden backup folder under the user's home.
            File home_dir = new File(System.getProperty("user.home"), ".obm");

            //move log
            File fSrc = new File(sInstallDir+File.separator+"log");
            File fDest = new File(home_dir,"log");

            // On a first install there is no ~/.obm folder, so nothing is copied and nothing is
            // deleted.
            if(home_dir.exists())
            {
                if (fDest.exists())
                {
                    // The copy goes from the backup (fDest) into the install directory (fSrc), the
                    // reverse of the move in AobServiceCustomAction.
                    obj.copy(fDest,fSrc);
                }

                //move config
                fSrc = new File(sInstallDir+File.separator+"config");
                fDest = new File(home_dir,"config");
                if (fDest.exists())
                {
                    obj.copy(fDest,fSrc);
                }

                File Checkhome_txt = new File(sInstallDir+File.separator+"home.txt");
                File home_txt = new File(home_dir,"home.txt");
                if (home_txt.exists())
                {
                    obj.copy(home_txt,Checkhome_txt);
                }


                // The backup is deleted only after all three copy attempts. A copy that throws
                // jumps to the catch first, which leaves the backup in place.
                obj.deleteTree(home_dir);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new NonfatalInstallException("Unable to write install dir" + e.getMessage());
        }
    }

    public void uninstall(UninstallerProxy up)
        throws InstallException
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
