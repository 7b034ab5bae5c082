package ble.transaction;

import com.polidea.multiplatformbleadapter.s_2;

import java.util.ArrayList;
import java.util.List;

public final class DiscoveredServices {
    public final s_2 device;
    public final List serviceUuids;

    /**
     * Stores the given list itself, so later changes to that list show through.
     */
    public DiscoveredServices(s_2 device, ArrayList serviceUuids) {
        this.device = device;
        this.serviceUuids = serviceUuids;
    }
}
