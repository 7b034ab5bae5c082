package sharing;

/**
 * Categories of a location by whether it is shared and whether it has devices; toString gives the
 * camel-case form, so SHAREDUSERWITHDEVICES prints SharedUserWithDevices.
 */
public enum LocationType {
    SINGLEUSERWITHDEVICES("SingleUserWithDevices"),
    SINGLEUSERWITHOUTDEVICES("SingleUserWithoutDevices"),
    SHAREDUSERWITHDEVICES("SharedUserWithDevices"),
    SHAREDUSERWITHOUTDEVICES("SharedUserWithoutDevices");
    
    private final String locationType;

    LocationType(String str) {
        this.locationType = str;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.locationType;
    }
}
