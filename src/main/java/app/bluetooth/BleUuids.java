package app.bluetooth;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 *  Helpers for Bluetooth Low Energy Attribute UUIDs.
 */
public abstract class BleUuids {
    /**
     * The standard Bluetooth base UUID, used to expand 16 and 32 bit UUIDs to 128 bit.
     */
    public static final ParcelUuid BASE_UUID =
            ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Parse a 16 bit, 32 bit or 128 bit UUID from little-endian bytes.
     *
     * @throws IllegalArgumentException If the input length is not 2, 4 or 16.
     */
    public static ParcelUuid toParcelUuid(byte[] uuidBytes) {
        int length = uuidBytes.length;
        // Only 16-, 32- and 128-bit forms are accepted.
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        // Construct a 128 bit UUID.
        if (length == 16) {
            // All 16 bytes are little-endian: bytes 8–15 form the high long and bytes 0–7 the low
            // long.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // Construct a 16/32 bit UUID.
        long shortUuid;
        if (length == 2) {
            // Little-endian: {0x0D, 0x18} gives 0x180D.
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (uuidBytes[3] & 0xFF) << 24;
        }
        // The short value goes into bits 32–63 of the base UUID. Example: 0x2902 gives
        // 00002902-0000-1000-8000-00805f9b34fb.
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

}
