package unnamed;

/**
 * What the registration service answered (ZeroGRegistrationRequest.send): whether the
 * registration went through, whether its message is only informational, whether the service
 * could not be reached, and the message to show, as a title and a text.
 */
public class ZeroGRegistrationResult {
    /**
     * Title and text pairs, in the same order as getMessages; they are looked up once, when the
     * class loads.
     */
    public static final String[] SAVED_TO_FILE_MESSAGE = {
            LocalizedStrings.get("Designer.Preferences.RegistrationPanel.registrationSaved"),
            LocalizedStrings.get("Designer.Preferences.RegistrationPanel.sendSavedRegistration") };
    public static final String[] SERIAL_NUMBER_ERROR_MESSAGE = {
            LocalizedStrings.get("Designer.Preferences.RegistrationPanel.invalidSerialNumber"),
            LocalizedStrings.get("Designer.Preferences.RegistrationPanel.serialNumberNotValid") };

    private boolean successful;
    private boolean informational;
    private boolean connectionFailed;
    private String[] messages;

    public ZeroGRegistrationResult(boolean successful, boolean informational, boolean connectionFailed, String title, String message) {
        this.successful = successful;
        this.informational = informational;
        this.connectionFailed = connectionFailed;
        this.messages = new String[] { title, message };
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isInformational() {
        return informational;
    }

    public boolean isConnectionFailed() {
        return connectionFailed;
    }

    /** The title and the text of the answer. */
    public String[] getMessages() {
        // The array itself, not a copy: index 0 is the title, 1 the text, and a change by the
        // caller shows in later calls.
        return messages;
    }
}
