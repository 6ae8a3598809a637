package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that tells its text change listeners when the user edits it (not when setText is
 * called). It can refuse characters as they are typed: any but digits (digitsOnly), or those in
 * invalidCharacters.
 */
public class DesignerTextField extends JTextField {
    /**
     * Read on each insertion, so a change applies to later typing and not to text already shown.
     */
    public boolean digitsOnly;
    /**
     * Null here lets every character through.
     */
    public String invalidCharacters = "";
    private TextChangeSupport changes;

    public DesignerTextField() {
        this("", 0);
    }

    public DesignerTextField(int columns) {
        this("", columns);
    }

    public DesignerTextField(String text) {
        this(text, 0);
    }

    public DesignerTextField(String text, int columns) {
        super(text, columns);
        // Made after super(), since the JTextField constructor already calls setText and
        // createDefaultModel while this is still null.
        changes = new TextChangeSupport(this, this);
    }

    protected javax.swing.text.Document createDefaultModel() {
        return new FilteredDocument();
    }

    public void addTextChangeListener(TextChangeListener listener) {
        changes.addTextChangeListener(listener);
    }

    /**
     * Shows the text without telling the listeners. A text already shown is left alone, since a
     * listener may set it while the field tells of the edit that made it.
     */
    public void setText(String text) {
        // Null counts as "", so setText(null) on an empty field does nothing.
        if (getText().equals(text == null ? "" : text)) {
            return;
        }
        // Only the text given to the JTextField constructor takes this path, and no listener is
        // told of it.
        if (changes == null) {
            super.setText(text);
            return;
        }
        // The flag is cleared in finally, so a failing setText cannot leave later user edits
        // untold.
        changes.setSettingText(true);
        try {
            super.setText(text);
        } finally {
            changes.setSettingText(false);
        }
    }

    private class FilteredDocument extends PlainDocument {
        public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
            if (s != null) {
                StringBuffer kept = new StringBuffer();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if ((!digitsOnly || Character.isDigit(c))
                            && (invalidCharacters == null || invalidCharacters.indexOf(c) < 0)) {
                        kept.append(c);
                    }
                }
                s = kept.toString();
            }
            // Typing, pasting and setText all pass through here; a string with nothing kept
            // inserts nothing.
            super.insertString(offset, s, a);
        }
    }
}
