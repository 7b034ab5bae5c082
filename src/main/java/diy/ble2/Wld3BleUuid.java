package diy.ble2;

import java.util.UUID;

/**
 * BLE UUIDs of the water leak detector's (WLD3) setup link. DISCOVER_CMD is the service the
 * detector advertises while it waits to be set up; the setup scan is filtered to it. Its value is
 * shown nowhere else in the app or in the BLE stand-ins, so it is defined here, once (a 16-bit id
 * on the Bluetooth base UUID, like the other devices' setup services); a device stand-in must
 * advertise the same. The command characteristics are app.diy.setup4.BleCharacteristic's.
 */
public enum Wld3BleUuid {
    DISCOVER_CMD(UUID.fromString("0000a400-0000-1000-8000-00805f9b34fb"));

    private final UUID mUUID;

    Wld3BleUuid(UUID uuid) {
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }
}
