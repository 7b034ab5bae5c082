/*
 * Pairs each analytics property constant with a fixed display label, for example NUMBER_OF_WLD
 * with "Number Of WLD".
 */
package analytics;

/**
 * Names of the properties that analytics events carry. toString gives the name that is reported.
 */
public enum AnalyticsKey {
    CTA("CTA"),
    FW_VERSION("Firmware Version"),
    DEVICE_TYPE("Device Type"),
    SCREEN_TYPE("Screen Type"),
    APP_PASSCODE("App Passcode"),
    AUTHENTICATION("Authentication"),
    BIOMETRIC("Biometric"),
    RELAUNCH("Relaunch"),
    SETUP("Setup"),
    CASPIAN_PLUG("Caspian Plug"),
    NUMBER_OF_WLD("Number Of WLD"),
    NUMBER_OF_WLD_ASSOCIATED("Number Of WLD Associated"),
    ASSOCIATED_WLD("Associated WLD"),
    ASSOCIATED_WLD_DEVICE_TYPES("Associated WLD Device Types"),
    ELIGIBLE_WLD_DEVICE_TYPES("Eligible WLD Device Types");

    private final String key;

    AnalyticsKey(String key) {
        this.key = key;
    }

    /**
     * Overrides Enum.toString, so concatenation and String.valueOf yield the label, while name()
     * still yields the constant's identifier.
     */
    @Override
    public String toString() {
        return key;
    }
}
