/*
 * Runs a Bluetooth LE scan through the BluetoothLeScanner API. startScan turns each ScanFilterSpec
 * into a platform ScanFilter and the ScanSettings2 values into platform ScanSettings, then starts
 * the scan with the given callback. stopScan stops the scan registered with that same callback.
 * createEmitter passes this operation and the observer to a ClipRowHolder.
 */
package ble.scan;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build.VERSION_CODES;

import java.util.ArrayList;
import java.util.List;

import app.ble.BluetoothAdapterWrapper;
import renmevex.DismissListener;
import logging.DebugLog;
import scanner.ScanFilterSpec;
import options.ScanSettings2;
import rx.Emitter;
import scanner.ScanConfig;
import scanner.ScanPlatform;

public final class BleScanOperation extends ScanOperation {

    public final ScanPlatform scanPlatform;
    public final ScanSettings2 scanSettings;
    public final DismissListener resultFilter;
    public final ScanFilterSpec[] scanFilters;
    public final ScanConfig platformSettings;

    public BleScanOperation(BluetoothAdapterWrapper adapterWrapper, ScanPlatform scanPlatform, ScanConfig platformSettings, ScanSettings2 scanSettings, DismissListener resultFilter, ScanFilterSpec[] scanFilters) {
        super(adapterWrapper);
        this.scanPlatform = scanPlatform;
        this.scanSettings = scanSettings;
        this.resultFilter = resultFilter;
        this.scanFilters = scanFilters;
        this.platformSettings = platformSettings;
    }

    @Override
    public final Object createEmitter(Emitter observer) {
        return new ClipRowHolder(this,observer);
    }

    @Override
    public final boolean startScan(BluetoothAdapterWrapper adapterWrapper, Object callback) {
        // The callback must be a ScanCallback, or this cast throws.
        ScanCallback scanCallback = (ScanCallback) callback;


        // Stays null when there are no specs or the array is empty, which starts the scan without
        // filters.
        List<ScanFilter> filters = null;
        if (scanFilters != null && scanFilters.length > 0) {
            filters = new ArrayList<ScanFilter>(scanFilters.length);
            for (ScanFilterSpec scanFilterSpec : scanFilters) {
                ScanFilter.Builder builder = new ScanFilter.Builder();
                // Service data is set only when a service data UUID is present; address, name,
                // manufacturer data and service UUID are always taken from the spec.
                if (scanFilterSpec.serviceDataUuid != null) {
                    builder.setServiceData(scanFilterSpec.serviceDataUuid, scanFilterSpec.serviceData, scanFilterSpec.serviceDataMask);
                }
                ScanFilter scanFilter = builder
                        .setDeviceAddress(scanFilterSpec.deviceAddress)
                        .setDeviceName(scanFilterSpec.deviceName)
                        .setManufacturerData(scanFilterSpec.manufacturerId, scanFilterSpec.manufacturerData, scanFilterSpec.manufacturerDataMask)
                        .setServiceUuid(scanFilterSpec.serviceUuid, scanFilterSpec.serviceUuidMask)
                        .build();
                filters.add(scanFilter);
            }
        }

        ScanSettings.Builder builder = new ScanSettings.Builder();
        // The callback type, match mode and match count setters exist only from API 23 (M); below
        // that the platform defaults apply. The version checked is platformSettings.sdkVersion,
        // not the running build.
        if (platformSettings.sdkVersion >= VERSION_CODES.M)
            builder
                    .setCallbackType(scanSettings.callbackType)
                    .setMatchMode(scanSettings.matchMode)
                    .setNumOfMatches(scanSettings.numOfMatches);
        ScanSettings scanSettings2 = builder
                .setReportDelay(scanSettings.reportDelay)
                .setScanMode(scanSettings.scanMode)
                .build();

        adapterWrapper.adapter.getBluetoothLeScanner().startScan(filters, scanSettings2, scanCallback);

        // Always reports success here; the platform reports scan failures through the ScanCallback
        // instead.
        return true;
    }



    @Override
    public final void stopScan(BluetoothAdapterWrapper adapterWrapper, Object callback) {
        ScanCallback scanCallback = (ScanCallback) callback;
        BluetoothLeScanner bluetoothLeScanner = adapterWrapper.adapter.getBluetoothLeScanner();
        // The platform returns no scanner while Bluetooth is off, so the stop is skipped with a
        // warning.
        if (bluetoothLeScanner == null) {
            DebugLog.warn("Cannot perform BluetoothLeScanner.stopScan(ScanCallback) because scanner is unavailable (Probably adapter is off)");
        } else {
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }
}
