package unnamed;

/**
 * A piece that wants to know when the designer changed it.
 */
public interface ChangeAware {
    /**
     * No arguments: the piece looks itself at what changed.
     */
    public void pieceChanged();
}
