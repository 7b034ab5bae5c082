/*
 * Maps each constant to a server string and back, with Default as the fallback in both directions.
 */
package app.registration2;

public enum DiySignalRProperty {
    RegistrationStatus("RegistrationStatus"),
    DataSyncStatus("DataSyncStatus"),
    Default("default");

    private String mServerValue;

    DiySignalRProperty(final String serverValue) {
        mServerValue = serverValue;
    }

    /**
     * Returns the DiySignalRProperty enum given a server value.
     *
     * @param value String
     * @return DiySignalRProperty
     */
    public static DiySignalRProperty fromValue(final String value) {
        if (value != null) {

            // Linear scan over values(); the first constant whose string matches is returned.
            for (DiySignalRProperty diySignalRProperty : DiySignalRProperty.values()) {

                // The match ignores case, so "registrationstatus" returns RegistrationStatus.
                if (diySignalRProperty.mServerValue.compareToIgnoreCase(value) == 0) {

                    return diySignalRProperty;
                }
            }
        }
        // Null or unmatched input, such as "Unknown", falls through to Default instead of
        // throwing.
        return Default;
    }

    /**
     * Returns the server value of the DiySignalRProperty
     */
    public static String toValue(DiySignalRProperty diySignalRProperty) {
        String value;
        // A null argument yields Default's string, "default", so the result is never null.
        if (diySignalRProperty != null) {
            value = diySignalRProperty.mServerValue;
        } else {
            value = DiySignalRProperty.Default.mServerValue;
        }
        return value;
    }
}
