/*
 * Wraps a word-wrapping JTextArea in this scroll pane and forwards text, editing and look calls to
 * it. A TextChangeSupport over the area reports edits to listeners added here; setText raises its
 * setting flag around the call.
 */
package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area in its own scroll pane. It tells its text change listeners when the user edits the
 * text (not when setText is called).
 */
public class DesignerTextArea extends JScrollPane {
    public JTextArea textArea;
    private TextChangeSupport changes;

    public DesignerTextArea() {
        this("", 0, 0);
    }

    public DesignerTextArea(String text, int rows, int columns) {
        textArea = new JTextArea(text, rows, columns);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        setViewportView(textArea);
        // Made only after the area exists, since it is given the area to follow.
        changes = new TextChangeSupport(textArea, this);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        changes.addTextChangeListener(listener);
    }

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        changes.setSettingText(true);
        try {
            textArea.setText(text);
        } finally {
            // Lowering the flag in finally means later user edits are still reported even if
            // setText throws.
            changes.setSettingText(false);
        }
    }

    public void append(String text) {
        textArea.append(text);
    }

    public void setEditable(boolean editable) {
        textArea.setEditable(editable);
    }

    public void setRows(int rows) {
        textArea.setRows(rows);
    }

    public void setLineWrap(boolean wrap) {
        textArea.setLineWrap(wrap);
    }

    public void setFont(java.awt.Font font) {
        super.setFont(font);
        // JScrollPane's constructor can call setFont before textArea is assigned, so this check
        // keeps those early calls from failing.
        if (textArea != null) {
            textArea.setFont(font);
        }
    }

    public void setForeground(java.awt.Color color) {
        super.setForeground(color);
        if (textArea != null) {
            textArea.setForeground(color);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textArea.setEnabled(enabled);
    }
}
