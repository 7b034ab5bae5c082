/*
 * A single tracker for the provisioning stage. getEvent labels it DIY_HB_PROVISIONED, initTags
 * seeds defaults, and stop writes the elapsed whole seconds before reporting through tagEvent.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ProvisionedStepStats extends TaggedEvent {
    public static volatile ProvisionedStepStats instance;

    public static synchronized ProvisionedStepStats getInstance() {
        if (instance == null) {
            instance = new ProvisionedStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_PROVISIONED;
    }

    @Override
    public final void initTags() {
        // Both the outcome and the error-message tags start as not applicable until something
        // overwrites them.
        tags.put(ProvisionedStatKey.HB_PROVISIONED, ProvisionedStatValue.NOT_APPLICABLE.toString());
        tags.put(ProvisionedStatKey.HB_ERROR_MSG, ProvisionedStatValue.NOT_APPLICABLE.toString());
        tags.put(ProvisionedStatKey.DURATION, String.valueOf(0));
    }

    public final void stop() {
        // elapsed seconds since the start time
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        // Truncated seconds: a start 4,800 ms earlier is stored as "4", and the tag is set before
        // tagEvent so the report includes it.
        tags.put(ProvisionedStatKey.DURATION, String.valueOf(duration));
        tagEvent();
    }
}
