/*
 * Gathers map geometry, sensor naming and device lookups in one singleton, together with Play
 * services feature descriptors built once in init. getMetersPerPixel builds on offsetEast,
 * measuring one fixed eastward step both on the ground and on the screen projection, while
 * clampRadius and getZoomLevel turn a circle radius into map settings. getStoredLocations and
 * isWldSensor read shared singletons, DiySetupState and the device registry. The coroutine helpers
 * come in a pair: updateThreadContext returns either NO_THREAD_ELEMENTS or a ThreadElementsState,
 * which are the two kinds of oldState that restoreThreadContext checks for.
 */
package app.geo

import android.location.Location
import app.flow.Symbol
import app.ui.text.Marker
import wld.DeviceRegistry
import wld.WldDevice
import com.google.android.gms.common.Feature as ApiFeature
import app.flow.ThreadElementsState
import app.delegate.TaggedDelegate
import app.model.DeviceType2
import app.prefs.PreferenceKey
import app.push.PushSdk
import logging.Logger
import app.util.ObjectHelpers
import app.waterleak.LeakAlertReceiver
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.honeywell.granite.framework.diy.model.DiySetupState
import device.sensor.SensorDevice
import coroutine.context.ContextElement
import coroutine.context.CoroutineContext
import functions.ValueFunction2
import sensor.SensorResponseType
import sensor.SensorType
import java.util.ArrayList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object GeoUtils {

    var lastLabel: String? = null
    var enabled: Boolean = false
    val DEFAULT_MARKER: Marker = TaggedDelegate(2)
    val EMPTY_STRINGS: Array<String> = arrayOf()
    /**
     * Marker that updateThreadContext returns when the context has no elements;
     * restoreThreadContext compares oldState to it by identity and returns at once.
     */
    val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")
    val CLIENT_TELEMETRY: ApiFeature = ApiFeature("CLIENT_TELEMETRY", 1L)
    val CLIENT_TELEMETRY_FEATURES: Array<ApiFeature> = arrayOf(CLIENT_TELEMETRY)
    val SESSION_ID_KEY: PreferenceKey = PreferenceKey("session_id")
    /**
     * Assigned in init rather than here, because the same instance must also be placed in
     * LOCATION_FEATURES; LOCATION_UPDATES_WITH_CALLBACK works the same way.
     */
    val GET_LAST_LOCATION_WITH_REQUEST: ApiFeature
    @JvmField
    val LOCATION_UPDATES_WITH_CALLBACK: ApiFeature
    val LOCATION_FEATURES: Array<ApiFeature>

    /**
     * Creates eleven feature descriptors, each a name and a version; only get_current_location is
     * at version 2, the rest are at 1.
     */
    init {
        val ulrPrivate = ApiFeature("name_ulr_private", 1L)
        val sleepSegmentRequest = ApiFeature("name_sleep_segment_request", 1L)
        val lastActivity = ApiFeature("get_last_activity_feature_id", 1L)
        val supportContext = ApiFeature("support_context_feature_id", 1L)
        val currentLocation = ApiFeature("get_current_location", 2L)
        GET_LAST_LOCATION_WITH_REQUEST = ApiFeature("get_last_location_with_request", 1L)
        val mockMode = ApiFeature("set_mock_mode_with_callback", 1L)
        val mockLocation = ApiFeature("set_mock_location_with_callback", 1L)
        val injectLocation = ApiFeature("inject_location_with_callback", 1L)
        LOCATION_UPDATES_WITH_CALLBACK = ApiFeature("location_updates_with_callback", 1L)
        val safeParcelable = ApiFeature("use_safe_parcelable_in_intents", 1L)
        // The two public fields are assigned above before this array reads them, so the array
        // holds the same instances that are exposed as fields.
        LOCATION_FEATURES = arrayOf(
            ulrPrivate,
            sleepSegmentRequest,
            lastActivity,
            supportContext,
            currentLocation,
            GET_LAST_LOCATION_WITH_REQUEST,
            mockMode,
            mockLocation,
            injectLocation,
            LOCATION_UPDATES_WITH_CALLBACK,
            safeParcelable
        )
    }

    @JvmStatic
    fun addInAppTrigger(layerName: String?, layerFeatureName: String?) {
        // When the push SDK is not initialized, the trigger is dropped, not queued for later.
        if (PushSdk.isInitialized()) {
            PushSdk.getInstance()
                .inAppMessages
                .addTrigger(layerName, layerFeatureName)
        }
    }

    @JvmStatic
    fun clampRadius(f: Float): Float {
        // Compares rounded values, so the bounds have half a unit of slack: 499.6 rounds to 500
        // and comes back unchanged, 499.4 rounds to 499 and becomes 500, and 804672.4 is returned
        // as is.
        if (Math.round(f) < Math.round(500.0f)) {
            return 500.0f
        }
        if (Math.round(f) > Math.round(804672.0f)) {
            return 804672.0f
        }
        return f
    }

    @JvmStatic
    fun distanceBetween(latLng: LatLng, latLng2: LatLng): Float {
        // Location.distanceTo gives meters; the provider names only label the two points.
        val location = Location("start")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        val location2 = Location("end")
        location2.latitude = latLng2.latitude
        location2.longitude = latLng2.longitude
        return location.distanceTo(location2)
    }

    @JvmStatic
    fun movingPointOnCircle(center: LatLng, radius: Float, angle: Double): LatLng {
        Logger.trace("a10.g", "calculateMovingPointOnCircle")
        // Moves from center by radius along a bearing in radians: angle 0 puts the whole step into
        // latitude (due north), and PI/2 puts it into longitude (due east). The step in radians is
        // radius divided by 6378100, so radius must use that constant's unit.
        val radLat1 = center.latitude * PI / 180
        val radLon1 = center.longitude * PI / 180
        val radDistance = radius / 6378100.0
        val radLat2 = cos(angle) * radDistance + radLat1
        // The longitude step is divided by cos of the start latitude so east-west distances keep
        // their size away from the equator; at 60° the longitude change is twice the latitude
        // change for the same step.
        val radLon2 = sin(angle) * radDistance / cos(radLat1) + radLon1
        return LatLng(radLat2 * 180 / PI, radLon2 * 180 / PI)
    }

    @JvmStatic
    fun offsetEast(latLng: LatLng, meters: Float): LatLng {
        // radPerMetersPerTile holds the latitude in radians and radPerMetersPerTile2 holds the
        // step; the result matches movingPointOnCircle with the angle fixed at 90 degrees.
        val radPerMetersPerTile = latLng.latitude * PI / 180
        val radLng = latLng.longitude * PI / 180
        val azimuth = Math.toRadians(90.0) // East Direction
        val radPerMetersPerTile2 = meters / 6378100.0
        // cos(90°) in floating point is about 6e-17, not exactly 0, so the latitude moves by a
        // negligible amount rather than not at all.
        val newRadPerMetersPerTile = radPerMetersPerTile + radPerMetersPerTile2 * cos(azimuth)
        val newRadLng =
            radLng + radPerMetersPerTile2 * sin(azimuth) / cos(radPerMetersPerTile)
        return LatLng(
            newRadPerMetersPerTile * 180 / PI,
            newRadLng * 180 / PI
        )
    }

    @JvmStatic
    fun getStoredLocations(): ArrayList<*> {
        val arrayList: ArrayList<*> = ArrayList<Any>()
        // mLocation must be set, since !! throws on null; a set location with a null locationId
        // yields the empty list.
        val value = DiySetupState.mSharedInstance.mLocation!!.locationId
        var arrayList2: ArrayList<*> = arrayList
        if (value != null) {
            arrayList2 = LeakAlertReceiver.INSTANCE.findByGroup(value)
        }

        return arrayList2
    }

    @JvmStatic
    fun getMetersPerPixel(latLng: LatLng, projection: Projection): Float {
        Logger.trace("a10.g", "getConversionFactor")
        // Measures a 10000-unit eastward step twice: once as ground distance through Location, and
        // once as a horizontal pixel difference on screen.
        val latLng2 = offsetEast(latLng, 10000.0f)
        val location = Location("start")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        val location2 = Location("end")
        location2.latitude = latLng2.latitude
        location2.longitude = latLng2.longitude
        val floatPtr = location.distanceTo(location2)
        val centerPointLocation = projection.toScreenLocation(latLng)
        val rightPointLocation = projection.toScreenLocation(latLng2)
        // For example, 10000 meters spanning 200 pixels gives 50 meters per pixel; only the x
        // difference is used because the step runs due east.
        return floatPtr / (rightPointLocation.x - centerPointLocation.x)
    }

    @JvmStatic
    fun getSensorDisplayName(sensorDevice: SensorDevice): String {
        val sensorVariant = sensorDevice.sensor.type
        val sensorType = sensorDevice.sensor.profile
        // The motion viewers get fixed names, both contact types become Window or Door depending
        // on the Perimeter profile, and any other type is named by its server value alone.
        return when (sensorVariant) {
            SensorType.ISMV -> "Indoor Motion Viewer"
            SensorType.OSMV -> "Outdoor Motion Viewer"
            SensorType.MINI_CONTACT -> {
                when (sensorType) {
                    SensorResponseType.Perimeter -> {
                        "Window ${sensorVariant.getServerValue()} Sensor"
                    }
                    else -> {
                        "Door ${sensorVariant.getServerValue()} Sensor"
                    }
                }
            }
            SensorType.CONTACT -> {
                when (sensorType) {
                    SensorResponseType.Perimeter -> {
                        "Window ${sensorVariant.getServerValue()} Sensor"
                    }
                    else -> {
                        "Door ${sensorVariant.getServerValue()} Sensor"
                    }
                }
            } else -> {
                "${sensorVariant.getServerValue()} Sensor"
            }
        }
    }

    @JvmStatic
    fun getZoomLevel(radius: Float): Int {
        // Determine zoom level based on the radius of the circle
        var zoomLevel = 16
        // Computes zoom = 16 - log2(radius / 300), truncated toward zero: 300 gives 16, 1200 gives
        // 14, 1000 gives 14.26 and so 14, and 150 gives 17. A radius of 0 keeps 16.
        if (radius != 0f) {
            val scale = radius / 300
            zoomLevel = (16 - Math.log(scale.toDouble()) / Math.log(2.0)).toInt()
        }
        // Sets a floor for very large radii; a negative radius makes the log NaN, whose toInt is
        // 0, so it also ends at 2.
        if (zoomLevel <= 2) {
            zoomLevel = 2
        }

        return zoomLevel
    }

    @JvmStatic
    fun isWldSensor(devID: String): Boolean {
        // An unknown id yields null and returns false; a registered device of another class makes
        // the cast throw instead.
        val sensorDevice = DeviceRegistry.instance.getDevice(devID) as WldDevice? ?: return false
        return (sensorDevice.deviceType == DeviceType2.WLD || sensorDevice.deviceType == DeviceType2.WLD3)
    }

    // Folds over a context's elements: the first element found, one more per element, and
    // each element recorded into the state being built.
    private val FIND_ELEMENT = ValueFunction2 { found, element -> found ?: element }
    private val COUNT_ELEMENTS = ValueFunction2 { count, _ -> (count as Int) + 1 }
    private val UPDATE_STATE = ValueFunction2 { state, element ->
        (state as ThreadElementsState).append(element as ContextElement)
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) {
            return
        }
        if (oldState !is ThreadElementsState) {
            val element = context.fold(null, FIND_ELEMENT)!!
            ObjectHelpers.rejectType(element)
            throw NullPointerException()
        }
        val elements = oldState.elements
        val lastIndex = elements.size - 1
        if (lastIndex >= 0) {
            val element = elements[lastIndex]
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun getResultOrSuspend(context: CoroutineContext): Any {
        // Folds from 0, adding one per element, so the result is the element count as an Int, for
        // example 3 for a context with three elements.
        return context.fold(0, COUNT_ELEMENTS)!!
    }

    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        var state = countOrElement
        // A caller may pass a count it already has; null means the count is taken here.
        if (state == null) {
            state = getResultOrSuspend(context)
        }
        val result: Any?
        if (state == 0) {
            result = NO_THREAD_ELEMENTS
        } else {
            // Anything other than null or an Int goes to rejectType and then fails.
            if (state !is Int) {
                ObjectHelpers.rejectType(state)
                throw NullPointerException()
            }
            // Starts a ThreadElementsState sized by the count and folds UPDATE_STATE over the
            // context, appending each element in fold order.
            result = context.fold(ThreadElementsState(context, state), UPDATE_STATE)
        }
        return result
    }

}
