// Stand-in for the BLE adapter library's characteristic record (com.polidea.multiplatformbleadapter, not served),
// written from its callers (app/support/AppUtils.characteristicToJson, MessengerIpcClient, BleMessageHandler,
// ble/transaction/DiscoveredServices). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * One characteristic of a connected device: its id, the GATT characteristic (properties, UUID)
 * and the last value read or notified, null when there is none.
 */
public class Characteristic {
    public int a;
    public byte[] e;
    public BluetoothGattCharacteristic f;

    /** The characteristic's UUID, as the GATT characteristic gives it. */
    public UUID b() {
        return f.getUuid();
    }
}
