package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * A console prompt: the message is printed under the title, followed by up to three options the
 * end user picks from. Option 0 is always offered; buttonCombination is a bit mask that adds option
 * 1 (bit 0) and option 2 (bit 1). Each option's dismissal action says what picking it does: return
 * to the previous step (0), continue (1) or cancel and exit (2). The choice is kept in the variable
 * named by variableName.
 */
public class PromptUserConsole extends InstallConsoleAction {
    public static final String VISUAL_NAME = "Prompt User: Console";
    /** The message shown while none is set. */
    public static final String DEFAULT_MESSAGE = LocalizedStrings.get("PromptUserConsole.defaultMessage");
    /** The label of an option while none is set. */
    public static final String DEFAULT_OPTION_LABEL = LocalizedStrings.get("PromptUserConsole.defaultOptionLabel");
    /** The variable that keeps the choice while none is named. */
    public static final String DEFAULT_VARIABLE_NAME = "$PROMPT_USER_CONSOLE_CHOICE$";

    static {
        ActionRegistry.registerAction(PromptUserConsole.class, VISUAL_NAME, null);
    }

    private String message = DEFAULT_MESSAGE;
    private int buttonCombination;
    private String option0Label = DEFAULT_OPTION_LABEL;
    private String option1Label = DEFAULT_OPTION_LABEL;
    private String option2Label = DEFAULT_OPTION_LABEL;
    /**
     * Each option continues unless it is set otherwise.
     */
    private int option0DismissalAction = 1;
    private int option1DismissalAction = 1;
    private int option2DismissalAction = 1;
    private String variableName = DEFAULT_VARIABLE_NAME;

    public PromptUserConsole() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getButtonCombination() {
        return buttonCombination;
    }

    public void setButtonCombination(int buttonCombination) {
        this.buttonCombination = buttonCombination;
    }

    public String getOption0Label() {
        return option0Label;
    }

    public void setOption0Label(String option0Label) {
        this.option0Label = option0Label;
    }

    public String getOption1Label() {
        return option1Label;
    }

    public void setOption1Label(String option1Label) {
        this.option1Label = option1Label;
    }

    public String getOption2Label() {
        return option2Label;
    }

    public void setOption2Label(String option2Label) {
        this.option2Label = option2Label;
    }

    public int getOption0DismissalAction() {
        return option0DismissalAction;
    }

    public void setOption0DismissalAction(int option0DismissalAction) {
        this.option0DismissalAction = option0DismissalAction;
    }

    public int getOption1DismissalAction() {
        return option1DismissalAction;
    }

    public void setOption1DismissalAction(int option1DismissalAction) {
        this.option1DismissalAction = option1DismissalAction;
    }

    public int getOption2DismissalAction() {
        return option2DismissalAction;
    }

    public void setOption2DismissalAction(int option2DismissalAction) {
        this.option2DismissalAction = option2DismissalAction;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /**
     * Prints the title, the message and the options offered, numbered from 1, and reads the number
     * of the end user's choice (Enter, or the end of the input, picks the first). The chosen
     * option's label goes into the variable; then its dismissal action goes back, continues, or
     * cancels the install and ends the installer.
     */
    public IAStatus installSelf() {
        Vector labels = new Vector();
        Vector dismissals = new Vector();
        // Options are numbered in the order they are added, so a missing option shifts the
        // numbers. With buttonCombination 2 the end user sees 1 and 2 for options 0 and 2; with 3,
        // all three options are shown.
        addOption(labels, dismissals, option0Label, option0DismissalAction);
        if ((buttonCombination & 1) != 0) {
            addOption(labels, dismissals, option1Label, option1DismissalAction);
        }
        if ((buttonCombination & 2) != 0) {
            addOption(labels, dismissals, option2Label, option2DismissalAction);
        }
        printTitle();
        println(substitute(message));
        println("");
        for (int i = 0; i < labels.size(); i++) {
            println("  " + (i + 1) + "- " + labels.elementAt(i));
        }
        println("");
        int choice = -1;
        // The question repeats until the answer is empty or one of the numbers shown. Text and
        // numbers out of range ask again.
        while (choice < 0) {
            String answer = ask(LocalizedStrings.get("Installer.Console.enterNumberOfChoice") + " ");
            // A null answer (the end of the input) must pick an option; otherwise the loop would
            // ask forever.
            if (answer == null || answer.trim().length() == 0) {
                choice = 0;
            } else {
                try {
                    int number = Integer.parseInt(answer.trim());
                    choice = number >= 1 && number <= labels.size() ? number - 1 : -1;
                } catch (NumberFormatException e) {
                    choice = -1;
                }
            }
        }
        if (variableName != null && variableName.trim().length() > 0) {
            // The variable gets the substituted label, not the number the end user typed.
            VariableManager.getInstance().setVariable(variableName.trim(), (String) labels.elementAt(choice));
        }
        int dismissal = ((Integer) dismissals.elementAt(choice)).intValue();
        // Dismissal values other than 0 and 2 continue, as 1 does.
        if (dismissal == 0) {
            requestBack();
        } else if (dismissal == 2) {
            // The cancellation is marked first. System.exit does not return.
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            if (getInstaller() != null) {
                // The exit goes through the installer when there is one, and uses System.exit only
                // without it.
                getInstaller().exit(0);
            } else {
                System.exit(0);
            }
        }
        return new IAStatus(this, 95);
    }

    /**
     * Each label is substituted once here, so the text printed and the text stored are the same.
     */
    private static void addOption(Vector labels, Vector dismissals, String label, int dismissal) {
        labels.addElement(substitute(label));
        dismissals.addElement(Integer.valueOf(dismissal));
    }
}
