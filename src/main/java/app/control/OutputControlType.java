/*
 * Maps output control kinds to the strings the server uses, matching case-insensitively when
 * reading and falling back to Default for null or unknown input.
 */
package app.control;

public enum OutputControlType {

    Dimmer("Dimmer"),
    Toggle("Toggle"),
    Default("default");

    private final String mServerValue;

    OutputControlType(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Example: "TOGGLE" returns Toggle, while null or "Switch" returns Default.
     */
    public static OutputControlType fromValue(String value) {
        if (value != null)
            for (OutputControlType t : OutputControlType.values())
                if (t.mServerValue.compareToIgnoreCase(value) == 0)
                    return t;
        return OutputControlType.Default;
    }

    /**
     * A null type is written as "default", so this never returns null.
     */
    public static String toValue(OutputControlType type) {
        if (type != null)
            return type.mServerValue;

        return OutputControlType.Default.mServerValue;
    }
}
