package unnamed;

/**
 * Is told how far a piece of install work has got (a percentage), and when it is complete.
 */
public interface ZeroGProgressListener {
    /**
     * A percentage, unlike the fraction carried by ZeroGProgressEvent.
     */
    public void updateProgress(int percent);

    public void onInstallComplete();
}
