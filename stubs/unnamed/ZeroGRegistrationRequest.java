package unnamed;

/**
 * Stand-in for the vendor's registration service, which is not part of this program: a request
 * holds the registration's fields, and sending it always gets a refusal (never a success), made
 * here, without any network connection.
 */
public class ZeroGRegistrationRequest {
    private String[] fields;

    public ZeroGRegistrationRequest(String firstName, String lastName, String companyName, String address0, String address1,
            String city, String state, String zipCode, String country, String phone, String email, String serialNumber,
            String reserved0, String reserved1, String systemId) {
        fields = new String[] { firstName, lastName, companyName, address0, address1, city, state, zipCode, country, phone,
                email, serialNumber, reserved0, reserved1, systemId };
    }

    /**
     * Ignores the fields and always refuses, without contacting any service.
     */
    public ZeroGRegistrationResult send() {
        return new ZeroGRegistrationResult(false, false, false,
                LocalizedStrings.get("Designer.Preferences.RegistrationPanel.registrationRefused"),
                LocalizedStrings.get("Designer.Preferences.RegistrationPanel.registrationServiceNotAvailable"));
    }
}
