package consent;

/**
 * The user's data consent as the cloud reports it: crash logs and analytics. A status built
 * without values (the cloud sent none) means no consent was given.
 */
public final class ConsentStatus {

    public final boolean analytics;
    public final boolean crashLogs;
    private final boolean consented;

    /** No consent recorded. */
    public ConsentStatus(int flags) {
        this.analytics = false;
        this.crashLogs = false;
        this.consented = false;
    }

    public ConsentStatus(boolean analytics, boolean crashLogs) {
        this.analytics = analytics;
        this.crashLogs = crashLogs;
        this.consented = true;
    }

    /** The cloud's values, crash logs first. */
    public ConsentStatus(boolean crashLogs, boolean analytics, int flags) {
        this(analytics, crashLogs);
    }

    public boolean isConsented() {
        return consented;
    }
}
