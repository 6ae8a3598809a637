package unnamed;

/**
 * A panel that shows an object of the project, and shows it again when it changed.
 */
public interface CustomizerView {
    /**
     * Called after the shown object changed, to show it again.
     */
    public void refresh();
}
