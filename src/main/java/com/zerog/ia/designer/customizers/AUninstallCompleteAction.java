/*
 * Customizer for the uninstall-complete action, built on the finish-action dashboard, that adds a
 * checkbox for showing the unhandled file list. That checkbox is enabled only while the display
 * checkbox is selected. populateFields loads its value, and actionPerformed keeps its enabled
 * state in step and saves the value as showsUnhandledFileList.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallCompleteAction;
import com.zerog.ia.installer.util.FinishAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class AUninstallCompleteAction extends AFinishAction {

    public AUninstallCompleteAction() {
        super(UninstallCompleteAction.VISUAL_NAME);
    }

    public String[] getStatusValues() {
        return UninstallCompleteAction.STATUS_KEYS;
    }

    /**
     * Maps a status key to the name of its message property; for example, "YES_REQUIRED" gives
     * "rebootRequiredMessage". Any key not listed throws RuntimeException, and a null key fails at
     * the first equals.
     */
    public String getMessageFor(String status) {
        if(status.equals("SUCCESS"))
            return UninstallCompleteAction.SUCCESS_MESSAGE_PROPERTY;
        if(status.equals("INCOMPLETE"))
            return UninstallCompleteAction.INCOMPLETE_MESSAGE_PROPERTY;
        if(status.equals("NO"))
            return "rebootNotNeededMessage";
        if(status.equals("YES_RECOMMENDED"))
            return "rebootRecommendedMessage";
        if(status.equals("YES_REQUIRED"))
            return "rebootRequiredMessage";
        else
            throw new RuntimeException();
    }

    public void populateFields() {
        super.populateFields();
        // Set after super.populateFields, so the subclass getter reads the bound action.
        finishAction = (UninstallCompleteAction)editedObject;
        unhandledFileListCheckBox.setSelected(((UninstallCompleteAction)finishAction).getShowsUnhandledFileList());
        unhandledFileListCheckBox.setEnabled(displayCheckBox.isSelected());
    }

    public void addListeners() {
        super.addListeners();
        unhandledFileListCheckBox.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        // The parent handler runs first for every event, and then this one reacts only to the
        // display and unhandled-file-list checkboxes.
        super.actionPerformed(e);
        Component source = null;
        source = (Component)e.getSource();
        if(finishAction == null)
            finishAction = (FinishAction)editedObject;
        if(source == displayCheckBox)
            unhandledFileListCheckBox.setEnabled(displayCheckBox.isSelected());
        if(source == unhandledFileListCheckBox)
            firePropertyChange(finishAction, "showsUnhandledFileList", null, new Boolean(unhandledFileListCheckBox.isSelected()));
    }

    public boolean supportsCustomStatus() {
        return true;
    }

    public boolean supportsNoReboot() {
        return true;
    }
}
