package unnamed;

import java.beans.PropertyChangeListener;

/** A widget that reports its edits as property changes to the listeners added to it. */
public interface ChangeSource {
    /**
     * Edits arrive as PropertyChangeEvents carrying the old and new values.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
