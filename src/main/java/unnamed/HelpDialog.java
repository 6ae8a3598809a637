package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * The installer's help window: the help title as the window title, the help text (HTML in an
 * editor pane, or plain wrapped text) and a Close button. Close, and closing the window, hide it
 * and tell the close button's action listeners.
 */
public class HelpDialog extends JDialog {
    private final JTextComponent textView;
    /**
     * Made before the constructor body runs, so the listeners below can refer to it.
     */
    private final JButton closeButton = new DesignerButton(LocalizedStrings.get("HelpDialog.close"));

    public HelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal);
        if (html) {
            textView = new JEditorPane("text/html", "");
        } else {
            JTextArea area = new JTextArea();
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            textView = area;
        }
        textView.setEditable(false);
        JScrollPane scroller = new JScrollPane(textView);
        // This size, not the length of the text, sets the window's size at pack.
        scroller.setPreferredSize(new Dimension(400, 300));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttons.add(closeButton);
        // Close hides the window without disposing it, so it can be shown again with new text.
        closeButton.addActionListener(e -> setVisible(false));

        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(scroller, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter presses Close.
        getRootPane().setDefaultButton(closeButton);
        // Closing the window is routed through the Close button, so listeners added with
        // getCloseButton also hear a window close.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                closeButton.doClick();
            }
        });
        pack();
        // Placed after pack, when the window's size is known, so it centres correctly.
        setLocationRelativeTo(owner);
    }

    /** Sets the window title; null gives an empty one. */
    public void setHelpTitle(String title) {
        setTitle(title == null ? "" : title);
    }

    /** Shows the text as HTML or as plain text, as chosen when the window was made; null clears it. */
    public void setHelpText(String text) {
        textView.setText(text == null ? "" : text);
        // Moves the caret back to the start, so a new text shows from its top.
        textView.setCaretPosition(0);
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
