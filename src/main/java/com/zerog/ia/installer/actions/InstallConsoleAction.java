package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.util.VariableManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.LocalizedStrings;

/**
 * An action that talks to the end user in console mode, under a title: it writes to System.out
 * and reads the end user's answers, a line each, from System.in. A step the end user leaves
 * with "back" says so (takeBackRequest), and the console run goes back to the step before it.
 */
public class InstallConsoleAction extends Action {
    /** The title shown while none is set. */
    public static final String DEFAULT_TITLE = LocalizedStrings.get("InstallConsoleAction.defaultTitle");

    /** One reader for all steps, so that lines a step has not read are left for the next one. */
    private static InputStream readerSource;
    /**
     * Made again when System.in is replaced; lines buffered from the old stream are dropped.
     */
    private static BufferedReader reader;

    protected String title;
    private transient boolean backRequested;
    /** The class of the console UI this action runs; null: the action talks with the end user itself. */
    private transient String installConsoleClassName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Set by the action's class, so not saved. */
    @java.beans.Transient
    public String getInstallConsoleClassName() {
        return installConsoleClassName;
    }

    public void setInstallConsoleClassName(String installConsoleClassName) {
        this.installConsoleClassName = installConsoleClassName;
    }

    /**
     * Runs the console UI the action names: a Runnable made with this action, that talks with the
     * end user through println and ask. One that cannot be made is a non-fatal error.
     */
    protected com.zerog.ia.installer.IAStatus runInstallConsole() {
        try {
            ((Runnable) Class.forName(installConsoleClassName).getConstructor(InstallConsoleAction.class).newInstance(this)).run();
            return new com.zerog.ia.installer.IAStatus(this, 95);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new com.zerog.ia.installer.IAStatus(this, "Cannot run the console " + installConsoleClassName + ": " + e, com.zerog.ia.installer.IAStatusLog.NONFATAL_ERROR);
        }
    }

    /** The title, or the action's name while it has none. */
    public String getVisualNameSelf() {
        return title != null && title.trim().length() > 0 ? title : super.getVisualNameSelf();
    }

    /** Whether the end user asked to go back from this step; asking clears the request. */
    public boolean takeBackRequest() {
        boolean back = backRequested;
        // Taking the request clears it, so a second call returns false until the next request.
        backRequested = false;
        return back;
    }

    protected void requestBack() {
        backRequested = true;
    }

    /** Writes the title (or the default title), underlined, after a blank line. */
    public void printTitle() {
        String shown = substitute(title == null || title.trim().length() == 0 ? DEFAULT_TITLE : title);
        StringBuffer line = new StringBuffer();
        // One dash per character of the substituted title: "Install" gets "-------".
        for (int i = 0; i < shown.length(); i++) {
            line.append('-');
        }
        println("");
        println(shown);
        println(line.toString());
        println("");
    }

    public static void println(String text) {
        System.out.println(text);
        // Flushed so that the text is out before a following prompt waits for input.
        System.out.flush();
    }

    /** Writes the prompt and reads the end user's answer; null when the input has ended. */
    public static synchronized String ask(String prompt) {
        System.out.print(prompt);
        System.out.flush();
        if (reader == null || readerSource != System.in) {
            readerSource = System.in;
            reader = new BufferedReader(new InputStreamReader(System.in));
        }
        try {
            String line = reader.readLine();
            // At end of input a newline is written so later output starts on its own line.
            if (line == null) {
                println("");
            }
            return line;
        } catch (IOException e) {
            return null;
        }
    }

    /** Waits until the end user presses Enter. */
    protected static void waitForEnter() {
        ask(LocalizedStrings.get("Installer.Console.pressEnterToContinue") + " ");
    }

    /** The text with the installer's variables substituted; "" for null. */
    protected static String substitute(String text) {
        String substituted = VariableManager.getInstance().substitute(text);
        return substituted == null ? "" : substituted;
    }
}
