package connected.services;

import java.util.ArrayList;
import java.util.List;
import support.Preconditions;

/**
 * The partners list is kept as passed in and is not copied.
 */
public final class ConnectedServices {

    public final String userId;
    public final List<ConnectedServicePartner> partners;

    public ConnectedServices(String userId, ArrayList<ConnectedServicePartner> partners) {
        this.userId = userId;
        this.partners = partners;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectedServices)) {
            return false;
        }
        ConnectedServices other = (ConnectedServices) o;
        if (!Preconditions.areEqual(userId, other.userId)) {
            return false;
        }
        if (!Preconditions.areEqual(partners, other.partners)) {
            return false;
        }
        return true;
    }

    /**
     * With userId null and partners an empty list, the result is 0*31 + 1 = 1, because an empty
     * List hashes to 1.
     */
    @Override
    public final int hashCode() {
        int result = (userId == null ? 0 : userId.hashCode()) * 31;
        return result + (partners != null ? partners.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "KTSolraLia(userId=" + userId + ", partners=" + partners + ")";
    }
}
