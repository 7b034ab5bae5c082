/*
 * Screen labels; PrivacyEulaViewedEvent.setScreenType stores the chosen constant's toString text
 * under the screenType key.
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum ScreenName implements DisplayLabel {
    DIAGNOSTICS("Diagnostics"),
    ON_BOARDING("Onboarding"),
    IN_APP_DR_ENROLLMENT("In-App DR Enrollment"),
    SETTINGS("Settings");

    private String attrKey;

    ScreenName(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
