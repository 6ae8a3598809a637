package com.zerog.ia.installer.util;

import com.zerog.ia.installer.actions.SCMCustomAction;

/**
 * An action that asks the end user for the variables of a Solution Installation package, under a
 * title and prompt: the package is that of its target action, which gets the values entered.
 */
public interface ISCMVariableAction {
    /**
     * The action whose package's variables are asked for; it is also the action that gets the
     * values entered.
     */
    public SCMCustomAction getTargetSCMAction();

    public void setTargetSCMAction(SCMCustomAction targetSCMAction);

    public String getTitle();

    public String getPrompt();
}
