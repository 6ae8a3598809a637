/*
 * Index constants for the eleven registration fields, paired with NAMES, which holds at the same
 * index the name each field is written under.
 */
package unnamed;

/**
 * The fields of a registration, by index, and the names they are written under.
 */
public class ZeroGRegistrationFields {
    public static final int FIRST_NAME = 0;
    public static final int LAST_NAME = 1;
    public static final int COMPANY_NAME = 2;
    public static final int ADDRESS0 = 3;
    public static final int ADDRESS1 = 4;
    public static final int CITY = 5;
    public static final int STATE = 6;
    public static final int ZIP_CODE = 7;
    public static final int COUNTRY = 8;
    public static final int PHONE = 9;
    public static final int EMAIL = 10;

    /**
     * The order must match the constants: NAMES[EMAIL], index 10, is "email", so a new field needs
     * both a constant and a name in the same place.
     */
    public static final String[] NAMES = { "firstName", "lastName", "companyName", "address0", "address1", "city",
            "state", "zipCode", "country", "phone", "email" };
}
