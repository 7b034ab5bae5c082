/*
 * Holds a BluetoothAdapter that may be null; isEnabled reports false for a null adapter instead of
 * throwing.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothAdapterWrapper {
    public final BluetoothAdapter adapter;

    public BluetoothAdapterWrapper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isEnabled() {
        return this.adapter != null && this.adapter.isEnabled();
    }

}
