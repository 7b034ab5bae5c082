/*
 * Picks a sampling rate from two providers: a local primary, and a fallback assembled from
 * storage, configuration and a Context-backed DataStore. The constructor wires both; sampleRate
 * reads them in order, and runBoth refreshes them one after the other.
 */
package app.sampling

import android.content.Context
import common.AnalyticsHolder
import common.RetryPolicy
import config.ConfigOptions
import kotlin.coroutines.CoroutineContext
import local.LocalSampler
import storage.BleGattLogger

class RemoteSampler(firestoreContext: r7.h_2, enableTime: CoroutineContext, disableTime: CoroutineContext, androidLoggerProvider: ConfigOptions) {
    private val primaryProvider: DialogParams
    private val fallbackProvider: DialogParams

    /**
     * The first rate within [0, 1] from the primary, then the fallback provider; 1.0 when neither has one.
     */
    val sampleRate: Double
        get() {
            // For example, a primary rate of 1.5 is out of range and skipped, so a fallback of
            // 0.25 is returned; if both are null, the result is 1.0.
            val usePrimary = primaryProvider.sampleRate()
            if (usePrimary != null) {
                val value = usePrimary.toDouble()
                if (0.0 <= value && value <= 1.0) return value
            }
            val useFallback = fallbackProvider.sampleRate()
            if (useFallback != null) {
                val value = useFallback.toDouble()
                if (0.0 <= value && value <= 1.0) return value
            }

            return 1.0
        }

    init {
        firestoreContext.a()
        val context = firestoreContext.a
        // The base config parser and the fallback receive this same storageProvider instance.
        val storageProvider = RetryPolicy.create(firestoreContext)
        val primaryProvider = LocalSampler(context)
        val baseConfigProvider = DiySocketDeviceConfigurationMessageParser(storageProvider, enableTime)
        val dataStore = context.dataStore
        val fallbackProvider = ClientConfig(disableTime, androidLoggerProvider, storageProvider, baseConfigProvider, dataStore)
        this.primaryProvider = primaryProvider
        this.fallbackProvider = fallbackProvider
    }

    /**
     * Refreshes the primary provider, then the fallback provider.
     */
    suspend fun runBoth() {
        // The fallback starts only after the primary's sample returns, and it is skipped if that
        // call throws.
        primaryProvider.sample()
        fallbackProvider.sample()
    }

    companion object {
        private val Context.dataStore by BleGattLogger.dataStoreDelegate(AnalyticsHolder.dataStoreName)
    }
}
