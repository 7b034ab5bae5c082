/*
 * Holds the key fob setup analytics event in one lazily created shared instance. Its defaults set
 * end state Back, name Not Applicable and duration zero; no method in this class changes or sends
 * them.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DiyKeyFobSetupState extends TaggedEvent {
    public static volatile DiyKeyFobSetupState instance;

    public static synchronized DiyKeyFobSetupState getInstance() {
        if (instance == null) {
            instance = new DiyKeyFobSetupState();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIY_KEY_FOB_SETUP;
    }

    @Override
    public final void initTags() {
        this.tags.put(DiyKeyFobKey.END_STATE, DiyKeyFobButton.BACK.toString());
        this.tags.put(DiyKeyFobKey.NAME, DiyKeyFobButton.NOT_APPLICABLE.toString());
        this.tags.put(DiyKeyFobKey.DURATION, String.valueOf(0));
    }
}
