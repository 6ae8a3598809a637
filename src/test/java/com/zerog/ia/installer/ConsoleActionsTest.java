/*
 * Runs an installer's pre-install list in console mode with scripted standard input. The list
 * holds a question, a prompt, a message meant only for the GUI and a console message. The test
 * checks the variables the answers set and the text printed. Answering No sends the run back to
 * the question.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.PromptUserConsole;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ConsoleActionsTest {
    @Test
    void theConsoleStepsAskPrintAndGoBackAsTheEndUserAnswers() {
        GetUserInputConsole question = new GetUserInputConsole();
        question.setInputMethod(iGetUserInput.QUESTION);
        question.setVariableName("$NAME_ANSWER$");
        EntryAtom name = new EntryAtom();
        name.setLabel("Name");
        name.setDefaultValue("Jane");
        question.getEntryAtoms().add(name);
        PromptUserConsole prompt = new PromptUserConsole();
        prompt.setMessage("Go on?");
        prompt.setButtonCombination(1);
        prompt.setOption0Label("Yes");
        prompt.setOption1Label("No");
        // This dismissal setting on the second option is what makes answering No return to the
        // question, as the scripted input expects.
        prompt.setOption1DismissalAction(0);
        prompt.setVariableName("ANSWER");
        DisplayMessage panel = new DisplayMessage();
        panel.setMessage("not in the console");
        DisplayMessageConsole message = new DisplayMessageConsole();
        message.setTitle("Done");
        message.setMessage("Hello $NAME_ANSWER$");
        Installer installer = new Installer();
        // The GUI-only DisplayMessage sits between the console steps; its text must not be
        // printed.
        installer.setPreInstallActions(new Vector(java.util.List.of(question, prompt, panel, message)));

        // Joe, then "No" goes back to the question; Ann, "Yes", and Enter after the message
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Each line answers one read: Joe, 2 for No, Ann, 1 for Yes, then an empty line to
            // pass the final message.
            System.setIn(new ByteArrayInputStream("Joe\n2\nAnn\n1\n\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            // Zero is the expected result; standard input and output are restored in the finally
            // block even if the run throws.
            assertEquals(0, Main.runLists(installer, true));
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        // The dollar signs in the question's variable name are not part of the stored name, so it
        // is read as NAME_ANSWER; Ann, the second answer, replaced Joe.
        assertEquals("Ann", VariableManager.getInstance().getVariable("NAME_ANSWER"));
        assertEquals("Yes", VariableManager.getInstance().getVariable("ANSWER"));
        String text = printed.toString();
        assertTrue(text.contains("Name (default: Jane): "), text);
        assertTrue(text.contains("  2- No"), text);
        assertTrue(text.contains("Hello Ann") && !text.contains("not in the console"), text);
    }
}
