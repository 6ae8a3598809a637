package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.PanelView;
import unnamed.ProxyPanel;

/**
 * The install panel of an ImportantNoteAction: the note's text file, read when the panel is
 * built, in a scrolling area the end user can read but not change.
 */
public class ImportantNotePanel implements ZGInstallPanelProxy {
    private final ImportantNoteAction action;
    private ProxyPanel panel;
    private JTextArea noteArea;

    public ImportantNotePanel(ImportantNoteAction action) {
        this.action = action;
    }

    public PanelView getPanel() {
        if (panel == null) {
            panel = new ProxyPanel(this);
        }
        return panel;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (noteArea != null) {
            return true;
        }
        getPanel();
        noteArea = new JTextArea(action.readNoteText());
        noteArea.setLineWrap(true);
        noteArea.setWrapStyleWord(true);
        noteArea.setEditable(false);
        noteArea.setCaretPosition(0);
        panel.add(new JScrollPane(noteArea), BorderLayout.CENTER);
        return true;
    }

    public void panelIsDisplayed() {
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    /** The action's title, or the default title while it has none. */
    public String getTitle() {
        String title = action.getTitle();
        if (title == null || title.trim().length() == 0) {
            title = InstallPanelAction.DEFAULT_TITLE;
        }
        return VariableManager.getInstance().substitute(title);
    }
}
