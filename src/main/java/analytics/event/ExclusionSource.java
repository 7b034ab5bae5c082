/*
 * Labels for where Z-Wave exclusion was started. toString returns the display text, which
 * ZwaveExclusionEvent.setScreenType stores under the screenType key.
 */
package analytics.event;

import app.analytics6.DisplayLabel;

public enum ExclusionSource implements DisplayLabel {
    FROM_DIY("Onboarding"),
    FROM_DAS_SETTING("DAS Z-Wave Settings"),
    CTA_ADD_NOW("Add Now");
    
    private final String value;

    ExclusionSource(String str) {
        this.value = str;
    }

    @Override // app.analytics6.DisplayLabel
    public final String toString() {
        return this.value;
    }
}
