/*
 * Holds one device's id and name as an immutable row for the device list, with value equality over
 * both fields.
 */
package connecteddevices;

import app.deviceflow.LogUtils;

public final class DeviceData {
    public final String deviceId;
    public final String deviceName;

    public DeviceData(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceData)) {
            return false;
        }
        DeviceData deviceData = (DeviceData) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceId, deviceData.deviceId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceName, deviceData.deviceName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both hashes as id hash times 31 plus name hash, consistent with equals. Unlike
        // equals, it throws NullPointerException if either field is null.
        return (this.deviceId.hashCode() * 31) + this.deviceName.hashCode();
    }

    @Override
    public final String toString() {
        // Passes the builder, the name and a closing ')' to a helper to finish the text.
        return LogUtils.appendStringAndChar(new StringBuilder("DeviceData(deviceID=").append(this.deviceId).append(", deviceName="), this.deviceName, ')');
    }
}
