package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.FinishAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The install panel of a FinishAction, the last panel of a run: the message of how the run ended
 * (the success message, or the incomplete message when $UNINSTALL_SUCCESS$ is INCOMPLETE, with the
 * uninstaller's list of what it could not remove when showsUnhandledFileList is on), followed
 * by the message of whether the system must be restarted ($RESTART_NEEDED$: YES_REQUIRED,
 * YES_RECOMMENDED or YES, else no restart). Variables in the messages are substituted when the
 * panel is built.
 */
public class FinishActionPanel extends ActionInstallPanel {
    private final FinishAction action;
    private JTextArea messageArea;

    public FinishActionPanel(FinishAction action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (messageArea != null) {
            return true;
        }
        getPanel();
        // The message is made once, on the first build. Variables changed later are not shown.
        messageArea = new JTextArea(getMessage());
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setEditable(false);
        messageArea.setOpaque(false);
        JScrollPane scroll = new JScrollPane(messageArea);
        scroll.setBorder(null);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        panel.add(scroll, BorderLayout.CENTER);
        return true;
    }

    /** The end status's message, then the restart status's message, a blank line between. */
    private String getMessage() {
        VariableManager variables = VariableManager.getInstance();
        // INCOMPLETE must match exactly; the restart values below match in any case.
        boolean incomplete = "INCOMPLETE".equals(variables.getVariable("UNINSTALL_SUCCESS"));
        String restart = variables.getVariable("RESTART_NEEDED");
        String rebootMessage = "YES_REQUIRED".equalsIgnoreCase(restart) ? action.getRebootRequiredMessage()
                : "YES_RECOMMENDED".equalsIgnoreCase(restart) || "YES".equalsIgnoreCase(restart)
                        ? action.getRebootRecommendedMessage() : action.getRebootNotNeededMessage();
        String message = substitute(incomplete ? action.getIncompleteMessage() : action.getSuccessMessage()).trim();
        String[] unhandled = Uninstaller.getInstance().getResultArray();
        // The list of what could not be removed is shown only for an incomplete run, and only when
        // it is not empty.
        if (incomplete && action.getShowsUnhandledFileList() && unhandled.length > 0) {
            message += "\n\n" + String.join("\n", unhandled);
        }
        String reboot = substitute(rebootMessage).trim();
        // A blank line goes only between two non-empty parts: with no reboot text only the message
        // is shown, and with both empty the result is "".
        return reboot.length() == 0 ? message : message.length() == 0 ? reboot : message + "\n\n" + reboot;
    }
}
