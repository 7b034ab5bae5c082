// Stand-in for the BLE adapter library's error callback (com.polidea.multiplatformbleadapter, not served),
// written from the classes that implement it (ble/callbacks/*ErrorCallback, Result*). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import errors.BleError;

/**
 * Called once with the error when a BLE operation fails.
 */
public interface OnErrorCallback {
    void a(BleError bleError);
}
