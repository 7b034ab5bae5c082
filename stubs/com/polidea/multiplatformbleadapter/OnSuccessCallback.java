// Stand-in for the BLE adapter library's success callback (com.polidea.multiplatformbleadapter, not served),
// written from the classes that implement it (ble/callbacks/BooleanCallback, app/core/MessengerIpcClient) and
// from ble/transaction/TransactionClient, which is handed one. No real radio is behind it.
package com.polidea.multiplatformbleadapter;

/**
 * Called once with the result when a BLE operation succeeds.
 */
public interface OnSuccessCallback {
    void b(Object value);
}
