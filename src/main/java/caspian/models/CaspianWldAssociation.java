/*
 * Immutable value that pairs a device ID and a device type with a boolean status, compared and
 * hashed on all three fields.
 */
package caspian.models;

import support.Preconditions;

public final class CaspianWldAssociation {
    public final String deviceID;
    public final boolean status;
    public final String deviceType;

    public CaspianWldAssociation(String deviceID, String deviceType, boolean status) {
        Preconditions.checkNotNull(deviceID, "deviceID");
        Preconditions.checkNotNull(deviceType, "deviceType");
        this.deviceID = deviceID;
        this.status = status;
        this.deviceType = deviceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaspianWldAssociation)) {
            return false;
        }
        CaspianWldAssociation caspianWldAssociation = (CaspianWldAssociation) obj;
        // Each !(areEqual(...) ^ true) is simply the areEqual result, so this is true only when
        // both strings match and the status flags are the same.
        return !(Preconditions.areEqual(this.deviceID, caspianWldAssociation.deviceID) ^ true) && this.status == caspianWldAssociation.status && !(Preconditions.areEqual(this.deviceType, caspianWldAssociation.deviceType) ^ true);
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme over deviceID, status (1 or 0) and deviceType. Both
        // strings are dereferenced directly, after the constructor has passed each one to
        // checkNotNull.
        return (((this.deviceID.hashCode() * 31) + (this.status ? 1 : 0)) * 31) + this.deviceType.hashCode();
    }

    @Override
    public String toString() {
        return "CaspianWldAssociation(deviceID=" + this.deviceID + ", status=" + this.status + ", deviceType=" + this.deviceType + ')';
    }
}
