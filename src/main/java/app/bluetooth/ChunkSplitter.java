package app.bluetooth;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to split data into chunks.
 */
public final class ChunkSplitter {
    /**
     * Destination index in each new UUID buffer.
     */
    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
    }

    public final byte[]         data;


    public ChunkSplitter(final byte[] data) {
        this.data = data;
    }

    /**
     * Splits consecutive fixed-size UUID fields of {@code array} and adds them to {@code arrays}.
     * @param array
     * @param offset
     * @param remainingBytes
     * @param byteArrayMax
     * @param arrays
     */
    public static void parseServiceUuid(byte[] array, int offset, int remainingBytes, int byteArrayMax, List<ParcelUuid> arrays) {
        int i = DEFAULT_OFFSET;
        int j = offset;
        // Each step copies byteArrayMax bytes starting at offset. byteArrayMax must be 2, 4 or 16,
        // or toParcelUuid throws. Example: offset 3, remainingBytes 4, byteArrayMax 2 gives UUIDs
        // from bytes 3–4 and 5–6.
        while (remainingBytes > 0) {
            byte[] newByteArray = new byte[byteArrayMax];
            System.arraycopy(array, j, newByteArray, i, byteArrayMax);
            ParcelUuid puuid = BleUuids.toParcelUuid(newByteArray);
            arrays.add(puuid);
            remainingBytes -= byteArrayMax;
            j += byteArrayMax;
        }
    }

}
