/*
 * Device control support modes, each holding the string getType returns, for example "AC Only" for
 * AC_ONLY.
 */
package app.marketplace2;

public enum HvacMode {
    AC_ONLY("AC Only"),
    HEAT_ONLY("Heat Only"),
    BOTH("Both"),
    DEFAULT("");
    
    public static final HvacModeCompanion Companion = new HvacModeCompanion();
    private final String type;

    private HvacMode(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
