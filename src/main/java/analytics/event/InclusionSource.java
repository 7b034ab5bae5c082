/*
 * Labels for where Z-Wave inclusion was started. toString returns the display text, which
 * ZwaveInclusionEvent.setScreenType stores under the screenType key.
 */
package analytics.event;

import app.analytics6.DisplayLabel;

public enum InclusionSource implements DisplayLabel {
    FROM_DIY("Onboarding"),
    FROM_DAS_SETTING("DAS Z-Wave Settings"),
    CTA_TRY_EXCLUDE("Try Exclude");
    
    private final String value;

    InclusionSource(String str) {
        this.value = str;
    }

    @Override // app.analytics6.DisplayLabel
    public final String toString() {
        return this.value;
    }
}
