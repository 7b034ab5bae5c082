package app.analytics3;

import java.util.HashMap;

import app.card.SortableCard;
import thermostat.ThermostatDevice;

/**
 * The devices that a thermostat's schedule can be copied to.
 */
public final class KnownDevicesHolder {

    private KnownDevicesHolder() {
    }

    /**
     * The other thermostats of the same device type at the device's location, by name (the copy
     * dialog's choices) to device id (what the schedule is saved to). Empty when the device has no
     * location or no such thermostat.
     */
    public static HashMap<String, String> getCopyableDevices(ThermostatDevice device) {
        HashMap<String, String> devices = new HashMap<>();
        if (device.category == null) {
            return devices;
        }
        for (SortableCard card : (Iterable<SortableCard>) device.category.devices.getItems()) {
            if (card instanceof ThermostatDevice && card.deviceType == device.deviceType
                    && card.deviceId != null && !card.deviceId.equals(device.deviceId)) {
                devices.put(card.name, card.deviceId);
            }
        }
        return devices;
    }
}
