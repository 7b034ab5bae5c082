/*
 * Receives legacy Bluetooth LE scan callbacks and turns each raw advertisement into a ScanRecord.
 * Parsing walks the record's length-type-value structures and collects service UUIDs, manufacturer
 * data, service data, flags, TX power and local name. The ScanRecord is wrapped with the device,
 * the RSSI and a nanoTime timestamp in a ScanResult2. That result goes to the observer only if the
 * owning LeScanOperation's resultFilter accepts it. A record that fails to parse still yields a
 * ScanRecord that holds only the raw bytes.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import advertising.ScanRecord;
import app.ble.BluetoothUuidUtils;
import logging.DebugLog;
import options.CallbackType;
import rx.Emitter;
import scanner.ScanResult2;

public final class LeScanEmitter implements BluetoothAdapter.LeScanCallback {

    public final LeScanOperation operation;
    public final Emitter observer;
    
    public LeScanEmitter(LeScanOperation operation, Emitter observer){
        this.operation = operation;
        this.observer = observer;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        ScanRecord parsedRecord;
        // A null record produces a ScanResult2 with no ScanRecord.
        if (scanRecord == null) {
            parsedRecord = null;
        } else {
            ArrayList<ParcelUuid> serviceUuids = new ArrayList<>();
            SparseArray<byte[]> manufacturerData = new SparseArray<>();
            HashMap<ParcelUuid, byte[]> serviceData = new HashMap<>();
            // MIN_VALUE for TX power and -1 for flags remain when the record lacks those fields,
            // matching the values used in the fallback below.
            int txPowerLevel = Integer.MIN_VALUE;
            String localName = null;
            int advertiseFlag = -1;
            int currentPos = 0;
            try {
                // Each AD structure is a length byte, a type byte and (length - 1) data bytes.
                int dataLength;
                int dataStart;
                // Worked example: at currentPos 0, the bytes 0x03 0x03 0x12 0x34 give dataLength
                // 3, reduced to 2 data bytes, and dataStart 2, so the next structure starts at 4.
                for (; currentPos < scanRecord.length; currentPos = dataStart + dataLength) {
                    int typePos = currentPos + 1;
                    dataLength = scanRecord[currentPos] & 0xff;
                    // A zero length byte ends parsing, which also stops the loop at zero padding
                    // after the last structure.
                    if (dataLength == 0) {
                        break;
                    }
                    dataLength--;
                    dataStart = typePos + 1;
                    int fieldType = scanRecord[typePos] & 0xff;
                    if (fieldType != 22) {
                        if (fieldType != 255) {
                            switch (fieldType) {
                                case 1:
                                    advertiseFlag = scanRecord[dataStart] & 0xff;
                                    break;
                                case 2:
                                case 3:
                                    // The width argument splits the data into 2-, 4- or 16-byte
                                    // UUIDs for types 2 and 3, 4 and 5, and 6 and 7 respectively.
                                    BluetoothUuidUtils.addUuidsFromBytes(scanRecord, dataStart, dataLength, 2, serviceUuids);
                                    break;
                                case 4:
                                case 5:
                                    BluetoothUuidUtils.addUuidsFromBytes(scanRecord, dataStart, dataLength, 4, serviceUuids);
                                    break;
                                case 6:
                                case 7:
                                    BluetoothUuidUtils.addUuidsFromBytes(scanRecord, dataStart, dataLength, 16, serviceUuids);
                                    break;
                                case 8:
                                case 9:
                                    {
                                        byte[] nameBytes = new byte[dataLength];
                                        System.arraycopy(scanRecord, dataStart, nameBytes, 0, dataLength);
                                        // Decoded with the platform default charset.
                                        localName = new String(nameBytes);
                                        break;
                                    }
                                case 10:
                                    // Read without masking, so the byte is sign-extended and
                                    // negative power levels stay negative.
                                    txPowerLevel = scanRecord[dataStart];
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Manufacturer specific data: little-endian manufacturer id, then the payload.
                            int manufacturerId = ((scanRecord[dataStart + 1] & 0xff) << 8) + (scanRecord[dataStart] & 0xff);
                            int payloadLength = dataLength - 2;
                            byte[] payload = new byte[payloadLength];
                            System.arraycopy(scanRecord, dataStart + 2, payload, 0, payloadLength);
                            // A later structure with the same manufacturer id replaces the earlier
                            // payload.
                            manufacturerData.put(manufacturerId, payload);
                        }
                    } else {
                        // Service data: 16-bit service UUID, then the payload.
                        byte[] uuidBytes = new byte[2];
                        System.arraycopy(scanRecord, dataStart, uuidBytes, 0, 2);
                        ParcelUuid uuid = BluetoothUuidUtils.uuidFromBytes(uuidBytes);
                        int payloadLength = dataLength - 2;
                        byte[] payload = new byte[payloadLength];
                        System.arraycopy(scanRecord, dataStart + 2, payload, 0, payloadLength);
                        // Likewise, a repeated service UUID keeps only the last payload.
                        serviceData.put(uuid, payload);
                    }
                }
                // An empty UUID list is passed as null.
                ArrayList<ParcelUuid> uuids = serviceUuids.isEmpty() ? null : serviceUuids;
                parsedRecord = new ScanRecord(uuids, manufacturerData, serviceData, advertiseFlag, txPowerLevel, localName, scanRecord);
            } catch (Exception e) {
                DebugLog.log(6, e, "unable to parse scan record: " + Arrays.toString(scanRecord));
                parsedRecord = new ScanRecord(null, null, null, -1, Integer.MIN_VALUE, null, scanRecord);
            }
        }
        // The timestamp is taken at delivery time. The legacy API gives no callback type, so it is
        // marked unspecified.
        ScanResult2 scanResult2 = new ScanResult2(bluetoothDevice, rssi, System.nanoTime()
                , parsedRecord
                , CallbackType.CALLBACK_TYPE_UNSPECIFIED
        );

        // Results the filter rejects are dropped without notice.
        if(operation.resultFilter.accept(scanResult2))
            observer.onNext(scanResult2);
    }
}
