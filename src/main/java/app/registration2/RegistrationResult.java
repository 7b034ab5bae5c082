package app.registration2;

/**
 * Provides an enumeration for all the possible registration results.
 */
public enum RegistrationResult {
    NOT_REGISTERED("NotRegistered"),//Default (not registered)
    ALREADY_REGISTERED("AlreadyRegistered"),
    REGISTERED_TO_DIFFERENT_USER("RegisteredToDifferentUser"),//Registered on different account
    GATEWAY_ALREADY_REGISTERED_BY_USER("GatewayAlreadyRegisteredByUser"),
    DEVICE_REGISTRATION_DENIED("DeviceRegistrationDenied"),
    DEVICE_ALREADY_REGISTERED("DeviceAlreadyRegistered"),
    INVALID_COUNTRY("InvalidCountry"),
    TITAN_DEVICE_ACCESS_DENIED("ACCESS_DENIED"),
    TITAN_DEVICE_NAME_ALREADY_EXISTS("DEVICENAME_ALREADY_EXISTS"),
    TITAN_DEVICE_ALREADY_REGISTERED("DEVICE_ALREADY_EXISTS"),
    TITAN_DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION("DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION"),
    TITAN_DEVICE_REGISTRATION_DENIED("DEVICE_REGISTRATION_DENIED");

    private String mServerValue;

    /**
     * Constructor.
     *
     * @param serverValue String
     */
    RegistrationResult(final String serverValue) {
        mServerValue = serverValue;
    }

    /**
     * Retrieves the RegistrationResult enum given a server value.
     *
     * @param serverValue String
     * @return RegistrationResult
     */
    public static RegistrationResult fromServerValue(final String serverValue) {
        // A null or unknown value matches nothing and falls through to NOT_REGISTERED, so a new
        // server string must be added here or it reads as not registered.
        for (RegistrationResult result : RegistrationResult.values()) {
            // Matching is exact and case-sensitive, so the upper-case TITAN strings only match in
            // that casing.
            if (result.getServerValue().equals(serverValue)) {
                return result;
            }
        }
        //Return the default value just in case it was not found.
        return NOT_REGISTERED;
    }

    /**
     * Retrieves the server value.
     *
     * @return String
     */
    public String getServerValue() {
        return mServerValue;
    }
}
