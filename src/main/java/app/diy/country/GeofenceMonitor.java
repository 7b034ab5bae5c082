package app.diy.country;

/**
 * The contractor (pro) who monitors a location, as the account's contractor list and the
 * location's linked contractor report it.
 */
public final class GeofenceMonitor {
    public String companyName;
    public String streetAddress;
    public String city;
    public String state;
    public String zipCode;
    public String email;
    public String telephone;
    public String website;
}
