/*
 * Analytics event for the final registration step, one shared instance from getInstance. initTags
 * seeds the bare failure label and zero duration; failWith replaces the outcome with that label
 * plus a cause but sends nothing itself.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class FinalizeRegistrationState extends TaggedEvent {
    public static volatile FinalizeRegistrationState instance;

    public final void failWith(String cause) {
        // The label already ends in a dash and space, so a cause of "Timeout" yields "Failed -
        // Timeout"; a null cause is appended as "null".
        this.tags.put(FinalizeKey.END_STATE, FinalizeResult.FAIL.name + cause);
    }

    public static synchronized FinalizeRegistrationState getInstance() {
        FinalizeRegistrationState finalizeRegistrationState;
        synchronized (FinalizeRegistrationState.class) {
            if (instance == null) {
                instance = new FinalizeRegistrationState();
            }
            finalizeRegistrationState = instance;
        }
        return finalizeRegistrationState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_FINALIZE_REGISTRATION;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(FinalizeKey.END_STATE, FinalizeResult.FAIL.toString());
        this.tags.put(FinalizeKey.DURATION, String.valueOf(0));
    }
}
