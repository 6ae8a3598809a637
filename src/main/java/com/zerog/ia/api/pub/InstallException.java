package com.zerog.ia.api.pub;

/**
 * Thrown by custom code (CustomCodeAction) when its step fails; the installer counts it a fatal
 * error of the action that ran the code.
 */
public class InstallException extends Exception {
    /**
     * NonfatalInstallException extends this type, so a catch must test for it first to tell the
     * two apart.
     */
    public InstallException(String message) {
        super(message);
    }
}
