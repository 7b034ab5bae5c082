// Stand-in for the BLE adapter library's scan result (com.polidea.multiplatformbleadapter, not served),
// written from ble/transaction/BleMessageHandler, which builds one per reported advertisement.
// No real radio is behind it.
package com.polidea.multiplatformbleadapter;

import app.geo.ComponentHost;

/**
 * One device seen by a scan: its id, advertised name, signal strength, MTU (-1 when not
 * connected) and advertisement data.
 */
public class a0_2 {
    public final String deviceId;
    public final String deviceName;
    public final Integer rssi;
    public final Integer mtu;
    public final ComponentHost advertisementData;

    public a0_2(String deviceId, String deviceName, Integer rssi, Integer mtu, ComponentHost advertisementData) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.rssi = rssi;
        this.mtu = mtu;
        this.advertisementData = advertisementData;
    }
}
