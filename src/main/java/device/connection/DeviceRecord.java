/*
 * Holds what is known about one BLE device: its id, name, optional service list and characteristic
 * map, and a connected flag, the only field that can change after construction.
 */
package device.connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceRecord {
    public final String deviceId;
    public final String deviceName;
    public final List services;
    public final Map characteristics;
    public boolean connected = false;

    public DeviceRecord(String deviceId, String deviceName, ArrayList services, HashMap characteristics) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.services = services;
        this.characteristics = characteristics;
    }
}
