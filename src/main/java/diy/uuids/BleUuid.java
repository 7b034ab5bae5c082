/*
 * Names the GATT characteristic UUIDs used in BLE device setup: software, device id, networks, key
 * and nonce exchange, Wi-Fi and cloud state, credentials, PINs, registration and cloud connection.
 * Each constant wraps one parsed UUID. fromString maps a UUID read from a device back to its
 * constant.
 */
package diy.uuids;

import java.util.UUID;

public enum BleUuid {

    UUID_SW(UUID.fromString("0000b801-0000-1000-8000-00805f9b34fb")),
    UUID_DEVICE_ID(UUID.fromString("0000b804-0000-1000-8000-00805f9b34fb")),
    UUID_NETWORKS(UUID.fromString("0000b821-0000-1000-8000-00805f9b34fb")),

    UUID_PUBLIC_KEY(UUID.fromString("0000b831-0000-1000-8000-00805f9b34fb")),
    UUID_PHONE_NONCE(UUID.fromString("0000b832-0000-1000-8000-00805f9b34fb")),
    UUID_DEVICE_NONCE(UUID.fromString("0000b833-0000-1000-8000-00805f9b34fb")),
    UUID_DEVICE_PUBLIC_CERTIFICATE(UUID.fromString("0000b834-0000-1000-8000-00805f9b34fb")),
    UUID_QR_VERIFICATION_STATE(UUID.fromString("0000b813-0000-1000-8000-00805f9b34fb")),

    UUID_APP_CMD(UUID.fromString("0000b825-0000-1000-8000-00805f9b34fb")),
    UUID_WIFI_STATE(UUID.fromString("0000b811-0000-1000-8000-00805f9b34fb")),
    UUID_CLOUD_STATE(UUID.fromString("0000b812-0000-1000-8000-00805f9b34fb")),
    UUID_APP_CMD_RESULT(UUID.fromString("0000b826-0000-1000-8000-00805f9b34fb")),

    UUID_SSID(UUID.fromString("0000b822-0000-1000-8000-00805f9b34fb")),
    UUID_SECURITY_TYPE(UUID.fromString("0000b824-0000-1000-8000-00805f9b34fb")),
    UUID_PASSWORD(UUID.fromString("0000b823-0000-1000-8000-00805f9b34fb")),

    UUID_DEVICE_PIN(UUID.fromString("0000b841-0000-1000-8000-00805f9b34fb")),
    UUID_PHONE_PIN(UUID.fromString("0000b842-0000-1000-8000-00805f9b34fb")),
    /**
     * The uppercase B is harmless: UUID.fromString parses hex digits in either case, so this value
     * still equals a lowercase form of the same UUID.
     */
    UUID_BAND_TYPE(UUID.fromString("0000B827-0000-1000-8000-00805f9b34fb")),

    UUID_REGISTRATION_ID(UUID.fromString("0000b851-0000-1000-8000-00805f9b34fb")),
    UUID_PROVISION_URL(UUID.fromString("0000b852-0000-1000-8000-00805f9b34fb")),
    UUID_CONNECT_TO_CLOUD(UUID.fromString("0000b854-0000-1000-8000-00805f9b34fb")),
    UUID_CONNECT_TO_CLOUD_STATUS(UUID.fromString("0000b855-0000-1000-8000-00805f9b34fb"));

    private UUID mUUID;

    BleUuid(UUID uuid) {
        mUUID = uuid;
    }

    /**
     * Takes a UUID, not a String, and scans the constants in declaration order. It returns the
     * first constant whose UUID equals the argument, or null when none matches, including for a
     * null argument. All the listed UUIDs are distinct, so at most one constant can match.
     */
    static public BleUuid fromString (UUID uuid) {

        for (BleUuid item : BleUuid.values()) {
            if (item.getUUID().equals(uuid)) {
                return item;
            }
        }

        return null;
    }

    public UUID getUUID () {
        return mUUID;
    }
}
