/*
 * Converts lock commands to and from their server strings, using Default as the fallback in both
 * directions.
 */
package devicelock;

/**
 * Lock commands with their server values; unknown values map to {@link #Default}.
 */
public enum LockCommand {
    Lock("Lock"),
    Unlock("Unlock"),
    Default("default");

    private final java.lang.String mServerValue;

    LockCommand(java.lang.String serverValue) {
        this.mServerValue = serverValue;
    }

    public static LockCommand fromValue(java.lang.String lockCmd) {
        LockCommand[] allValues = values();
        if (lockCmd != null) {
            for (LockCommand lockType : allValues) {
                String locktypeStr = lockType.mServerValue;
                // The first constant whose server value matches without regard to case is
                // returned, so "UNLOCK" gives Unlock; a null argument skips the loop and yields
                // Default.
                if (locktypeStr.compareToIgnoreCase(lockCmd) == 0) {
                    return lockType;
                }
            }
        }
        return Default;
    }

    /**
     * A null command is written as Default's server value, "default".
     */
    public static java.lang.String toValue(LockCommand lockCmd) {
        if (lockCmd != null) {
            return lockCmd.mServerValue;
        }
        return Default.mServerValue;
    }
}
