package unnamed;

/**
 * A window that shows a message while the installer works (see MessageDialog).
 */
public interface MessageWindow {
    /**
     * Sets the text the window shows to the user.
     */
    void setMessage(String message);

    boolean isVisible();

    void setVisible(boolean visible);

    void dispose();
}
