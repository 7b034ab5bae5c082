// Stand-in for the BLE adapter library's connection state (com.polidea.multiplatformbleadapter, not served),
// written from its callers (device/connection/ConnectionStateHandler, DeviceDiscoveryHandler). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

/**
 * The state of the link to one peripheral, as the adapter reports it.
 */
public enum ConnectionState2 {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
