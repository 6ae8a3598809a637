package unnamed;

/**
 * A component that tells TextChangeListeners when its text changes.
 */
public interface TextChangeSource {
    /**
     * The listener is told of each change to this component's text.
     */
    void addListener(TextChangeListener listener);
}
