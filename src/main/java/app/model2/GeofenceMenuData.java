/*
 * Holds one geofence menu row as a value: a view type, a location device card and a nullable
 * enabled flag, with equality, hashing and text output over all three fields.
 */
package app.model2;

import app.card.SortableCard;

import support.Preconditions;

public final class GeofenceMenuData {
    public final int viewType;
    public final SortableCard locationDevice;
    public final Boolean geofenceEnabled;

    public GeofenceMenuData(int viewType, SortableCard locationDevice, Boolean geofenceEnabled) {
        this.viewType = viewType;
        this.locationDevice = locationDevice;
        this.geofenceEnabled = geofenceEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeofenceMenuData)) {
            return false;
        }
        if (this.viewType != ((GeofenceMenuData) other).viewType) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this.locationDevice, ((GeofenceMenuData) other).locationDevice)) {
            return false;
        }
        if (!Preconditions.equalsNullSafe(this.geofenceEnabled, ((GeofenceMenuData) other).geofenceEnabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a multiplier of 31 and counts null fields as 0. For example,
        // viewType 2, a null card and Boolean.TRUE give (0 + 2 * 31) * 31 + 1231 = 3153.
        int result = Integer.hashCode(this.viewType);
        int hashCode = this.locationDevice == null ? 0 : this.locationDevice.hashCode();
        int result2 = result * 31;
        int result3 = (hashCode + result2) * 31;
        Boolean bool = this.geofenceEnabled;
        return (bool != null ? bool.hashCode() : 0) + result3;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: the output reads mViewType, mLocationDevice and
        // isGeofenceEnable.
        return "GeofenceMenuDataModel(mViewType=" + this.viewType + ", mLocationDevice=" + this.locationDevice + ", isGeofenceEnable=" + this.geofenceEnabled + ")";
    }
}
