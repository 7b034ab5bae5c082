/*
 * Holds one connected-service device and its location as six public final strings. Two instances
 * are equal when all six fields match under Preconditions.areEqual, and hashCode covers the same
 * six fields so that equal devices hash alike.
 */
package connected.services;

import support.Preconditions;
import util.Hashing;

public final class ConnectedServiceDevice {

    public final String deviceId;
    public final String deviceName;
    public final String deviceMac;
    public final String deviceClass;
    public final String locationId;
    public final String locationName;

    public ConnectedServiceDevice(String deviceId, String deviceName, String deviceMac, String deviceClass,
            String locationId, String locationName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceClass = deviceClass;
        this.locationId = locationId;
        this.locationName = locationName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectedServiceDevice)) {
            return false;
        }
        ConnectedServiceDevice other = (ConnectedServiceDevice) o;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch.
        if (!Preconditions.areEqual(deviceId, other.deviceId)) {
            return false;
        }
        if (!Preconditions.areEqual(deviceName, other.deviceName)) {
            return false;
        }
        if (!Preconditions.areEqual(deviceMac, other.deviceMac)) {
            return false;
        }
        if (!Preconditions.areEqual(deviceClass, other.deviceClass)) {
            return false;
        }
        if (!Preconditions.areEqual(locationId, other.locationId)) {
            return false;
        }
        if (!Preconditions.areEqual(locationName, other.locationName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null field adds 0. The running total is multiplied by 31 after each of the first five
        // fields. Example: if only locationName is "a" and the rest are null, every step stays 0
        // and the result is "a".hashCode(), which is 97.
        int result = (deviceId == null ? 0 : deviceId.hashCode()) * 31;
        result = (result + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
        result = (result + (deviceMac == null ? 0 : deviceMac.hashCode())) * 31;
        result = (result + (deviceClass == null ? 0 : deviceClass.hashCode())) * 31;
        result = (result + (locationId == null ? 0 : locationId.hashCode())) * 31;
        return result + (locationName != null ? locationName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text starts with the label KTConnectedServiceDevice, not the class name.
        // Hashing.appendAndBuild receives the builder, locationName and the closing parenthesis.
        return Hashing.appendAndBuild(new StringBuilder("KTConnectedServiceDevice(deviceId=").append(deviceId)
                .append(", deviceName=").append(deviceName)
                .append(", deviceMac=").append(deviceMac).append(", deviceClass=").append(deviceClass)
                .append(", locationId=").append(locationId)
                .append(", locationName="), locationName, ")");
    }
}
