package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import com.zerog.ui.gui.iStandardDialog;

/**
 * An alert: a modal dialog with an icon for its alert level, a heading, a message, an optional
 * check box, an OK button and an optional Cancel button. getLastButtonPressed tells which button
 * closed it: 1 for OK (the default button), 2 for Cancel, 0 when it was closed otherwise. A button
 * hides the dialog and then tells the action listeners, with the dialog as the event's source.
 */
public class ZeroGMessageDialog extends JDialog implements iStandardDialog {
    /** Holds the message; callers may replace its content, such as with an input field. */
    public Container contentContainer;

    private final JLabel iconLabel = new JLabel();
    private final JButton okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
    private final JButton cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
    private final DesignerCheckBox checkBox = new DesignerCheckBox();
    private final EventListenerList listeners = new EventListenerList();
    /**
     * 0 until a button closes the dialog; show() sets it back to 0.
     */
    private int lastButtonPressed;

    public ZeroGMessageDialog(Frame owner, String title, String message) {
        this(owner, title, null, message);
    }

    public ZeroGMessageDialog(Frame owner, String title, String heading, String message) {
        // Defaults: warning icon (level 0) and modal.
        this(owner, title, heading, message, 0, true);
    }

    /**
     * The alert level chooses the icon: 0 warning, 1 error, 2 information, 3 question.
     */
    public ZeroGMessageDialog(Frame owner, String title, String heading, String message, int alertLevel, boolean modal) {
        super(owner, title, modal);
        JLabel messageLabel = new JLabel(toHtml(message));
        messageLabel.setFont(messageLabel.getFont().deriveFont(Font.PLAIN));
        contentContainer = new JPanel(new BorderLayout());
        contentContainer.add(messageLabel, BorderLayout.CENTER);

        JPanel text = new JPanel(new BorderLayout(0, 8));
        // A null or empty heading is left out.
        if (heading != null && heading.length() > 0) {
            JLabel headingLabel = new JLabel(toHtml(heading));
            headingLabel.setFont(headingLabel.getFont().deriveFont(Font.BOLD));
            text.add(headingLabel, BorderLayout.NORTH);
        }
        text.add(contentContainer, BorderLayout.CENTER);
        // The check box and Cancel button stay hidden until their setters show them.
        checkBox.setVisible(false);
        text.add(checkBox, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        cancelButton.setVisible(false);
        buttons.add(cancelButton);
        buttons.add(okButton);
        // These numbers are what getLastButtonPressed returns.
        okButton.addActionListener(e -> close(1, e));
        cancelButton.addActionListener(e -> close(2, e));

        iconLabel.setVerticalAlignment(JLabel.TOP);
        setAlertLevel(alertLevel);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(iconLabel, BorderLayout.WEST);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /** The text as HTML for a label: escaped, line breaks kept, long lines wrapped. */
    private static String toHtml(String s) {
        // & is escaped first; otherwise a<b would become a&amp;lt;b instead of a&lt;b. Null gives
        // an empty label.
        String text = s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        // Length counts after escaping; text over 50 characters wraps at 320 pixels.
        return (text.length() > 50 ? "<html><body style='width: 320px'>" : "<html><body>") + text + "</body></html>";
    }

    private void close(int button, ActionEvent e) {
        // Set and hidden before listeners run, so they and a waiting modal caller see the button.
        lastButtonPressed = button;
        setVisible(false);
        // Listeners get the dialog as the source, with the button's action command.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand());
        for (ActionListener l : listeners.getListeners(ActionListener.class)) {
            l.actionPerformed(event);
        }
    }

    /** Fits and centers the dialog over its owner and forgets the last button before showing it. */
    @SuppressWarnings("deprecation")
    public void show() {
        // setVisible(true) reaches this through Component.show, so every opening resets and
        // re-centres.
        lastButtonPressed = 0;
        // Packs again, since the content, check box or Cancel button may have changed since
        // construction.
        pack();
        setLocationRelativeTo(getOwner());
        super.show();
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void setAlertLevel(int alertLevel) {
        String[] icons = { "OptionPane.warningIcon", "OptionPane.errorIcon", "OptionPane.informationIcon", "OptionPane.questionIcon" };
        // Levels outside 0 to 3 show no icon; icons come from the current look and feel.
        Icon icon = alertLevel >= 0 && alertLevel < icons.length ? UIManager.getIcon(icons[alertLevel]) : null;
        iconLabel.setIcon(icon);
    }

    public void setDefaultButtonLabel(String label) {
        okButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public void setCheckboxVisible(boolean visible) {
        checkBox.setVisible(visible);
    }

    public void setCheckboxText(String text) {
        checkBox.setText(text);
    }

    public boolean isCheckboxSelected() {
        return checkBox.isSelected();
    }

    public void addActionListener(ActionListener l) {
        listeners.add(ActionListener.class, l);
    }
}
