package unnamed;

import java.util.EventListener;

/**
 * Is told when the user changes the text of a field.
 */
public interface TextChangeListener extends EventListener {
    /**
     * Not called while TextChangeSupport is set to settingText.
     */
    public void textChanged(TextChangeEvent event);
}
