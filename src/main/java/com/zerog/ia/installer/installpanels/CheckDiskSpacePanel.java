package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import unnamed.LocalizedStrings;
import unnamed.PanelView;

/**
 * The panel of the wizard's disk space check (CheckDiskSpace). It shows only when the disk of
 * the install folder has too little room (else setupUI is false and the wizard goes on): it tells
 * the room needed and the room free, and holds the end user back until there is enough room,
 * made on the disk or found by going back to choose another folder.
 */
public class CheckDiskSpacePanel extends JPanel implements PanelView {
    private final CheckDiskSpace action;
    private JTextArea message;

    public CheckDiskSpacePanel(CheckDiskSpace action) {
        super(new BorderLayout());
        this.action = action;
        // The identity hash makes each instance's name distinct.
        setName(getClass().getName() + "@" + System.identityHashCode(this));
    }

    public String getTitle() {
        String title = action.getTitle();
        // Only a null title gives the default; an empty title stays empty.
        return VariableManager.getInstance().substitute(title != null ? title : InstallPanelAction.DEFAULT_TITLE);
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // false tells the wizard to skip this panel when there is enough room.
        if (action.hasEnoughSpace()) {
            return false;
        }
        // The text area is built once; when setupUI runs again, only its text is refreshed.
        if (message == null) {
            message = new JTextArea();
            message.setEditable(false);
            message.setLineWrap(true);
            message.setWrapStyleWord(true);
            message.setOpaque(false);
            add(message, BorderLayout.NORTH);
        }
        showSpace();
        return true;
    }

    private void showSpace() {
        File folder = action.getInstallFolder();
        message.setText(VariableManager.getInstance().substitute(LocalizedStrings.get("CheckDiskSpacePanel.notEnoughSpace"))
                + "\n\n" + LocalizedStrings.get("CheckDiskSpacePanel.installFolder") + " " + (folder == null ? "" : folder.getPath())
                + "\n" + LocalizedStrings.get("CheckDiskSpacePanel.required") + " " + megabytes(action.getRequiredSpace())
                + "\n" + LocalizedStrings.get("CheckDiskSpacePanel.available") + " " + megabytes(action.getAvailableSpace()));
    }

    private static String megabytes(long bytes) {
        // 1024-based: 5,242,880 bytes gives "5.0 MB". The default locale picks the decimal sign.
        return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public void panelIsDisplayed() {
    }

    /** Goes on only when there is enough room now; else shows the room as it is now. */
    public boolean okToContinue() {
        // Room is checked again at each press, so room freed in the meantime lets the user go on.
        if (action.hasEnoughSpace()) {
            return true;
        }
        showSpace();
        return false;
    }

    public boolean okToGoPrevious() {
        return true;
    }
}
