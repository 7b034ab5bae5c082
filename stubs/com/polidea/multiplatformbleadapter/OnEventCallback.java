// Stand-in for the BLE adapter library's event callback (com.polidea.multiplatformbleadapter, not served),
// written from ble/transaction/BleMessageHandler, which calls it with connection states, characteristic
// updates and scan results. No real radio is behind it.
package com.polidea.multiplatformbleadapter;

/**
 * Called with each event of a subscription (a connection state, a characteristic update, a scan
 * result) as it arrives.
 */
public interface OnEventCallback {
    void a(Object event);
}
