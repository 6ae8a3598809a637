package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.GetUserInputPanel;

import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.PanelView;

/**
 * A panel that asks the end user for input: a prompt over groups of components (GUIGroupData):
 * text fields, labels, choices and file or folder choosers, each putting what is entered into
 * its variable.
 */
public class GetUserInput extends InstallPanelAction {
    /**
     * Made on first use and kept; transient, so it is not saved with the action.
     */
    private transient PanelView installPanel;
    public static final String DISPLAY_NAME = "Get User Input - Advanced";

    static {
        // The action is registered when its class is loaded, under DISPLAY_NAME.
        ActionRegistry.registerAction(GetUserInput.class, DISPLAY_NAME, null);
    }

    protected String prompt;
    private Vector guiGroups = new Vector();

    public GetUserInput() {
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /** The groups of components, in the order the panel shows them. */
    public Vector getGuiGroups() {
        return guiGroups;
    }

    public void setGuiGroups(Vector guiGroups) {
        this.guiGroups = guiGroups;
    }

    /** The class of the install panel, made with this action; a kind of input panel may name its own. */
    public String getInstallPanelClassName() {
        return GetUserInputPanel.class.getName();
    }

    /**
     * The panel is made once. Its class needs a public constructor taking exactly a GetUserInput
     * and must be a ZGInstallPanelProxy; a reflection failure becomes an IllegalStateException.
     */
    public PanelView getInstallPanel() {
        if (installPanel == null) {
            try {
                installPanel = ((com.zerog.ia.api.priv.ZGInstallPanelProxy) Class.forName(getInstallPanelClassName())
                        .getConstructor(GetUserInput.class).newInstance(this)).getPanel();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make the panel " + getInstallPanelClassName() + ": " + e, e);
            }
        }
        return installPanel;
    }
}
