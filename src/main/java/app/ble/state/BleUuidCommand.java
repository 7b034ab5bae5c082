package app.ble.state;

import java.util.UUID;

/**
 * BLE UUIDs of the water valve's setup link. DISCOVER_CMD is the service the valve advertises
 * while it waits to be set up; the setup scan is filtered to it. Its value is shown nowhere else
 * in the app or in the BLE stand-ins, so it is defined here, once (a 16-bit id on the Bluetooth
 * base UUID, like the other devices' setup services); a device stand-in must advertise the same.
 */
public enum BleUuidCommand {
    DISCOVER_CMD(UUID.fromString("0000a300-0000-1000-8000-00805f9b34fb"));

    private final UUID mUUID;

    BleUuidCommand(UUID uuid) {
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }
}
