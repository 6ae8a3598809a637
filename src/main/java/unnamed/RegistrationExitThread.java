package unnamed;

/**
 * Run once a registration has gone through: ends the designer through the registration panel's
 * frame, so that it starts again registered.
 */
public class RegistrationExitThread extends Thread {
    private ZeroGRegistrationPanel panel;

    public RegistrationExitThread(ZeroGRegistrationPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // Once started, the exit request runs apart from the thread that started it.
        ZeroGRegistrationPanel.requestExit(panel);
    }
}
