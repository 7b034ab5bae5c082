package proanalytics;

/**
 * Whether analytics are shared with the user's pro (contractor).
 */
public final class ProAnalyticsStatus {

    public Boolean analyticsEnabled;

    public ProAnalyticsStatus(Boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }
}
