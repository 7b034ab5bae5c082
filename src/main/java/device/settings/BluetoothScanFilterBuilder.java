/*
 * Collects Bluetooth scan filter criteria in loosely typed public fields and converts them into a
 * ScanFilterSpec.
 */
package device.settings;

import android.os.ParcelUuid;

import java.io.Serializable;

import scanner.ScanFilterSpec;

public final class BluetoothScanFilterBuilder {
    public int manufacturerId;
    public Serializable manufacturerData;
    public Serializable manufacturerMask;
    public Object name;
    public Object address;
    public Object serviceUuid;
    public Object masterUuid;
    public Object solicitationUuid;
    public Serializable serviceData;
    public Serializable serviceMask;

    /**
     * Only an argument of 1 sets manufacturerId to -1; any other value leaves it at 0 and fills
     * address and name with new DeviceState objects instead.
     */
    public BluetoothScanFilterBuilder(int i) {
        if (i != 1) {
            this.address = new DeviceState();
            this.name = new DeviceState();
            return;
        }
        this.manufacturerId = -1;
    }

    /**
     * Casts each field to the type the ScanFilterSpec constructor takes; null fields pass through
     * the casts unchanged.
     */
    public ScanFilterSpec build() {
        return new ScanFilterSpec((String) this.name, (String) this.address, (ParcelUuid) this.serviceUuid, (ParcelUuid) this.masterUuid, (ParcelUuid) this.solicitationUuid, (byte[]) this.serviceData, (byte[]) this.serviceMask, this.manufacturerId, (byte[]) this.manufacturerData, (byte[]) this.manufacturerMask);
    }
}
