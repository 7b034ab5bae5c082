/*
 * Converts lock device types to and from their server strings, using Default as the fallback in
 * both directions.
 */
package devicelock;

/**
 * Lockable device types with their server values; unknown values map to {@link #Default}.
 */
public enum DeviceLockType {
    Lock("Lock"),
    GarageDoor("GarageDoor"),
    Default("default");

    private final java.lang.String mServerValue;

    DeviceLockType(java.lang.String serverValue) {
        this.mServerValue = serverValue;
    }

    public static DeviceLockType fromValue(java.lang.String s) {
        DeviceLockType[] allValues = values();
        if (s != null) {
            for (DeviceLockType value : allValues) {
                String str = value.mServerValue;
                // The comparison ignores case, so "garagedoor" returns GarageDoor and "DEFAULT"
                // matches Default; null or unmatched input falls through to Default.
                if (str.compareToIgnoreCase(s) == 0) {
                    return value;
                }
            }
        }
        return Default;
    }

    public static java.lang.String toValue(DeviceLockType value) {
        if (value != null) {
            return value.mServerValue;
        }
        return Default.mServerValue;
    }
}
