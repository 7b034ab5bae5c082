/*
 * Setup steps, each carrying the display string that toString returns and that
 * SetupStepLookup.fromValue matches against.
 */
package setup2;

public enum SetupStep {
    FOLLOW_GUIDE("Follow Guide"),
    SET_UP("Set up"),
    SET_UP_2("Set up 2"),
    CONNECT("Connect");

    public static final SetupStepLookup Companion;
    /**
     * Package-private so that SetupStepLookup can compare against it directly.
     */
    final String value;

    static {
        Companion = new SetupStepLookup();
    }

    private SetupStep(String string2) {
        this.value = string2;
    }

    public String toString() {
        return this.value;
    }
}
