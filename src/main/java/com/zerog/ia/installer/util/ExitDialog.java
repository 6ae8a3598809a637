/*
 * Shows a confirm-exit dialog whose title, label and narrative depend on whether the run is an
 * uninstall, and the narrative goes through variable substitution. The dialog is built during
 * field initialization. The constructor then sets the button labels and registers this object as
 * the dialog's listener. Actions from the dialog go to handleExit, which ends the installer only
 * for one particular button.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.StandardDialogFactory;
import unnamed.InstallerMode;
import unnamed.LocaleStrings;

public class ExitDialog implements ActionListener {

    /**
     * The field initializer runs before the constructor body, so the dialog already exists when
     * its buttons are configured. The owner frame comes from AAMgr.
     */
    private iStandardDialog dialog = StandardDialogFactory.createStandardDialog(
        (Frame) AAMgr.getInstance().getAAFrame(), 
        InstallerMode.isUninstaller() ? LocaleStrings.get("ExitDialog.uninstall.title") : LocaleStrings.get("ExitDialog.install.title"), 
        InstallerMode.isUninstaller() ? LocaleStrings.get("ExitDialog.uninstall.label") : LocaleStrings.get("ExitDialog.install.label"), 
        InstallerMode.isUninstaller() ? VariableManager.getInstance().substitute(LocaleStrings.get("ExitDialog.uninstall.narrative")) : VariableManager.getInstance().substitute(LocaleStrings.get("ExitDialog.install.narrative"))
    );


    public ExitDialog(){
        dialog.setDefaultButtonLabel(LocaleStrings.get("ExitDialog.ok"));
        dialog.setCancelButtonLabel(LocaleStrings.get("ExitDialog.cancel"));
        dialog.setCancelButtonVisible(true);       

        // Registration is what routes the dialog's button presses into actionPerformed.
        dialog.addActionListener(this);
    }

    public void setVisible(boolean isModal){
        dialog.setVisible(isModal);
    }

    public void actionPerformed(ActionEvent e) {
        // The source is compared by reference, so events from any other component are ignored.
        if ((Component) e.getSource() == this.dialog) {
            handleExit();
        }
    }

    public void handleExit(){
        // Only a last-pressed code of 2 exits. Key monitoring is disabled and the install is
        // marked cancelled before the installer exits with status 0. Any other code leaves the
        // installer running.
        if(dialog.getLastButtonPressed() == 2){
            AAMgr.getInstance().disableKeyMonitoring();
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            AAMgr.getInstance().getInstaller().exit(0);
        }
    }
}
