/*
 * Hold types, parsed leniently by getHotWaterStatus.
 */
package app.model3;

public enum HoldType {
    TemporaryHold,
    NoHold,
    PermanentHold,
    ObbeDor;

    /**
     * Matches names regardless of case and falls back to NoHold on unknown or null input;
     * "permanenthold" gives PermanentHold.
     */
    public static HoldType getHotWaterStatus(String str) {
        for (HoldType holdType : values()) {
            if (holdType.name().equalsIgnoreCase(str)) {
                return holdType;
            }
        }
        return NoHold;
    }
}
