package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * The console form of asking for input: the prompt under the title, then the entries (EntryAtom)
 * asked as questions, or offered as a multiple or single choice. The answer is kept in the
 * variable named by variableName: the answers to the questions, or the labels of the chosen
 * entries, separated by commas.
 */
public class GetUserInputConsole extends InstallConsoleAction implements iGetUserInput {
    public static final String DISPLAY_NAME = "Get User Input: Console";
    public static final String MULTIPLE_CHOICE = "Multiple Choice";
    public static final String SINGLE_CHOICE = "Single Choice";

    static {
        ActionRegistry.registerAction(GetUserInputConsole.class, DISPLAY_NAME, null);
    }

    protected String prompt;
    private String inputMethod = QUESTION;
    private String variableName;
    private Vector entryAtoms = new Vector();

    public GetUserInputConsole() {
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /** QUESTION, TEXT_FIELD_METHOD, MULTIPLE_CHOICE or SINGLE_CHOICE. */
    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    /** The choices are on/off; questions and text fields take text. */
    public boolean isOnOffInputMethod() {
        return MULTIPLE_CHOICE.equals(getInputMethod()) || SINGLE_CHOICE.equals(getInputMethod());
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /** The entries, EntryAtoms. */
    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms;
    }

    /**
     * Prints the title and the prompt, then asks for the entries by the input method: each
     * question in turn (Enter keeps its default value), or the numbered choices (Enter keeps those
     * selected by default). The answer goes into the variable, when one is named.
     */
    public IAStatus installSelf() {
        // A named console class takes over the whole step; the variable is then not set here.
        if (getInstallConsoleClassName() != null) {
            return runInstallConsole();
        }
        printTitle();
        // substitute gives "" for a null prompt, so no prompt prints nothing, not even the blank
        // line.
        String shownPrompt = substitute(prompt);
        if (shownPrompt.trim().length() > 0) {
            println(shownPrompt);
            println("");
        }
        // Every input method other than the two choices, QUESTION and TEXT_FIELD_METHOD included,
        // is asked as questions.
        String answer = isOnOffInputMethod() ? askChoices(SINGLE_CHOICE.equals(getInputMethod())) : askQuestions();
        // With no variable named, the answer is discarded.
        if (variableName != null && variableName.trim().length() > 0) {
            VariableManager.getInstance().setVariable(variableName.trim(), answer);
        }
        return new IAStatus(this, 95);
    }

    private EntryAtom entry(int index) {
        return (EntryAtom) entryAtoms.elementAt(index);
    }

    private String askQuestions() {
        StringBuffer answers = new StringBuffer();
        for (int i = 0; i < entryAtoms.size(); i++) {
            String defaultValue = entry(i).getDefaultValue();
            String answer = ask(entry(i).getLabel() + " (" + LocalizedStrings.get("Installer.Console.default") + ": " + defaultValue + "): ");
            // An empty answer or ended input keeps the default. Answers "a" and "" with default
            // "b" give "a,b"; a comma typed into an answer looks the same as a separator.
            answers.append(i > 0 ? "," : "").append(answer == null || answer.length() == 0 ? defaultValue : answer);
        }
        return answers.toString();
    }

    /** Asks for the numbers of the chosen entries (one for a single choice); gives their labels. */
    private String askChoices(boolean single) {
        boolean[] chosen = new boolean[entryAtoms.size()];
        for (int i = 0; i < chosen.length; i++) {
            // For a single choice only the first entry selected by default is preselected:
            // defaults on entries 2 and 3 mark only 2.
            chosen[i] = entry(i).getDefaultSelected() && !(single && firstChosen(chosen) >= 0);
            println((chosen[i] ? "->" : "  ") + (i + 1) + "- " + entry(i).getLabel());
        }
        println("");
        String question = LocalizedStrings.get(single ? "Installer.Console.enterNumberOfChoice" : "Installer.Console.enterNumbersOfChoices");
        boolean[] answer = null;
        // The question is repeated until a line parses. A blank line or ended input keeps the
        // preselection, which for a single choice with none preselected is no choice at all.
        while (answer == null) {
            String line = ask(question + " ");
            answer = line == null || line.trim().length() == 0 ? chosen : parseChoices(line, single);
        }
        StringBuffer labels = new StringBuffer();
        // Labels come in entry order, whatever order the numbers were typed in; a number typed
        // twice gives its label once.
        for (int i = 0; i < answer.length; i++) {
            if (answer[i]) {
                labels.append(labels.length() > 0 ? "," : "").append(entry(i).getLabel());
            }
        }
        return labels.toString();
    }

    private static int firstChosen(boolean[] chosen) {
        for (int i = 0; i < chosen.length; i++) {
            if (chosen[i]) {
                return i;
            }
        }
        return -1;
    }

    /** The entries chosen by a line of comma-separated numbers; null when it is not one. */
    private boolean[] parseChoices(String line, boolean single) {
        boolean[] chosen = new boolean[entryAtoms.size()];
        // Commas and spaces both separate, so "1, 3" and "1 3" are the same answer.
        StringTokenizer numbers = new StringTokenizer(line, ", ");
        int count = 0;
        try {
            while (numbers.hasMoreTokens()) {
                int number = Integer.parseInt(numbers.nextToken());
                // One number out of 1..size, or one that is not a number, rejects the whole line.
                if (number < 1 || number > chosen.length) {
                    return null;
                }
                chosen[number - 1] = true;
                count++;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // A single choice needs exactly one number; "2,2" counts as two and is rejected.
        return single && count != 1 ? null : chosen;
    }
}
