/*
 * Builds the view once in setupUI; later calls find messageView set and return at once. The HTML
 * or plain choice is fixed at build time. The external-links flag is read on each click, so a
 * change after building still counts. openLink is the only way out to the browser, and a failure
 * there only leaves a line on standard error.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.util.VariableManager;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;


/**
 * The install panel of a DisplayScrollingMessage: the step prompt over the message in a scrolling
 * area, as plain text or as HTML; with external links on, a clicked link opens in the browser.
 * Variables in the texts are substituted when the panel is built.
 */
public class DisplayScrollingMessagePanel extends ActionInstallPanel {
    private final DisplayScrollingMessage action;
    private JTextComponent messageView;

    public DisplayScrollingMessagePanel(DisplayScrollingMessage action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (messageView != null) {
            return true;
        }
        getPanel();
        VariableManager variables = VariableManager.getInstance();
        String text = variables.substitute(action.getMessageText());
        if (action.getIsHtml()) {
            JEditorPane html = new JEditorPane("text/html", text == null ? "" : text);
            // Only ACTIVATED events, which are clicks rather than hovers, reach openLink, and only
            // while the action allows external links.
            html.addHyperlinkListener(e -> {
                if (action.getOpenExternalLinks() && e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // getURL is null when the href cannot form a URL, for example a relative one,
                    // so the raw description is passed on instead.
                    openLink(e.getURL() != null ? e.getURL().toString() : e.getDescription());
                }
            });
            messageView = html;
        } else {
            JTextArea plain = new JTextArea(text == null ? "" : text);
            plain.setLineWrap(true);
            plain.setWrapStyleWord(true);
            messageView = plain;
        }
        messageView.setEditable(false);
        // Puts the caret at the start so the scroll pane opens at the top of the message.
        messageView.setCaretPosition(0);
        String prompt = variables.substitute(action.getStepPrompt());
        // A prompt that is null or blank after substitution adds no label, so the message fills
        // the whole panel.
        if (prompt != null && prompt.trim().length() > 0) {
            panel.add(new JLabel(prompt), BorderLayout.NORTH);
        }
        panel.add(new JScrollPane(messageView), BorderLayout.CENTER);
        return true;
    }

    private static void openLink(String url) {
        try {
            // A failure to open the link is reported on standard error and not thrown, so the
            // panel stays usable.
            BrowserLauncher.openURL(url);
        } catch (IOException e) {
            System.err.println("DisplayScrollingMessagePanel: cannot open " + url + ": " + e.getMessage());
        }
    }
}
