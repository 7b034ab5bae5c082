/*
 * Converts little-endian UUID bytes from Bluetooth data into ParcelUuids, widening 2- and 4-byte
 * short forms with the Bluetooth base UUID; addUuidsFromBytes splits a byte run into equal chunks
 * and converts each chunk.
 */
package app.ble;

import android.os.ParcelUuid;

import app.util.StringHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.UUID;

public final class BluetoothUuidUtils {
    public static final ParcelUuid baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public static void addUuidsFromBytes(byte[] data, int pos, int len, int uuidSize, ArrayList<ParcelUuid> collection) {
        // Each pass takes uuidSize bytes, so len 4 with uuidSize 2 yields one UUID from
        // data[pos..pos+1] and then one from data[pos+2..pos+3].
        while(len > 0) {
            byte[] uuidBinary = new byte[uuidSize];
            System.arraycopy(data, pos, uuidBinary, 0, uuidSize);
            collection.add(uuidFromBytes(uuidBinary));
            len -= uuidSize;
            pos += uuidSize;
        }
    }

    public static ParcelUuid uuidFromBytes(byte[] uuidBytes) {
        int len = uuidBytes.length;
        if (len != 2 && len != 4 && len != 16) {
            throw new IllegalArgumentException(StringHelper.concat("uuidBytes length invalid - ", len));
        } else {
            long shortUuid;
            if (len == 16) {
                ByteBuffer b = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
                // The bytes are little-endian, so bytes 8 to 15 become the high half and bytes 0
                // to 7 the low half.
                long mostSigBits = b.getLong(8);
                long leastSigBits = b.getLong(0);
                return new ParcelUuid(new UUID(mostSigBits, leastSigBits));
            } else {
                if (len == 2) {
                    shortUuid = (long)(uuidBytes[0] & 255) + ((long)(uuidBytes[1] & 255) << 8);
                } else {
                    shortUuid = (long)(uuidBytes[0] & 255) + ((long)(uuidBytes[1] & 255) << 8) + ((long)(uuidBytes[2] & 255) << 16) + ((long)(uuidBytes[3] & 255) << 24);
                }

                // The short value lands in the top 32 bits of the base's high half, which are
                // zero, so nothing carries: bytes {0x0D, 0x18} give 0x180D and the UUID
                // 0000180D-0000-1000-8000-00805F9B34FB.
                long msb = baseUuid.getUuid().getMostSignificantBits() + (shortUuid << 32);
                long lsb = baseUuid.getUuid().getLeastSignificantBits();
                return new ParcelUuid(new UUID(msb, lsb));
            }
        }
    }
}
