/*
 * Registers the installed product as a macOS StartupItem under /Library/StartupItems, in a folder
 * named after the last element of the install path. The code writes three things:
 * StartupParameters.plist, a shell control script with the same name as the folder, and
 * Resources/English.lproj. It then makes the tree mode 755, waits 3 s, and starts the item with
 * SystemStarter. The writers take the product name from the folder name, so the folder, script
 * name, plist Provides entry and SystemStarter argument all agree. The folder must exist before
 * the writers run, and any failure is shown in a dialog and rethrown as nonfatal.
 */
package com.ixdaria.obi.ia;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

public class Mac_CustomAction extends CustomCodeAction
{
    private static final String USER_INSTALL_DIR      = "$USER_INSTALL_DIR$";

    public void install(InstallerProxy ip) throws InstallException
    {
        String sInstallDir  = ip.substitute(USER_INSTALL_DIR);
        // For example, "/Applications/Foo" gives "Foo", and the folder becomes
        // /Library/StartupItems/Foo.
        String sDirName = new File(sInstallDir).getName();
        File fStartupDir    = new File("/Library/StartupItems", sDirName);

        if(!fStartupDir.exists())
        {
            // mkdirs fails when the user cannot write to /Library. The installer then ends with
            // status 1 rather than writing files it cannot place.
            if(!fStartupDir.mkdirs())
            {
                JOptionPane.showMessageDialog(null, "Cannot create '" + fStartupDir.getAbsolutePath()
                                                  + "'!\n Please restart installer and run as 'root'!");
                System.exit(1);
            }
        }

        try
        {
            writeMacParamFile(fStartupDir);
            writeMacSchedulerFile(fStartupDir, sInstallDir);
            writeMacResources(fStartupDir);

            // Recursive 755 makes the control script executable and leaves every file readable,
            // while only the owner can write.
            String[] asCmd = {"/bin/chmod", "-R", "755", fStartupDir.getAbsolutePath()};
            Process p      = Runtime.getRuntime().exec(asCmd);
            p.waitFor();

            Thread.sleep(3000);

            File install_dir = new File(sInstallDir);
            String programName = install_dir.getName();

            // programName equals fStartupDir's name, so SystemStarter starts the item that was
            // just written.
            String[] runCmd = {"/sbin/SystemStarter","start",programName};
            Process start = Runtime.getRuntime().exec(runCmd);
            start.waitFor();

        }
        catch(Exception e)
        {
            // Exceptions from the writers, chmod, sleep or SystemStarter all end here.
            JOptionPane.showMessageDialog(null, e.getMessage());
            throw new NonfatalInstallException("Unable to write install dir" +e.getMessage());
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
     * The script sources /etc/rc.common, which provides ConsoleMessage and RunService. RunService
     * "$1" picks StartService, StopService or RestartService. Stopping touches ipc/Scheduler/stop,
     * the same marker that AobServiceCustomAction.removeMac touches.
     */
    private void writeMacSchedulerFile(File fStartupDir, String sInstallDir)
        throws IOException
    {
        String sProductName  = fStartupDir.getName();
        File fStartupFile    = new File(fStartupDir, sProductName);
        BufferedWriter wri   = new BufferedWriter(new FileWriter(fStartupFile));

        try
        {
            wri.write("#!/bin/sh"); wri.newLine();
            wri.newLine();
            wri.write(". /etc/rc.common"); wri.newLine();
            wri.newLine();
            wri.write("OBM_HOME=\""); wri.write(sInstallDir + "\""); wri.newLine();
            wri.newLine();
            wri.write("StartService ()"); wri.newLine(); 
            wri.write("{"); wri.newLine();
            wri.write("    ConsoleMessage \"Starting " + sProductName + "\""); wri.newLine();
            wri.write("    open \"$OBM_HOME/BackupScheduler.app\""); wri.newLine();
            wri.write("}"); wri.newLine();
            wri.newLine();
            wri.write("StopService ()"); wri.newLine();
            wri.write("{"); wri.newLine();
            wri.write("    ConsoleMessage \"Stopping " + sProductName + "\""); wri.newLine();
            wri.write("    touch \"$OBM_HOME/ipc/Scheduler/stop\""); wri.newLine();
            wri.write("    sleep 2;"); wri.newLine();
            wri.write("}"); wri.newLine();
            wri.newLine();
            wri.write("RestartService ()"); wri.newLine();
            wri.write("{"); wri.newLine();
            wri.write("    StopService;"); wri.newLine();
            wri.write("    StartService;"); wri.newLine();
            wri.write("}"); wri.newLine();
            wri.newLine();
            wri.write("RunService \"$1\""); wri.newLine();
        }
        finally
        {
            wri.close();
        }
    }

    /**
     * Old-style property-list text. The Provides name is the folder name, which is also the name
     * SystemStarter is given.
     */
    private void writeMacParamFile(File fStartupDir)
        throws IOException
    {
        String sProductName  = fStartupDir.getName();
        File fParamFile      = new File(fStartupDir, "StartupParameters.plist");
        BufferedWriter wri   = new BufferedWriter(new FileWriter(fParamFile));

        try
        {
            wri.write("{"); wri.newLine();
            wri.write("\tDescription = \"" + sProductName + "\";"); wri.newLine();
            wri.write("\tProvides = (\"" + sProductName + "\");"); wri.newLine();
            wri.write("\tRequires = ();"); wri.newLine();
            wri.write("\tUses = (\"Disks\", \"Network\");"); wri.newLine();
            wri.write("\tOrderPreference = \"None\";"); wri.newLine();
            wri.write("}"); wri.newLine();
        }
        finally
        {
            wri.close();
        }
    }

    /**
     * Resources is created first, because FileWriter cannot create missing parent folders.
     * English.lproj is written as an XML plist that maps the "Starting <name>" key to the same
     * message text.
     */
    private void writeMacResources(File fStartupDir)
        throws IOException
    {
        String sProductName  = fStartupDir.getName();
        File fResourceDir    = new File(fStartupDir, "Resources");
        fResourceDir.mkdirs();

        File fResourceFile   = new File(fResourceDir, "English.lproj");
        BufferedWriter wri   = new BufferedWriter(new FileWriter(fResourceFile));

        try
        {
            wri.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); wri.newLine();
            wri.write("<!DOCTYPE plist SYSTEM \"file://localhost/System/Library/DTDs/PropertyList.dtd\">"); wri.newLine();
            wri.write("<plist version=\"0.9\">"); wri.newLine();
            wri.write("<dict>"); wri.newLine();
            wri.write("\t<key>Starting " + sProductName + "</key>"); wri.newLine();
            wri.write("\t<string>Starting " + sProductName + "</string>"); wri.newLine();
            wri.write("</dict>"); wri.newLine();
            wri.write("</plist>"); wri.newLine();
        }
        finally
        {
            wri.close();
        }
    }
}
