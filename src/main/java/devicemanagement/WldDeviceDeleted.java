/*
 * Immutable value holding one device id that is checked for null, with equality, hash and string
 * form all taken from that id alone.
 */
package devicemanagement;

import support.Preconditions;

public final class WldDeviceDeleted {
    public final String deviceId;

    public WldDeviceDeleted(String deviceId) {
        Preconditions.checkNotNull(deviceId, "deviceId");

        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; any other object must be a WldDeviceDeleted
        // with an equal id.
        if (this != obj) {
            if (!(obj instanceof WldDeviceDeleted)) {
                return false;
            }
            WldDeviceDeleted other = (WldDeviceDeleted) obj;
            if (!Preconditions.areEqual(this.deviceId, other.deviceId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.deviceId.hashCode();
    }

    @Override
    public String toString() {
        return "WldDeviceDeleted(deviceId=" + this.deviceId + ")";
    }
}
