package collection;

import android.os.ParcelUuid;

import androidx.collection.SimpleArrayMap;

/**
 * The service data of one BLE advertisement: each service UUID with the data bytes advertised for
 * it.
 */
public final class ServiceDataHashMap extends SimpleArrayMap<ParcelUuid, byte[]> {
}
