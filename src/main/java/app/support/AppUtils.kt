/*
 * Collects unrelated helpers behind one class, whose integer type code picks the branch in each of
 * its when blocks, so one instance serves a single role. The instance methods act as network and
 * plugin callbacks: parsed responses and errors are turned into events posted on the shared
 * EventBus, and the BLE plugin results are only logged. The companion object holds stateless
 * helpers. These serialize BLE services and characteristics to JSON, bind SQLite arguments, query
 * biometric status through BiometricManager, resolve alert device and location names, and rebuild
 * saved state or fragment arguments from bundles.
 */
package app.support

import analytics2.ReminderValue
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.lifecycle.SavedStateHandle
import network.ErrorResponse
import app.config2.ProfileCallback
import app.context.AppContext
import app.error.HasReadableName
import app.event.rebate.CommonResponse
import app.lyric.util.AppHelper
import app.menu.MenuEvent
import app.model.LocationManager2
import app.model.SmartCueAlert
import app.network.parsing.StatAlertSettingsParser
import app.ui.progress.ProgressDialogs
import app.unsecured.UnsecuredDeviceEmptyResponse
import app.unsecured.UnsecuredDeviceResponseParser
import app.util.GeofencingRequestBuilder
import app.geo.ErrorListenerImpl
import com.honeywell.android.lyric.R
import com.honeywell.granite.comfortsolution.model.settings.StatPostAlertSuccess
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import com.localytics.androidx.k2_2
import com.localytics.androidx.Filter
import com.polidea.multiplatformbleadapter.BleAdapterCreator
import com.polidea.multiplatformbleadapter.Descriptor
import support.Preconditions
import androidx.sqlite.db.SupportSQLiteProgram
import devicecache.DeviceRegistry
import events.EventBus
import logging.Logger2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import cytalia.DataSharingConsentFragment
import app.reflect.types.ObjectSupplier
import com.google.gson.internal.LinkedTreeMap
import prefs.PreferenceManager2
import temperaturemodel.TemperatureState
import thermostat.ThermostatDevice
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap

/**
 * The type code is fixed when the object is built and is read on every call, and the default of 7
 * falls into the else branch of every when below.
 */
