/*
 * Pairs a numeric device id with its PropertyInfoModel; both fields are final and set once in the
 * constructor.
 */
package app.geofence3;

import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoModel;

public final class DevicePropertyEntry {
    public final int deviceId;
    public final PropertyInfoModel propertyInfo;

    public DevicePropertyEntry(int deviceId, PropertyInfoModel propertyInfo) {
        this.deviceId = deviceId;
        this.propertyInfo = propertyInfo;
    }
}
