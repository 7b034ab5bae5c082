/*
 * Sync state of a device, parsed from text with UnKnown as the fallback.
 */
package thermostat;

public enum SyncStatus {
    Initiated,
    NotStarted,
    Completed,
    Failed,
    UnKnown;

    public static SyncStatus getValueOf(String str) {
        if (str == null) {
            return UnKnown;
        }
        SyncStatus[] values = values();
        for (SyncStatus anEnum : values) {
            // The match ignores case, so "completed" gives Completed; null or any unmatched text
            // gives UnKnown.
            if (anEnum.name().equalsIgnoreCase(str)) {
                return anEnum;
            }
        }
        return UnKnown;
    }
}
