package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.ImportantNoteAction;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;


/**
 * The install panel of an ImportantNoteAction: the note's text file, read when the panel is
 * built, in a scrolling area the end user can read but not change.
 */
public class ImportantNotePanel extends ActionInstallPanel {
    private final ImportantNoteAction action;
    private JTextArea noteArea;

    public ImportantNotePanel(ImportantNoteAction action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // The note file is read only once, on the first build.
        if (noteArea != null) {
            return true;
        }
        getPanel();
        noteArea = new JTextArea(action.readNoteText());
        noteArea.setLineWrap(true);
        noteArea.setWrapStyleWord(true);
        noteArea.setEditable(false);
        // Starts the view at the top of the note.
        noteArea.setCaretPosition(0);
        panel.add(new JScrollPane(noteArea), BorderLayout.CENTER);
        return true;
    }
}
