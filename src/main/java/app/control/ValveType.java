/*
 * Converts valve kinds to and from their server strings; null or unmatched strings become Default,
 * and a null valve is written as "Default".
 */
package app.control;

public enum ValveType {

    Default("Default"),
    WaterValve("WaterValve");


    private String mServerValue;

    ValveType(String serverValue) {
        mServerValue = serverValue;
    }

    /**
     * Matching ignores case, so "watervalve" returns WaterValve.
     */
    public static ValveType fromValue(String value) {
        if (value != null)
            for (ValveType v : ValveType.values())
                if (v.mServerValue.compareToIgnoreCase(value) == 0)
                    return v;
        return ValveType.Default;
    }

    public static String toValue(ValveType valve) {
        if (valve != null)
            return valve.mServerValue;

        return ValveType.Default.mServerValue;
    }
}
