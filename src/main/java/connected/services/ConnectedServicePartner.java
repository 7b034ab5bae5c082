/*
 * Groups a partner's identity with the list of ConnectedServiceDevice entries linked to it. equals
 * and hashCode both take in the device list, so two partners match only if their lists also match.
 */
package connected.services;

import java.util.ArrayList;
import java.util.List;
import support.Preconditions;

public final class ConnectedServicePartner {

    public final String partnerId;
    public final String partnerApplicationId;
    public final String partnerName;
    public final List<ConnectedServiceDevice> devices;

    public ConnectedServicePartner(String partnerId, String partnerApplicationId, String partnerName,
            ArrayList<ConnectedServiceDevice> devices) {
        this.partnerId = partnerId;
        this.partnerApplicationId = partnerApplicationId;
        this.partnerName = partnerName;
        // The list reference is kept exactly as passed, with no copy. Later changes to the
        // caller's list therefore show up here and change equals and hashCode results.
        this.devices = devices;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectedServicePartner)) {
            return false;
        }
        ConnectedServicePartner other = (ConnectedServicePartner) o;
        if (!Preconditions.areEqual(partnerId, other.partnerId)) {
            return false;
        }
        if (!Preconditions.areEqual(partnerApplicationId, other.partnerApplicationId)) {
            return false;
        }
        if (!Preconditions.areEqual(partnerName, other.partnerName)) {
            return false;
        }
        // By the List contract, list equality compares elements in order, so equality depends on
        // each ConnectedServiceDevice.equals.
        if (!Preconditions.areEqual(devices, other.devices)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This follows the same scheme as ConnectedServiceDevice: a null field adds 0, and the
        // total is multiplied by 31 between fields. The last term is the list's own hashCode,
        // which by the List contract is built from the element hashes.
        int result = (partnerId == null ? 0 : partnerId.hashCode()) * 31;
        result = (result + (partnerApplicationId == null ? 0 : partnerApplicationId.hashCode())) * 31;
        result = (result + (partnerName == null ? 0 : partnerName.hashCode())) * 31;
        return result + (devices != null ? devices.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "KTConnectedServicePartner(partnerId=" + partnerId + ", partnerApplicationId=" + partnerApplicationId
                + ", partnerName=" + partnerName + ", devices=" + devices + ")";
    }
}
