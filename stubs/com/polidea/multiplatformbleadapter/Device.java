// Stand-in for the BLE adapter library's device record (com.polidea.multiplatformbleadapter, not served),
// written from its callers (LyricHelper.serializeBleDevices reads id and name). No real radio is behind it.
package com.polidea.multiplatformbleadapter;

/**
 * A BLE peripheral the adapter knows: its id (the address) and its advertised name, null when it
 * advertises none.
 */
public class Device {
    public final String id;
    public final String name;

    public Device(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "Device{id=" + id + ", name=" + name + "}";
    }
}
