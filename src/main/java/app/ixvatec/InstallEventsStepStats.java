/*
 * A single, lazily built tracker for the install-events stage. getEvent labels it
 * DIY_HB_INSTALL_EVENTS, and initTags seeds the inherited tags map.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class InstallEventsStepStats extends TaggedEvent {
    public static volatile InstallEventsStepStats instance;

    /**
     * Synchronized, so concurrent first calls here construct one instance; later calls get the
     * stored one.
     */
    public static synchronized InstallEventsStepStats getInstance() {
        if (instance == null) {
            instance = new InstallEventsStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_INSTALL_EVENTS;
    }

    @Override
    public final void initTags() {
        // Both install checks start as not applicable, and the duration starts at zero seconds.
        tags.put(InstallStatKey.THERMOSTAT_ON_WALL, InstallStatValue.NOT_APPLICABLE.toString());
        tags.put(InstallStatKey.DISPLAYING_TEMPERATURE, InstallStatValue.NOT_APPLICABLE.toString());
        tags.put(InstallStatKey.DURATION, String.valueOf(0));
    }
}
