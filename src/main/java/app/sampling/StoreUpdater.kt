package app.sampling

import app.collections.ClipRowHolder
import flows.awaitFirstElement
import java.util.Collections

/**
 * Reads the owner's currently stored preferences and hands a copy of them back to the owner.
 */
class StoreUpdater(private val owner: DeviceType2) {
    suspend fun update() {
        // Only the first emitted value is read; later changes are not observed.
        val storeSnapshot = owner.dataStore.data.awaitFirstElement()
        with(storeSnapshot) {
            // The update is built from a copy of the stored map.
            val storeSnapshotCopy = ClipRowHolder.copyToLinkedMap(Collections.unmodifiableMap((this as h1.a_2).a))

            DeviceType2.store(owner, h1.a_2(storeSnapshotCopy, true))
        }
    }
}
