package privacy;

/**
 * The user's answer on the data consent screen: location and analytics consent.
 */
public final class ConsentState {

    public final boolean locationConsent;
    public final boolean analyticsConsent;

    public ConsentState(boolean locationConsent, boolean analyticsConsent) {
        this.locationConsent = locationConsent;
        this.analyticsConsent = analyticsConsent;
    }
}
