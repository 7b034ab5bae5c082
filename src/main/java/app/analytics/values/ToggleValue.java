package app.analytics.values;

/**
 * The value an analytics event records for a setting that was switched.
 */
public enum ToggleValue {
    ON("On"),
    OFF("Off"),
    ENABLED("Enabled"),
    DISABLED("Disabled");

    private final String value;

    ToggleValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
