package unnamed;

/**
 * A frame that wants to know when the ZeroGDialogs it owns are shown or hidden.
 */
public interface ZeroGOwnerFrame {
    /** The dialog is about to be shown. */
    void dialogShown(ZeroGDialog dialog);

    /** The dialog is being hidden. */
    void dialogHidden(ZeroGDialog dialog);
}
