package com.zerog.ia.installer;

/**
 * What became of the install, as the wizard and the install log tell it: whether the pre- and
 * post-install stages started, whether the end user cancelled, and the installation status, the
 * worst one reported (FATAL_ERROR, NONFATAL_ERROR, WARNING, else SUCCESS).
 */
public class IAStatusLog {
    public static final int FATAL_ERROR = 96;
    public static final int NONFATAL_ERROR = 97;
    public static final int WARNING = 98;
    public static final int SUCCESS = 99;

    private static IAStatusLog instance;
    private boolean preInstallWasStarted;
    private boolean postInstallWasStarted;
    private boolean installWasCancelled;
    private int installationStatus = SUCCESS;

    public static synchronized IAStatusLog getInstance() {
        if (instance == null) {
            instance = new IAStatusLog();
        }
        return instance;
    }

    public boolean getPreInstallWasStarted() {
        return preInstallWasStarted;
    }

    public void setPreInstallWasStarted(boolean started) {
        preInstallWasStarted = started;
    }

    public boolean getPostInstallWasStarted() {
        return postInstallWasStarted;
    }

    public void setPostInstallWasStarted(boolean started) {
        postInstallWasStarted = started;
    }

    public boolean getInstallWasCancelled() {
        return installWasCancelled;
    }

    public void setInstallWasCancelled(boolean cancelled) {
        installWasCancelled = cancelled;
    }

    /** Takes in an action's status: an error or warning worse than the status so far becomes it. */
    public synchronized void addStatus(IAStatus status) {
        int code = status.getStatusCode();
        if (code >= FATAL_ERROR && code < installationStatus) {
            installationStatus = code;
        }
    }

    /**
     * The install's status as $INSTALL_SUCCESS$ tells it: status 96, 97 and 98 become
     * FATAL_ERROR, NONFATAL_ERROR and WARNING; any other status reports SUCCESS.
     */
    public String getInstallSuccess() {
        switch (getInstallationStatus()) {
            case FATAL_ERROR: return "FATAL_ERROR";
            case NONFATAL_ERROR: return "NONFATAL_ERROR";
            case WARNING: return "WARNING";
            default: return "SUCCESS";
        }
    }

    /** The worst status reported so far; SUCCESS while none is worse. */
    public int getInstallationStatus() {
        return installationStatus;
    }
}
