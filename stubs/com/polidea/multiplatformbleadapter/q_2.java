// Stand-in for the BLE adapter library's GATT connection (com.polidea.multiplatformbleadapter, not served),
// written from prefs/ServiceProvider, which reads the connected BluetoothGatt from it. No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothGatt;

/**
 * A connection to one peripheral: e is its BluetoothGatt.
 */
public class q_2 {
    public final BluetoothGatt e;

    public q_2(BluetoothGatt gatt) {
        this.e = gatt;
    }
}