class AppUtils(@JvmField var type: Int = 7) : ProfileCallback, k2_2, Filter, BleAdapterCreator, ErrorListenerImpl,
    RequestCallback, ObjectSupplier {

    // The second argument is ignored; types without a dedicated variant fall back to 1.
    constructor(type: Int, flags: Int) : this(
        when (type) {
            // For example, type 15 is kept as 15, while type 11 or type 0 becomes 1.
            2, 9, 10, in 12..29 -> type
            else -> 1
        }
    )

    /**
     * Types 0 and 1 truncate the number to an Int and multiply by 1000 as a Long, so 2.7 gives
     * 2000. Every other type multiplies the Long value by 60000 and clamps below at zero, so 2
     * gives 120000 and -5 gives 0.
     */
    override fun a(obj: Any?): Any = when (type) {
        0 -> (obj as Number).toInt() * 1_000L
        1 -> (obj as Number).toInt() * 1_000L
        else -> Math.max(0L, (obj as Number).toLong() * 60_000L)
    }

    /**
     * Type 23 reports an audience mismatch, and every other type reports an unsupported signature
     * algorithm. A one-element list names its single entry, which must be a String. Lists of any
     * other size, including empty ones, are printed whole after "any of".
     */
    fun buildClaimMessage(claim: String?, list: List<*>): String = when (type) {
        23 -> "Audience (aud) claim mismatch in the ID token; expected \"${claim}\" but was not one of \"${list}\""
        else -> if (list.size == 1) "Signature algorithm of \"${claim}\" is not supported. Expected the ID token to be signed with ${list[0] as String}."
        else "Signature algorithm of \"${claim}\" is not supported. Expected the ID token to be signed with any of ${list}."
    }

    /**
     * Creates a new BleModule for the given context on each call.
     */
    override fun b(context: Context): com.polidea.multiplatformbleadapter.BleAdapter =
        com.polidea.multiplatformbleadapter.BleModule(context)

    /**
     * Type 0 logs the code and message together, while other types log only the code and drop the
     * message and details.
     */
    override fun error(code: String?, message: String?, details: Any?) {
        when (type) {
            0 -> Log.e("e", "$code $message")
            else -> Log.e("e", code)
        }
    }

    /**
     * The log text differs by type, with 0 for the client-destroy call and others for the
     * scan-stop call, and the result itself is never logged.
     */
    override fun success(result: Any?) {
        when (type) {
            0 -> Log.d("e", "destroyClient SUCCESS")
            else -> Log.d("e", "stopDeviceScan SUCCESS")
        }
    }

    override fun onCompressed() {}

    override fun notImplemented() {
        when (type) {
            0 -> Log.e("e", "DESTROY CLIENT not implemented")
            else -> Log.e("e", "STOP DEVICE SCAN not implemented")
        }
    }

    /**
     * Both name lookups fall back to a deleted-device or deleted-location string resource, so the
     * label can still be built after the device or location is gone.
     */
    fun formatDeviceLabel(smartCueAlert: SmartCueAlert): String? {
        val locationName = getLocationName(smartCueAlert)
        val deviceName = getDeviceName(smartCueAlert)
        return Preconditions.joinLabel(smartCueAlert.title, deviceName, locationName)
    }

    /**
     * Returns a new empty container each call. Type 0 gives a concurrent sorted map, 1 a sorted
     * map, 2 Gson's insertion-ordered map, 3 an insertion-ordered set, and anything else,
     * including the default 7, an ArrayList.
     */
    override fun getValue(): Any? = when (type) {
        0 -> ConcurrentSkipListMap<Any, Any>()
        1 -> TreeMap<Any, Any>()
        2 -> LinkedTreeMap<Any?, Any?>()
        3 -> LinkedHashSet<Any?>()
        else -> ArrayList<Any?>()
    }

    override fun onResult(code: Int, obj: Any?) {}

    /**
     * Accepts every value, whatever the type code.
     */
    override fun test(obj: Any?): Boolean = true

    /**
     * Type 0 only reacts to alert-settings responses and other types only to unsecured-device
     * responses, and any other response is ignored without an event.
     */
    override fun onData(response: EmptyResponse) {
        when (type) {
            0 -> if (response is StatAlertSettingsParser) {
                val settings = response.response
                // The registry entry for the response's device must exist and be a
                // ThermostatDevice, or the cast throws before any state changes.
                val selected = DeviceRegistry.instance
                    .getByKey(response.deviceId) as ThermostatDevice
                val tempState = TemperatureState(selected.deviceId).apply {
                    // Thresholds are stored as temperatures in the device's own unit, on that
                    // unit's step.
                    heatTemp = ProgressDialogs.toTemperature(selected.deviceType,
                        selected.temperatureUnit,
                        settings.tempHigherThan)

                    coolTemp = ProgressDialogs.toTemperature(selected.deviceType,
                        selected.temperatureUnit,
                        settings.tempLowerThan)

                    // The humidity thresholds are copied as plain floats with no unit conversion,
                    // unlike the two temperature thresholds above.
                    minTemp = settings.humidityHigherThan.toFloat()
                    maxTemp = settings.humidityLowerThan.toFloat()
                    heatEnabled = settings.humidityAlertActive
                    coolEnabled = settings.tempAlertActive
                    heatSelected = settings.tempAlertPushNotificationEnabled
                    coolSelected = settings.humidityAlertPushNotificationEnabled
                }
                // The new state is attached before the MenuEvent is posted, so any subscriber that
                // reads the device on that event sees the updated values.
                selected.temperatureState = tempState
                EventBus.instance.post(MenuEvent())
            }
            else -> if (response is UnsecuredDeviceResponseParser) {
                val obj = response.response

                EventBus.instance
                    .post(obj)
            }
        }
    }

    /**
     * Type 0 posts a lyric error built by AppHelper with the flag false, and other types wrap only
     * the response's code and message in an UnsecuredDeviceEmptyResponse event.
     */
    override fun onError(request: HasReadableName?, errorResponse: ErrorResponse) {
        when (type) {
            0 -> EventBus.instance
                .post(AppHelper.buildLyricError(errorResponse, false))
            else -> {
                val errorEvent = UnsecuredDeviceEmptyResponse(errorResponse.code, errorResponse.message)
                EventBus.instance
                    .post(errorEvent)
            }
        }
    }

    /**
     * Only type 0 announces success, and other types post nothing.
     */
    override fun onSuccess(request: HasReadableName?) {
        when (type) {
            0 -> EventBus.instance.post(StatPostAlertSuccess())
            else -> Unit
        }
    }

    companion object {
        /**
         * A shared slot that starts as null, and this class never assigns it.
         */
        @JvmField
        var instance: AppUtils? = null

        // True when the text equals the other value, or is that value wrapped in one pair of outer parentheses.
        @JvmStatic
        fun matchesWithParens(current: String, other: String?): Boolean {
            if (current == other) return true
            // Tries to strip exactly one outer pair. "(abc)" against "abc" is true, and "( x )"
            // against "x" is true after the trim. "((x))" matches "(x)" but not "x". "(a)(b)" is
            // false because its first pair closes before the end.
            var wrapped = false
            if (current.isNotEmpty()) {
                var depth = 0
                var index = 0
                var balanced = true
                while (index < current.length) {
                    val ch = current[index]
                    // A first character other than an opening parenthesis rules out wrapping at
                    // once.
                    if (index == 0 && ch != '(') {
                        balanced = false
                        break
                    }
                    if (ch == '(') {
                        depth++
                    } else if (ch == ')') {
                        depth--
                        if (depth == 0 && index != current.length - 1) {
                            balanced = false
                            break
                        }
                    }
                    index++
                }
                // Unclosed text such as "((a)" ends with depth 1 and is rejected. An empty string
                // never counts as wrapped.
                wrapped = balanced && depth == 0
            }
            if (wrapped) {
                return current.substring(1, current.length - 1).trim() == other
            }
            return false
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serviceToJson(holder: Triple<*, *, *>): String =
            JSONObject().apply {
                // The triple is read positionally: first is the service id, second is the
                // characteristic list, and third must be a UUID.
                put("serviceUuid", holder.third as UUID)
                put("serviceId", holder.first)
                put("characteristics", characteristicsToJson(holder.second as List<*>))
            }.toString()

        @JvmStatic
        @Throws(JSONException::class)
        fun characteristicsToJson(list: List<*>): JSONArray =
            JSONArray().apply {
                // Every list item must be a plugin Characteristic, or the cast throws partway
                // through the array.
                for (item in list) put(characteristicToJson(item as com.polidea.multiplatformbleadapter.Characteristic))
            }

        @JvmStatic
        @Throws(JSONException::class)
        fun characteristicToJson(characteristic: com.polidea.multiplatformbleadapter.Characteristic): JSONObject =
            JSONObject().apply {
                put("characteristicUuid", characteristic.b())
                put("id", characteristic.a)
                val gattCharacteristic = characteristic.f
                // Each flag tests its own bit of the GATT properties mask, so one characteristic
                // can report several. A mask of 10 gives readable and writable-with-response as
                // true and the other three as false.
                put("isReadable", gattCharacteristic.properties and 2 != 0)
                put("isWritableWithResponse", gattCharacteristic.properties and 8 != 0)
                put("isWritableWithoutResponse", gattCharacteristic.properties and 4 != 0)
                put("isNotifiable", gattCharacteristic.properties and 16 != 0)
                put("isIndicatable", gattCharacteristic.properties and 32 != 0)
                // A missing value is written as JSON null rather than omitted, and present bytes
                // are Base64-encoded.
                val value = characteristic.e
                put("value",
                    if (value != null) Base64.encodeToString(value,
                        2) else JSONObject.NULL)
            }

        @JvmStatic
        fun bindArgs(statement: SupportSQLiteProgram, args: Array<Any?>?) {
            // A null array binds nothing and leaves the statement unchanged.
            args ?: return
            args.forEachIndexed { position, any ->
                val index = position + 1
                // Booleans are stored as 1 or 0, and any other type throws.
                when (any) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, any)
                    is Float -> statement.bindDouble(index, any.toDouble())
                    is Double -> statement.bindDouble(index, any.toDouble())
                    is Long -> statement.bindLong(index, any.toLong())
                    is Int -> statement.bindLong(index, any.toInt().toLong())
                    is Short -> statement.bindLong(index, any.toShort().toLong())
                    is Byte -> statement.bindLong(index, any.toByte().toLong())
                    is String -> statement.bindString(index, any)
                    is Boolean -> statement.bindLong(index, (if (any) 1 else 0).toLong())
                    else -> throw IllegalArgumentException("Cannot bind $any at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }

        /**
         * The label comes from the availability check, so a device with no enrolled biometric
         * still reports FINGERPRINT.
         */
        @JvmStatic
        fun getBiometricType(): String =
            (if (isBiometricAvailable()) ReminderValue.FINGERPRINT
            else CommonResponse.NOT_APPLICABLE).toString()

        @JvmStatic
        fun getDeviceName(smartCueAlert: SmartCueAlert): String? {
            val context = AppContext.getInstance().context
            val registry = DeviceRegistry.instance
            // The registry is queried twice for the same key, and a found entry must be a
            // ThermostatDevice for the cast.
            return if (registry.getByKey(smartCueAlert.deviceId) != null) (registry
                .getByKey(smartCueAlert.deviceId) as ThermostatDevice).name
            else context.getString(R.string.deleted_device)
        }

        @JvmStatic
        fun getLocationName(smartCueAlert: SmartCueAlert): String? {
            val context = AppContext.getInstance().context
            val locationManager = LocationManager2.INSTANCE
            // Existence is judged by the geofence entry, but the name comes from the location
            // store. Both are keyed by the location id as a string.
            return if (locationManager
                    .getGeofence(smartCueAlert.locationId.toString()) != null) {
                val locationId = smartCueAlert.locationId.toString()
                locationManager.locationStore.getLocation(locationId).name
            } else context.getString(R.string.deleted_location)
        }

        // A status of 11 (nothing enrolled yet) still counts as available.
        @JvmStatic
        fun isBiometricAvailable(): Boolean {
            val applicationContext = AppContext.getInstance().context
            // All three biometric checks pass the same authenticator argument, so their statuses
            // agree on one device.
            val status = BiometricManager.from(applicationContext).canAuthenticate(32783)
            Logger2.debug("biometricStatus = $status")
            return status == 0 || 11 == status
        }

        // False when the device has no biometric sensor or it cannot be used at all.
        @JvmStatic
        fun hasFingerprintHardware(): Boolean {
            val applicationContext = AppContext.getInstance().context
            val status = BiometricManager.from(applicationContext).canAuthenticate(32783)
            // Every other status returns true, so this can be true while isBiometricAvailable is
            // false.
            return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                    && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        }

        // The user's setting to unlock with a fingerprint.
        @JvmStatic
        fun isBiometricEnabled(): Boolean = PreferenceManager2.getInstance().isFingerprintEnabled

        @JvmStatic
        fun getAppVersion(): String = AppHelper.getAppVersionName()

        /**
         * Returns the user-visible release string of the running OS.
         */
        @JvmStatic
        fun getOsVersion(): String = Build.VERSION.RELEASE

        @JvmStatic
        fun isBiometricEnrolled(): Boolean {
            val applicationContext = AppContext.getInstance().context
            val status = BiometricManager.from(applicationContext).canAuthenticate(32783)
            Logger2.debug("biometricStatus = $status")
            // Stricter than isBiometricAvailable, because only status 0 returns true and status 11
            // returns false here.
            return if (status == 0) {
                Logger2.info("Biometric is enrolled and app can authenticate using biometrics.")
                true
            } else false
        }

        @JvmStatic
        fun createDataSharingFragment(
            agreementId: String,
            partnerAccountId: String,
            source: String
        ): DataSharingConsentFragment =
            DataSharingConsentFragment().also { dataSharingFragment ->
                val bundle = Bundle()
                bundle.putString("CytaLiaFragment.AgreementId", agreementId)
                bundle.putString("CytaLiaFragment.PartnerAccountId", partnerAccountId)
                bundle.putString("CytaLiaFragment.Source", source)
                dataSharingFragment.arguments = bundle
            }

        @JvmStatic
        fun restoreState(bundle: Bundle?, bundle2: Bundle?): SavedStateHandle =
            if (bundle == null) (if (bundle2 == null) SavedStateHandle() else SavedStateHandle(HashMap<String, Any?>().apply {

                    bundle2.keySet()
                        .forEach { put(it, bundle2.get(it)) }
                }))
            else {
                // Restored state is stored as parallel lists under "keys" and "values". A missing
                // list or a size mismatch throws IllegalStateException.
                val parcelableArrayList = bundle.getParcelableArrayList<Parcelable>("keys")
                val parcelableArrayList2 = bundle.getParcelableArrayList<Parcelable>("values")
                if (parcelableArrayList != null && parcelableArrayList2 != null && parcelableArrayList.size == parcelableArrayList2.size) SavedStateHandle(
                    LinkedHashMap<String, Any?>().apply {
                        val size = parcelableArrayList.size
                        // Pairs are joined by position in insertion order, so keys [a, b] with
                        // values [1, 2] give {a=1, b=2}, and each key must be a String.
                        for (i in 0 until size) {
                            put(parcelableArrayList[i] as String,
                                parcelableArrayList2[i])
                        }
                    }
                ) else throw IllegalStateException("Invalid bundle passed as restored state".toString())
            }

        @JvmStatic
        fun characteristicFromMap(map: Map<*, *>): Descriptor {
            val value = map["descriptorUuid"] as String
            // The descriptor UUID is parsed twice: once for the platform descriptor, created with
            // permissions 0, and once as the Descriptor's own UUID argument.
            val bluetoothGattDescriptor = BluetoothGattDescriptor(UUID.fromString(value),
                0)

            // The id and UUID entries must be present with the cast types, or the cast or UUID
            // parsing throws. Only deviceIdentifier and value may be null.
            val bleDescriptor = Descriptor((map["characteristicId"] as Int),
                (map["serviceId"] as Int),
                UUID.fromString(map["characteristicUuid"] as String),
                UUID.fromString(map["serviceUuid"] as String),
                map["deviceIdentifier"] as String?,
                bluetoothGattDescriptor,
                map["descriptorId"] as Int,
                UUID.fromString(map["descriptorUuid"] as String))
            // The value is not a constructor argument, so it is set on the field after
            // construction.
            bleDescriptor.i = map["value"] as ByteArray?
            return bleDescriptor
        }
    }
}
