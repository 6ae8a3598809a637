package unnamed;

/**
 * A component that can take its parent's font again unless it was given a font of its own.
 */
public interface ParentFontAware {
    /**
     * Takes the parent's font again unless the component was given one of its own.
     */
    void restoreFont();
}
