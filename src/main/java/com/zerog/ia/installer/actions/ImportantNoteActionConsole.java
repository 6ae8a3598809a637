package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;

/**
 * The console form of the important note: the note's text file (bundled: resourcePath and
 * resourceName; or existingFilePath on the target system) is printed under the title, followed by
 * the prompt of the step (stepPrompt), and the end user presses Enter to go on.
 */
public class ImportantNoteActionConsole extends InstallConsoleAction {
    public static final String DISPLAY_NAME = "Important Note: Console";

    static {
        ActionRegistry.registerAction(ImportantNoteActionConsole.class, DISPLAY_NAME, null);
    }

    private String resourceName;
    private String resourcePath;
    private String existingFilePath;
    private String stepPrompt;

    public ImportantNoteActionConsole() {
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    /** Prints the title and the note, then the step's prompt, and waits for Enter. */
    public IAStatus installSelf() {
        printTitle();
        // A missing note prints an empty line.
        println(ImportantNoteAction.readNote(getReferenceID(), resourcePath, resourceName, existingFilePath));
        println("");
        String prompt = substitute(stepPrompt);
        // A step prompt takes the place of the standard "press Enter" text.
        if (prompt.trim().length() > 0) {
            // The answer is ignored: any line, or ended input, goes on.
            ask(prompt + " ");
        } else {
            waitForEnter();
        }
        return new IAStatus(this, 95);
    }
}
