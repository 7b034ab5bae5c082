/*
 * Holds a Characteristic together with an untyped list, both set once by the constructor and
 * exposed as public final fields.
 */
package ble.transaction;

import com.polidea.multiplatformbleadapter.Characteristic;

import java.util.ArrayList;
import java.util.List;

public final class DiscoveredServices {
    public final Characteristic device;
    public final List serviceUuids;

    public DiscoveredServices(Characteristic device, ArrayList serviceUuids) {
        this.device = device;
        this.serviceUuids = serviceUuids;
    }
}
