/*
 * Keeps the registration details as one shared instance that loads its eleven fields from the
 * Preferences singleton on first use. The setters change only these in-memory fields. Nothing
 * reaches disk until save copies every field back under its registration.* key and has Preferences
 * write its file. A caller therefore sets the fields and then calls save, and the constructor
 * reads them back the next time the designer starts.
 */
package com.zerog.ia.installer.util;

/**
 * The user's registration contact details, kept in the designer's preferences (keys
 * registration.FIELD) so that the registration form shows them again.
 */
public class RegistrationInfo {
    /**
     * Created by the first getInstance call and shared after that, so the fields show the
     * preferences as they were at that moment, not later direct changes to Preferences.
     */
    private static RegistrationInfo instance;
    private String firstName;
    private String lastName;
    private String companyName;
    private String address0;
    private String address1;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String phone;
    private String eMail;

    /**
     * Private, so getInstance is the only way to get an instance; a key missing from both the
     * preferences file and its defaults gives an empty string, so no field starts out null.
     */
    private RegistrationInfo() {
        Preferences p = Preferences.getInstance();
        firstName = p.getString("registration.firstName", "");
        lastName = p.getString("registration.lastName", "");
        companyName = p.getString("registration.companyName", "");
        address0 = p.getString("registration.address0", "");
        address1 = p.getString("registration.address1", "");
        city = p.getString("registration.city", "");
        state = p.getString("registration.state", "");
        zipCode = p.getString("registration.zipCode", "");
        country = p.getString("registration.country", "");
        phone = p.getString("registration.phone", "");
        eMail = p.getString("registration.eMail", "");
    }

    /** The details, as last saved. */
    public static synchronized RegistrationInfo getInstance() {
        if (instance == null) {
            instance = new RegistrationInfo();
        }
        return instance;
    }

    /** Writes the details to the preferences. */
    public void save() {
        // Properties rejects null values, so each field must be non-null here; a field set to null
        // makes this throw NullPointerException before p.save runs.
        Preferences p = Preferences.getInstance();
        p.setString("registration.firstName", firstName);
        p.setString("registration.lastName", lastName);
        p.setString("registration.companyName", companyName);
        p.setString("registration.address0", address0);
        p.setString("registration.address1", address1);
        p.setString("registration.city", city);
        p.setString("registration.state", state);
        p.setString("registration.zipCode", zipCode);
        p.setString("registration.country", country);
        p.setString("registration.phone", phone);
        p.setString("registration.eMail", eMail);
        // Writes the whole preferences file, not only these keys; an IOException is printed to
        // standard error rather than thrown, so the caller sees no failure.
        p.save();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress0() {
        return address0;
    }

    public void setAddress0(String address0) {
        this.address0 = address0;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEMail() {
        return eMail;
    }

    /**
     * A null stored here stays until save, which then throws as noted there.
     */
    public void setEMail(String eMail) {
        this.eMail = eMail;
    }
}
