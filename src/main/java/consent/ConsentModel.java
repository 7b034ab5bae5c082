package consent;

/**
 * The consent choices shown on the consent settings screen: analytics, and sharing crash and
 * diagnostic data to improve the app. The screen keeps one copy as last saved and one as edited,
 * and saves only when the two differ, so two models are equal when both choices match.
 */
public final class ConsentModel {

    private boolean analyticsConsent;
    private boolean shareDataConsent;

    public ConsentModel() {
    }

    public ConsentModel(boolean analyticsConsent, boolean shareDataConsent) {
        this.analyticsConsent = analyticsConsent;
        this.shareDataConsent = shareDataConsent;
    }

    public boolean getAnalyticsConsent() {
        return analyticsConsent;
    }

    public void setAnalyticsConsent(boolean analyticsConsent) {
        this.analyticsConsent = analyticsConsent;
    }

    public boolean getShareDataConsent() {
        return shareDataConsent;
    }

    public void setShareDataConsent(boolean shareDataConsent) {
        this.shareDataConsent = shareDataConsent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsentModel)) {
            return false;
        }
        ConsentModel model = (ConsentModel) other;
        return analyticsConsent == model.analyticsConsent && shareDataConsent == model.shareDataConsent;
    }

    @Override
    public int hashCode() {
        return (analyticsConsent ? 2 : 0) + (shareDataConsent ? 1 : 0);
    }
}
