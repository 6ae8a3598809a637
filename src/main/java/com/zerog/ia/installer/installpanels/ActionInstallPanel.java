package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.PanelView;
import unnamed.ProxyPanel;

/**
 * What the install panels of panel actions share: the view (a ProxyPanel made once), the title
 * (the action's, its variables substituted, else the default title), and going on or back freely
 * unless a panel says otherwise.
 */
public abstract class ActionInstallPanel implements ZGInstallPanelProxy {
    private final InstallPanelAction panelAction;
    protected ProxyPanel panel;

    protected ActionInstallPanel(InstallPanelAction panelAction) {
        this.panelAction = panelAction;
    }

    public PanelView getPanel() {
        // The view is made once and the same one is returned afterwards; addPrompt and
        // addScrolling need it to exist first.
        if (panel == null) {
            panel = new ProxyPanel(this);
        }
        return panel;
    }

    public void panelIsDisplayed() {
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    /** The text with its variables substituted; "" for none. */
    protected static String substitute(String text) {
        String substituted = VariableManager.getInstance().substitute(text);
        // A null result of substitution becomes "", so callers can use the text directly.
        return substituted == null ? "" : substituted;
    }

    /** A read-only text that wraps at words, as the panels show prompts and captions. */
    protected static JTextArea wrappingText(String text) {
        JTextArea area = new JTextArea(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setOpaque(false);
        area.setBorder(null);
        return area;
    }

    /** Shows the prompt, when there is one, at the top of the panel. */
    protected void addPrompt(String prompt) {
        // The prompt must not be null; a blank one adds nothing, leaving the top empty.
        if (prompt.trim().length() > 0) {
            panel.add(wrappingText(prompt), BorderLayout.NORTH);
        }
    }

    /**
     * Shows the rows (a GridBag panel) in the middle of the panel, scrolling, with a filler in the
     * given row below them that takes the height left.
     */
    protected void addScrolling(JPanel rows, int fillerRow) {
        GridBagConstraints filler = new GridBagConstraints();
        // fillerRow should lie below the last row. Its weighty of 1.0 takes the spare height, so
        // the rows stay at the top instead of spreading out.
        filler.gridy = fillerRow;
        filler.weighty = 1.0;
        rows.add(new JLabel(), filler);
        JScrollPane scroll = new JScrollPane(rows);
        scroll.setBorder(null);
        // The pane and its viewport are not opaque, so the panel's background shows through.
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        panel.add(scroll, BorderLayout.CENTER);
    }

    /** The action's title, or the default title while it has none. */
    public String getTitle() {
        String title = panelAction.getTitle();
        // A blank title is replaced by the default. Substitution comes after that choice, so the
        // default may hold variables too.
        if (title == null || title.trim().length() == 0) {
            title = InstallPanelAction.DEFAULT_TITLE;
        }
        return VariableManager.getInstance().substitute(title);
    }
}
