package unnamed;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Tells the text change listeners of a text component when the user edits its text. While the
 * program sets the text (setText), nobody is told.
 */
public class TextChangeSupport implements DocumentListener {
    private Object source;
    private Vector listeners = new Vector();
    private boolean settingText;

    public TextChangeSupport(JTextComponent component, Object source) {
        this.source = source;
        // Listens on the document present now; a document set later on the component is not
        // followed.
        component.getDocument().addDocumentListener(this);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        listeners.addElement(listener);
    }

    /** While on, the program is setting the text, and the listeners are not told. */
    public void setSettingText(boolean settingText) {
        // Callers turn this on before setText and off after, since a replace fires a removal and
        // an insertion.
        this.settingText = settingText;
    }

    private void changed() {
        if (!settingText) {
            TextChangeEvent event = new TextChangeEvent(source);
            // One event object is shared by all listeners, told in the order they were added.
            for (int i = 0; i < listeners.size(); i++) {
                ((TextChangeListener) listeners.elementAt(i)).textChanged(event);
            }
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    /**
     * Attribute changes are not text changes, so nobody is told.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
