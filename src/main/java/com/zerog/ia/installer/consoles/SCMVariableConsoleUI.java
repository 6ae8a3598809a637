package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.actions.SCMVariableConsole;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * The console of an SCMVariableConsole: under the title and prompt it asks for each variable of
 * the target action's Solution Installation package in turn (Enter keeps the default), and gives
 * each answer to the target action as the value of that variable.
 */
public class SCMVariableConsoleUI implements Runnable {
    private SCMVariableConsole action;

    public SCMVariableConsoleUI(InstallConsoleAction action) {
        // Any InstallConsoleAction is accepted, but one that is not an SCMVariableConsole throws
        // ClassCastException here.
        this.action = (SCMVariableConsole) action;
    }

    public void run() {
        action.printTitle();
        String prompt = VariableManager.getInstance().substitute(action.getPrompt());
        // A blank prompt prints nothing, not even the blank line.
        if (prompt != null && prompt.trim().length() > 0) {
            InstallConsoleAction.println(prompt);
            InstallConsoleAction.println("");
        }
        SCMCustomAction target = action.getTargetSCMAction();
        // With no target, a notice is printed and nothing is asked.
        if (target == null) {
            InstallConsoleAction.println(LocalizedStrings.get("Installer.SCMVariableConsoleUI.noTarget"));
            return;
        }
        Vector entries = action.getEntryAtoms();
        for (int i = 0; i < entries.size(); i++) {
            EntryAtom entry = (EntryAtom) entries.elementAt(i);
            String defaultValue = entry.getDefaultValue();
            String answer = InstallConsoleAction.ask(entry.getKey() + " (" + LocalizedStrings.get("Installer.Console.default") + ": " + defaultValue + "): ");
            // A null or empty answer keeps the default. Answers are not trimmed, so " " is stored
            // as it is.
            target.setVariableValue(entry.getKey(), answer == null || answer.length() == 0 ? defaultValue : answer);
        }
    }
}
