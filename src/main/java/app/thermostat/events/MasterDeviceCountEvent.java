/*
 * Defines the analytics event for the integrated heating system master device count. It presets
 * the master device type and mini-split count tags to the not-applicable label.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class MasterDeviceCountEvent extends TaggedEvent {
    public MasterDeviceCountEvent() {
        super();
    }

    @Override
    public final EventLabel getEvent() {
        return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_MASTER_DEVICE_COUNT;
    }

    @Override
    public final void initTags() {
        // Both presets use the display text of ApplicabilityOption.NA, "Not Applicable", rather
        // than leaving the tags unset.
        tags.put(DeviceKey.MASTER_DEVICE_TYPE, ApplicabilityOption.NA.toString());
        tags.put(DeviceKey.MINI_SPLIT_COUNT, ApplicabilityOption.NA.toString());
    }

    public static volatile MasterDeviceCountEvent instance;
}
