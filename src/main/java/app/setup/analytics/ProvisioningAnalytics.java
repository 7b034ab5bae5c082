/*
 * Tracks the provisioning setup step as one shared TaggedEvent, with the default tags seeded by
 * initTags.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ProvisioningAnalytics extends TaggedEvent {

    public static volatile ProvisioningAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static ProvisioningAnalytics getInstance() {
        if(instance == null) {
            instance = new ProvisioningAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_PROVISIONING;
    }

    @Override
    public void initTags() {
        // Provisioning status starts as the Failure label.
        tags.put(ProvisioningKey.PROVISIONING_STATUS, ProvisioningResult.FAILURE.toString());
        tags.put(ProvisioningKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(ProvisioningKey.DURATION, String.valueOf(0));
    }
}
