package com.zerog.ia.installer;

import java.util.Vector;

/**
 * How an action's work at install time went: a status code, with the messages told along the
 * way, each with a code of its own. The codes: 94 a note, 95 the work was done, 96 a fatal error,
 * 97 a non-fatal error, 98 a warning, 99 success (the install's statuses of IAStatusLog). A
 * message with an error or warning code worse than the status makes it the status.
 */
public class IAStatus {
    private Action action;
    /**
     * A lower code is worse: 96 < 97 < 98. Codes 94, 95 and 99 are not problems.
     */
    private int statusCode;
    private Vector messages = new Vector();

    public IAStatus(Action action, int statusCode) {
        this.action = action;
        this.statusCode = statusCode;
    }

    public IAStatus(Action action, String message, int statusCode) {
        this(action, statusCode);
        messages.addElement(message);
    }

    public void appendMessage(String message, int code) {
        messages.addElement(message);
        // A status that is not a problem takes any problem code. A problem status takes only a
        // worse, lower one. For example, 98 then 97 gives 97; 97 then 98 stays 97; 94 never
        // changes the status.
        if (isProblem(code) && (!isProblem(statusCode) || code < statusCode)) {
            statusCode = code;
        }
    }

    /** The action failed with the exception: its text is told, and the status is a non-fatal error. */
    public void setException(Throwable exception) {
        appendMessage(exception.toString(), IAStatusLog.NONFATAL_ERROR);
    }

    private static boolean isProblem(int code) {
        // The problem range is 96 to 98 inclusive.
        return code >= IAStatusLog.FATAL_ERROR && code <= IAStatusLog.WARNING;
    }

    /** The action whose work this tells of; null for the installer's own work. */
    public Action getAction() {
        return action;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The messages, one a line. */
    public String getMessage() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {
            // The newline goes only between messages. No messages gives "".
            text.append(i > 0 ? "\n" : "").append(messages.elementAt(i));
        }
        return text.toString();
    }
}
