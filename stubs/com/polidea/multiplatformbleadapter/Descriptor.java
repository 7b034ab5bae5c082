// Stand-in for the BLE adapter library's descriptor record (com.polidea.multiplatformbleadapter, not served),
// written from its callers (app/support/AppUtils.characteristicFromMap builds it; JsonConverters.descriptorToJson
// and MessengerIpcClient read it). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * One descriptor of a characteristic: the ids and UUIDs of its characteristic and service, the
 * device it belongs to (may be null), the GATT descriptor, its own id and UUID, and its value
 * (null until one is read or set).
 */
public class Descriptor {
    public final int a;
    public final int b;
    public final UUID c;
    public final UUID d;
    public final String e;
    public final BluetoothGattDescriptor f;
    public final int g;
    public final UUID h;
    public byte[] i;

    public Descriptor(int characteristicId, int serviceId, UUID characteristicUuid, UUID serviceUuid,
               String deviceIdentifier, BluetoothGattDescriptor descriptor, int descriptorId,
               UUID descriptorUuid) {
        this.a = characteristicId;
        this.b = serviceId;
        this.c = characteristicUuid;
        this.d = serviceUuid;
        this.e = deviceIdentifier;
        this.f = descriptor;
        this.g = descriptorId;
        this.h = descriptorUuid;
    }
}
