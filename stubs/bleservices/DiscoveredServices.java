// Stand-in for the BLE adapter library's discovered-services record (the adapter's internals, not served by any
// registry), written from prefs/ServiceProvider, which builds it from BluetoothGatt.getServices().
package bleservices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The GATT services a peripheral reported, in the order it reported them.
 */
public final class DiscoveredServices {
    public final List<BluetoothGattService> services;

    public DiscoveredServices(List<BluetoothGattService> services) {
        this.services = Collections.unmodifiableList(new ArrayList<>(services));
    }
}
