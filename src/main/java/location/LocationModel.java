package location;

import java.util.ArrayList;
import java.util.List;

/**
 * One location as the security set-up screens count it: the Z-Wave locks and switches that the
 * location's security devices report.
 */
public final class LocationModel {
    public final String locationId;
    public final List locks = new ArrayList();
    public final List switches = new ArrayList();

    public LocationModel(String locationId) {
        this.locationId = locationId;
    }
}
