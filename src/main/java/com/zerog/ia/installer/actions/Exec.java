package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.VariableManager;

import java.util.StringTokenizer;

import unnamed.LocalizedStrings;
import unnamed.ProcessRunner;
import unnamed.RuntimeInfo;
import unnamed.ZeroGIndeterminateDialog;

/**
 * Runs a command line when the installer runs it, and waits for it: with variables substituted,
 * split at white space. What the command writes to its standard output and error, and its exit
 * code, go into the variables named by stdoutVar, stderrVar and exitCodeVar (none when the name is
 * empty); in a graphical mode an indeterminate progress dialog may show dialogLabel meanwhile. An
 * exit code other than 0 is a non-fatal error.
 */
public class Exec extends Action {
    /** What the designer shows for an action given no arguments. */
    public static final String NO_ARGUMENTS_TEXT = LocalizedStrings.get("Designer.Customizer.AExec.noArguments");

    private String commandLine;
    private String stdoutVar = "";
    private String stderrVar = "";
    private String exitCodeVar = "";
    private boolean showIndeterminateDialog;
    private String dialogLabel;

    public String getCommandLine() {
        return commandLine;
    }

    public void setCommandLine(String commandLine) {
        this.commandLine = commandLine;
    }

    public String getStdoutVar() {
        return stdoutVar;
    }

    public void setStdoutVar(String stdoutVar) {
        this.stdoutVar = stdoutVar;
    }

    public String getStderrVar() {
        return stderrVar;
    }

    public void setStderrVar(String stderrVar) {
        this.stderrVar = stderrVar;
    }

    public String getExitCodeVar() {
        return exitCodeVar;
    }

    public void setExitCodeVar(String exitCodeVar) {
        this.exitCodeVar = exitCodeVar;
    }

    public boolean getShowIndeterminateDialog() {
        return showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
        this.showIndeterminateDialog = showIndeterminateDialog;
    }

    public String getDialogLabel() {
        return dialogLabel;
    }

    public void setDialogLabel(String dialogLabel) {
        this.dialogLabel = dialogLabel;
    }

    /** The installer waits for the command. */
    public boolean getWaitForProcess() {
        return true;
    }

    /** The program and its arguments, variables substituted; null when there is nothing to run. */
    public String[] getCommand() {
        // A null or blank command line gives null; installSelf reports that as a non-fatal error
        // instead of starting a process.
        if (commandLine == null || commandLine.trim().length() == 0) {
            return null;
        }
        // The line is split after substitution, so white space inside a variable's value splits it
        // too: a value "a b" gives two arguments. Quotes do not group words.
        StringTokenizer words = new StringTokenizer(VariableManager.getInstance().substitute(commandLine));
        String[] command = new String[words.countTokens()];
        for (int i = 0; i < command.length; i++) {
            command[i] = words.nextToken();
        }
        return command;
    }

    public IAStatus installSelf() {
        String[] command = getCommand();
        if (command == null) {
            return new IAStatus(this, "There is no command to run.", IAStatusLog.NONFATAL_ERROR);
        }
        // The dialog is only shown when asked for and the installer runs in a graphical mode; it
        // is not modal, so the run goes on under it.
        ZeroGIndeterminateDialog dialog = null;
        if (showIndeterminateDialog && RuntimeInfo.isGraphical()) {
            dialog = new ZeroGIndeterminateDialog(null, getVisualNameSelf(),
                    dialogLabel == null ? "" : VariableManager.getInstance().substitute(dialogLabel));
            dialog.setModal(false);
            dialog.setVisible(true);
        }
        ProcessRunner runner = new ProcessRunner(command, true, true);
        // The finally block closes the dialog even when run throws, so it never stays on screen.
        try {
            runner.run();
        } finally {
            if (dialog != null) {
                dialog.dispose();
            }
        }
        // Output and error are stored before the exit code is checked, so they are there for a
        // failed command too.
        setVariable(stdoutVar, runner.output.toString());
        setVariable(stderrVar, runner.errorOutput.toString());
        Integer exit = runner.getExitCode();
        // A null exit code means the process could not be started; the exit-code variable is then
        // set to "".
        setVariable(exitCodeVar, exit == null ? "" : exit.toString());
        if (exit == null) {
            return new IAStatus(this, "The command could not be run: " + command[0] + " " + runner.errorOutput, IAStatusLog.NONFATAL_ERROR);
        }
        if (exit.intValue() != 0) {
            return new IAStatus(this, "The command " + command[0] + " ended with exit code " + exit + ".", IAStatusLog.NONFATAL_ERROR);
        }
        return new IAStatus(this, 95);
    }

    /**
     * Names are trimmed; a null or blank name stores nothing.
     */
    private static void setVariable(String name, String value) {
        if (name != null && name.trim().length() > 0) {
            VariableManager.getInstance().setVariable(name.trim(), value);
        }
    }
}
