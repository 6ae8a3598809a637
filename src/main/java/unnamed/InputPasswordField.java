/*
 * A Swing password field coloured from ColorScheme that tells registered TextChangeListeners about
 * every typed key and every key release. init registers the field as its own key listener, so a
 * single keystroke can give two notifications. Enabled and editable changes switch between the
 * enabled and disabled colour pairs. A font set through setFont is kept when restoreFont later
 * copies the parent's font.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPasswordField;

public class InputPasswordField extends JPasswordField implements KeyListener, TextChangeSource, ParentFontAware {

    /**
     * When true, getPreferredSize measures the field as if it were empty, so the preferred width
     * does not grow with the length of the entered password.
     */
    private boolean clearTextForSizing;
    private Vector listeners;
    private String placeholder;
    private boolean fontSet;

    public InputPasswordField() {
        clearTextForSizing = false;
        placeholder = null;
        fontSet = false;
        init();
    }

    /**
     * clearForSizing turns on clearTextForSizing.
     */
    public InputPasswordField(boolean clearForSizing) {
        clearTextForSizing = false;
        placeholder = null;
        fontSet = false;
        clearTextForSizing = clearForSizing;
        init();
    }

    public Dimension getPreferredSize() {
        String savedText = null;
        // The text is cleared only for the measurement and is put back before the size is
        // returned.
        if (clearTextForSizing) {
            savedText = getText();
            setText("");
        }
        Dimension dimension = super.getPreferredSize();
        if (clearTextForSizing)
            setText(savedText);
        return dimension;
    }

    public void addListener(TextChangeListener listener) {
        if (listeners == null)
            listeners = new Vector();
        listeners.addElement(listener);
    }

    /**
     * A new TextChangeEvent is built for each listener, in the order the listeners were added.
     * Nothing happens before the first addListener call.
     */
    private void notifyListeners() {
        if (listeners != null)
            for (int i = 0; i < listeners.size(); i++) {
                TextChangeListener listener = (TextChangeListener) listeners.elementAt(i);
                listener.textChanged(new TextChangeEvent(this));
            }

    }

    public void keyTyped(KeyEvent e) {
        notifyListeners();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        notifyListeners();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateColors(enabled);
    }

    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Enabled and editable share one colour switch, so whichever of the two setters ran last
        // decides the colours.
        updateColors(editable);
    }

    private void updateColors(boolean enabled) {
        if (enabled) {
            setBackground(ColorScheme.getEnabledBackground());
            setForeground(ColorScheme.getTextColor());
        } else {
            setBackground(ColorScheme.getDisabledBackground());
            setForeground(ColorScheme.getHintColor());
        }
    }

    public void init() {
        setMargin(new Insets(2, 3, 2, 3));
        setBackground(ColorScheme.getEnabledBackground());
        setForeground(ColorScheme.getTextColor());
        addKeyListener(this);
    }

    public void setFont(Font font) {
        // Recording an explicit font stops restoreFont from replacing it.
        fontSet = true;
        super.setFont(font);
    }

    // Takes the parent's font unless a font was set explicitly.
    public void restoreFont() {
        if (!fontSet) {
            Container container = getParent();
            super.setFont(container.getFont());
        }
    }
}
