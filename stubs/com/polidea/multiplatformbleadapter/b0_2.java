// Stand-in for the BLE adapter library's service record (com.polidea.multiplatformbleadapter, not served),
// written from its caller (JsonConverters.servicesToJson reads its id and UUID). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothGattService;

/**
 * One GATT service of a connected device: the id the adapter gave it and the GATT service.
 */
public class b0_2 {
    public final int a;
    public final BluetoothGattService b;

    public b0_2(int serviceId, BluetoothGattService service) {
        this.a = serviceId;
        this.b = service;
    }

    /** The service's UUID. */
    public java.util.UUID c() {
        return b.getUuid();
    }
}
