package com.zerog.ia.api.pub;

/**
 * Thrown by custom code when its step failed but the install may go on; the installer counts it a
 * non-fatal error of the action that ran the code.
 */
public class NonfatalInstallException extends InstallException {
    /**
     * As a subclass, it is caught by any catch of InstallException.
     */
    public NonfatalInstallException(String message) {
        super(message);
    }
}
