/*
 * Immutable value for one row of a device list: a required row type, an optional card
 * configuration and an integer title resource id. Two rows are equal when all three fields match,
 * and hashCode and toString are built from the same three fields.
 */
package devicelist;

import app.card.CardConfig;

import support.Preconditions;

public final class AddNewDeviceRowData {
    public final CardConfig deviceDetails;
    public final DeviceRowType type;
    public final int titleResId;

    public AddNewDeviceRowData(DeviceRowType deviceRowType, CardConfig cardConfig, int n) {
        // Only the type is checked; a null card config is accepted, which is why equals and
        // hashCode both tolerate it.
        Preconditions.checkNotNullParameter(deviceRowType, "mType");
        this.type = deviceRowType;
        this.deviceDetails = cardConfig;
        this.titleResId = n;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AddNewDeviceRowData)) {
            return false;
        }
        AddNewDeviceRowData other = (AddNewDeviceRowData)object;
        if (this.type != other.type) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceDetails, other.deviceDetails)) {
            return false;
        }
        return this.titleResId == other.titleResId;
    }

    public final int hashCode() {
        int n = this.type.hashCode();
        Object object = this.deviceDetails;
        // Standard 31-multiplier fold. A null config contributes 0, so the hash is
        // type.hashCode()*961 + titleResId*1 plus 0 for that slot.
        n = n * 31 + (object == null ? 0 : ((CardConfig)object).hashCode());
        return n * 31 + Integer.hashCode(this.titleResId);
    }

    public final String toString() {
        return "AddNewDeviceRowData(mType=" + this.type + ", mDeviceDetails=" + this.deviceDetails + ", mTitleResId=" + this.titleResId + ")";
    }
}
