package connection;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/** The services that a service discovery found, in the order the device gave them. */
public final class DiscoveredServices {
    public final List<BluetoothGattService> services;

    public DiscoveredServices(List<BluetoothGattService> services) {
        this.services = new ArrayList<>(services);
    }
}
