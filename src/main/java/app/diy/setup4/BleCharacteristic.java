/*
 * Maps the two BLE characteristic UUIDs, one for writing commands and one for reading them, to
 * enum constants, and maps a UUID back to its constant.
 */
package app.diy.setup4;

import java.util.UUID;

/**
 * BLE Characteristic definition
 */
public enum BleCharacteristic {
    WRITE_CMD(UUID.fromString("0000B835-0000-1000-8000-00805F9B34FB")),
    READ_CMD(UUID.fromString("0000B836-0000-1000-8000-00805F9B34FB"));

    private UUID mUUID;

    BleCharacteristic(UUID uuid) {
        mUUID = uuid;
    }

    /**
     * Scans the constants in order and compares by UUID equality. Returns null when the UUID
     * matches neither constant.
     */
    public static BleCharacteristic fromString(UUID uuid) {
        for(BleCharacteristic enumUUID : BleCharacteristic.values()) {
            if(enumUUID.getUUID().equals(uuid))
                return enumUUID;
        }

        return null;
    }

    public UUID getUUID() {
        return mUUID;
    }
}
