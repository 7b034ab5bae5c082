/*
 * Runs a scan through the legacy BluetoothAdapter.startLeScan API. createEmitter builds a
 * LeScanEmitter, which implements LeScanCallback. Both start and stop cast their callback to that
 * interface, so they need an object of that kind. startScan returns the platform's result, false
 * when the scan could not start.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;

import app.ble.BluetoothAdapterWrapper;
import renmevex.DismissListener;
import rx.Emitter;
import scanner.ScanPlatform;

public final class LeScanOperation extends ScanOperation {

    public final ScanPlatform adapterHolder;
    public final DismissListener resultFilter;

    public LeScanOperation(BluetoothAdapterWrapper adapterWrapper, ScanPlatform adapterHolder, DismissListener resultFilter) {
        super(adapterWrapper);
        this.adapterHolder = adapterHolder;
        this.resultFilter = resultFilter;
    }

    @Override
    public final Object createEmitter(Emitter observer) {
        return new LeScanEmitter(this,observer);
    }

    @Override
    public final boolean startScan(BluetoothAdapterWrapper adapterWrapper, Object callback) {
        BluetoothAdapter.LeScanCallback leScanCallback = (BluetoothAdapter.LeScanCallback) callback;

        return adapterWrapper.adapter.startLeScan(leScanCallback);
    }

    @Override
    public final void stopScan(BluetoothAdapterWrapper adapterWrapper, Object callback) {
        BluetoothAdapter.LeScanCallback leScanCallback = (BluetoothAdapter.LeScanCallback) callback;
        // Must get the same callback instance that was passed to startScan, or the platform does
        // not stop that scan.
        adapterWrapper.adapter.stopLeScan(leScanCallback);
    }
}
