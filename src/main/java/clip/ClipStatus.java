/*
 * Clip viewing and download states. getClipStatus matches names ignoring case and falls back to
 * NEW for an unknown or null value.
 */
package clip;

public enum ClipStatus {
    NONE, NEW, VIEWED, DOWNLOADED, VIEWED_DOWNLOADED;

    public static ClipStatus getClipStatus(String value) {
        for (ClipStatus item : ClipStatus.values()) {
            if (item.name().equalsIgnoreCase(value)) {
                return item;
            }
        }
        return ClipStatus.NEW;
    }
}
