// Stand-in for the BLE scanning library's scan filter record (not served by any registry), written from
// device/settings/BluetoothScanFilterBuilder, which builds it, and ble/scan/BleScanOperation, which turns it
// into the platform's ScanFilter.
package scanner;

import android.os.ParcelUuid;

/**
 * What one scan filter matches: device name and address, a service UUID (with mask), the data of
 * one service, and manufacturer data (with mask). A null field matches anything.
 */
public final class ScanFilterSpec {
    public final String deviceName;
    public final String deviceAddress;
    public final ParcelUuid serviceUuid;
    public final ParcelUuid serviceUuidMask;
    public final ParcelUuid serviceDataUuid;
    public final byte[] serviceData;
    public final byte[] serviceDataMask;
    public final int manufacturerId;
    public final byte[] manufacturerData;
    public final byte[] manufacturerDataMask;

    public ScanFilterSpec(String deviceName, String deviceAddress, ParcelUuid serviceUuid,
                          ParcelUuid serviceUuidMask, ParcelUuid serviceDataUuid, byte[] serviceData,
                          byte[] serviceDataMask, int manufacturerId, byte[] manufacturerData,
                          byte[] manufacturerDataMask) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
        this.serviceUuidMask = serviceUuidMask;
        this.serviceDataUuid = serviceDataUuid;
        this.serviceData = serviceData;
        this.serviceDataMask = serviceDataMask;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.manufacturerDataMask = manufacturerDataMask;
    }
}
