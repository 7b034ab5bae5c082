package app.analytics3;

/**
 * An app id as a log line shows it (AppLogger.tagFor).
 */
public final class LogTag {
    public final String appId;

    public LogTag(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return appId == null ? "" : appId;
    }
}
