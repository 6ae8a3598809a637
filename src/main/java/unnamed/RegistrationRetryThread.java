package unnamed;

/**
 * Sends the registration again, after the connection failed and the user chose to retry, while
 * the registration panel shows its progress dialog.
 */
public class RegistrationRetryThread extends Thread {
    private ZeroGRegistrationPanel panel;

    public RegistrationRetryThread(ZeroGRegistrationPanel panel) {
        // Held for the run method; the thread keeps no other state.
        this.panel = panel;
    }

    public void run() {
        // Runs on this thread, not the caller's, so the caller is free while the panel sends.
        panel.submitRegistration();
    }
}
