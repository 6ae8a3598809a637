package unnamed;

/**
 * How the running installer reaches the Solution Installation runtime, as the project's Operation
 * screen chose it (Installer.runtimeAccessType): "classload" (the runtime's jars, loaded from its
 * folders), "classpath" (the runtime's classes on the installer's class path), "axis" (the
 * runtime's web service on this machine) or "off". The SCM actions set it from their installer
 * before they ask for a driver (RuntimeDriverFactory).
 */
public class RuntimeAccessSettings {
    /**
     * Starts as "off", so until setAccessType is called no runtime is reached.
     */
    private static String accessType = "off";

    /**
     * Synchronized so that a value one thread sets is seen by another thread that reads it.
     */
    public static synchronized String getAccessType() {
        return accessType;
    }

    /** null is taken as "off". */
    public static synchronized void setAccessType(String type) {
        accessType = type == null ? "off" : type;
    }

    /**
     * The address of the runtime's web service for "axis": the system property
     * scm.service.address, else the service on this machine's port 8080.
     */
    public static String getServiceAddress() {
        // The property is read on every call, so a change to it takes effect while the program
        // runs.
        return System.getProperty("scm.service.address", "http://localhost:8080/axis/services/scmservice");
    }
}
