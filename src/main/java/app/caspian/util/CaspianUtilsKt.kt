/*
 * Gathers unrelated top-level helpers: little-endian and zlib stream coding, collection-to-array
 * copying, view color and line-height setters, WorkManager code converters, coroutine bridges for
 * channels and Play services tasks, and leak-detector code that fills a WaterLeakStatusViewModel
 * from a device response. The stream readers share readBytes, and the writers share
 * writeLittleEndian, so each reader is the inverse of its writer for the same byte count. The
 * color helpers build on clampColorComponent and getRippleColor. Mutable top-level state is read
 * here by isInstantApp, which keeps its last answer in cachedContext and cachedIsInstantApp under
 * a lock.
 */
@file:JvmName("CaspianUtilsKt")

package app.caspian.util

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.emoji2.text.t
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo

import app.waterleak.LeakAlertReceiver
import app.waterleak.WaterLeakStatusViewModel

import caspianlogic.CaspianLogic
import caspianlogic.CaspianNotificationLogic

import caspian.models.MaintenanceCycle
import caspian.models.CaspianEventModel

import app.devicestate.ScheduleFrequency
import app.devicestate.ScheduleFrequencyLookup
import app.devicestate.ShutOffTriggerLookup
import app.devicestate.TaskStatus
import app.devicestate.SystemAlertType
import app.devicestate.DeviceStatusLookup
import app.devicestate.RegistrationStatus
import app.devicestate.ValveAction
import app.devicestate.ValveActionLookup
import app.devicestate.ValvePositionLookup
import app.devicestate.DayOfWeek

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferOverflow

import androidx.core.util.Preconditions

import androidx.core.graphics.ColorUtils

import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.utils.CalendarDate
import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.WaterLeakHistory

import core.BoxedIncompleteState
import core.EmptyState

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import androidx.constraintlayout.motion.widget.Debug

import app.card.Card

import app.util.executor.DirectExecutor

import app.deviceflow.LogUtils

import holders.IntHolder

import com.google.gson.JsonArray
import json.JsonConverter
import com.google.gson.JsonPrimitive

import kotlinx.coroutines.suspendCancellableCoroutine

import logging.Logger

import motion.AttributeType
import motion.CustomAttributeValue

import wld.DeviceRegistry


import androidx.core.content.res.ResourcesCompat

import session.AppSession
import app.card.SortableCard
import app.model.LocationModel


import com.google.android.gms.tasks.Task


import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Application context whose answer is held in cachedIsInstantApp; isInstantApp reuses that answer
 * only while it is handed this same instance.
 */
var cachedContext: Context? = null
var cachedIsInstantApp: Boolean? = null
var staticFlag = false
var cachedMethod: Method? = null
const val DEFAULT_INT = 0
var defaultEnabled = true
var counter = 0

val COMPLETING_ALREADY = t("COMPLETING_ALREADY", 3)
val COMPLETING_WAITING_CHILDREN = t("COMPLETING_WAITING_CHILDREN", 3)
val COMPLETING_RETRY = t("COMPLETING_RETRY", 3)
val TOO_LATE_TO_CANCEL = t("TOO_LATE_TO_CANCEL", 3)
val SEALED = t("SEALED", 3)
val EMPTY_NEW = EmptyState(false)
val EMPTY_ACTIVE = EmptyState(true)

/**
 * Ripple state sets: createRippleColorStateList uses SELECTED_STATE_SET as a key, and
 * getRippleColor uses the pressed sets to look up colors.
 */
val PRESSED_STATE_SET = intArrayOf(android.R.attr.state_pressed)
val SELECTED_PRESSED_STATE_SET = intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed)
val SELECTED_STATE_SET = intArrayOf(android.R.attr.state_selected)
/**
 * Shared zero-length result that collectionToArray returns for empty input, so an empty call
 * allocates nothing.
 */
val EMPTY_ARRAY = arrayOfNulls<Any?>(0)
val INT_HOLDER = IntHolder(6)

/**
 * Returns true at the first device in the session's current location whose card equals
 * CardType.LeakDetector, and false when none matches or the list is empty. Items are treated as
 * SortableCard.
 */
fun hasLeakDetector(): Boolean {
    val list = AppSession.instance.currentLocation().devices.items as Iterable<SortableCard>
    for (device in list) {
        if (CardType.LeakDetector == device.card) {
            return true
        }
    }
    return false
}

fun isProtectionFailed(leakHistory: WaterLeakHistory): Boolean {
    CaspianLogic()
    // Null or empty actions return false before sorting, so the [0] reads below always have an
    // element.
    val leakHistoryList = leakHistory.actions?.takeIf { it.isNotEmpty() } ?: return false
    // Newest first, so only the latest action decides. For example, if a
    // CLOSE_VALVE_CMD_FAILED_EVENT at time 5 is followed by another action at time 9, the result
    // is false because the time-9 action is the one checked.
    val sortedActions = leakHistoryList.sortedByDescending { it.timeStamp }

    val blnCloseValveFailedEvent =
        ValveActionLookup.fromAction(sortedActions[0].action) == ValveAction.CLOSE_VALVE_CMD_FAILED_EVENT

    val blnValveStuckWhileClosing =
        ValveActionLookup.fromAction(sortedActions[0].action) == ValveAction.VALVE_STUCK_WHILE_CLOSING

    return blnCloseValveFailedEvent || blnValveStuckWhileClosing
}

fun onCreateInputConnectionHint(view: View, editorInfo: EditorInfo, inputConnection: InputConnection?) {
    if (inputConnection != null && editorInfo.hintText == null) {
        // Walks up the view hierarchy without acting on any parent.
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

fun query(db: SupportSQLiteDatabase, query: SupportSQLiteQuery): Cursor {
    return db.query(query, null)
}

/**
 * A single read may return fewer bytes than asked, so the loop keeps reading into the rest of the
 * buffer. For example, length 4 served as 3 then 1 takes two reads. End of stream before length
 * bytes throws IllegalStateException. Length 0 returns an empty array without reading.
 */
@Throws(IOException::class)
fun readBytes(stream: InputStream, length: Int): ByteArray {
    val bytes = ByteArray(length)
    var offset = 0
    while (offset < length) {
        val read = stream.read(bytes, offset, length - offset)
        if (read < 0) {
            throw IllegalStateException("Not enough bytes to read: $length")
        }
        offset += read
    }
    return bytes
}

/**
 * Feeds compressed chunks of up to 2048 bytes to an Inflater that writes into a result fixed at
 * uncompressedSize. The loop ends when the inflater finishes, needs a dictionary, or
 * compressedSize bytes have been counted. Malformed data, a short stream, a byte-count mismatch or
 * an unfinished inflater each end in IllegalStateException.
 */
@Throws(IOException::class)
fun inflate(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
    val inflater = Inflater()
    try {
        val result = ByteArray(uncompressedSize)
        val buffer = ByteArray(2048)
        var totalBytesRead = 0
        var totalBytesInflated = 0
        while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
            val read = stream.read(buffer)
            if (read < 0) {
                throw IllegalStateException(
                    "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                )
            }
            inflater.setInput(buffer, 0, read)
            // Limits each inflate call to the space left in result, so the output can never run
            // past uncompressedSize.
            val remaining = uncompressedSize - totalBytesInflated
            try {
                totalBytesInflated += inflater.inflate(result, totalBytesInflated, remaining)
                // The read count grows only after the chunk has inflated without a format error.
                totalBytesRead += read
            } catch (e: DataFormatException) {
                throw IllegalStateException(e.message)
            }
        }
        // The compressed count must match exactly. A stream that ended the loop early through
        // finished() or needsDictionary() with bytes still unread fails here.
        if (totalBytesRead != compressedSize) {
            throw IllegalStateException(
                "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
            )
        }
        // Requires that the end of the deflate stream was reached, so a truncated payload is
        // rejected even when the byte count matched.
        if (!inflater.finished()) {
            throw IllegalStateException("Inflater did not finish")
        }
        return result
    } finally {
        // Frees the inflater's native memory on success and on every exception path.
        inflater.end()
    }
}

/**
 * Reads [numberOfBytes] bytes as an unsigned little-endian number.
 */
@Throws(IOException::class)
fun readLittleEndian(stream: InputStream, numberOfBytes: Int): Long {
    val bytes = readBytes(stream, numberOfBytes)
    var value = 0L
    for (i in 0 until numberOfBytes) {
        // Byte i is shifted into bits 8i..8i+7, and the 0xff mask stops negative bytes from
        // sign-extending. For example, bytes 0x34, 0x12 give 0x1234 = 4660.
        value += (bytes[i].toLong() and 0xff) shl (i * 8)
    }
    return value
}

@Throws(IOException::class)
fun readUInt16(stream: InputStream): Int {
    // Two unsigned bytes give 0..65535, which always fits in an Int.
    return readLittleEndian(stream, 2).toInt()
}

fun nonNullColorStateList(list: ColorStateList?): ColorStateList {
    if (list != null) {
        return list
    }
    // A null list is replaced by one holding color 0 (all channels zero, fully transparent) for
    // every state.
    return ColorStateList.valueOf(0)
}

/**
 * Calls the setter named "set" + attributeName on the view's class through reflection. INT, FLOAT,
 * BOOLEAN and DIMENSION read values[0]. The two color types read red, green, blue and alpha from
 * values[0..3]. A missing, inaccessible or throwing setter is logged rather than rethrown, STRING
 * throws RuntimeException, and any other type does nothing.
 */
fun setInterpolatedValue(attribute: CustomAttributeValue, view: View, values: FloatArray) {
    val viewClass = view.javaClass
    val methodName = "set" + attribute.attributeName
    try {
        when (attribute.attributeType) {
            AttributeType.INT_TYPE ->
                viewClass.getMethod(methodName, Int::class.javaPrimitiveType).invoke(view, values[0].toInt())
            AttributeType.FLOAT_TYPE ->
                viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
            AttributeType.COLOR_DRAWABLE_TYPE -> {
                val method = viewClass.getMethod(methodName, Drawable::class.java)
                // Gamma-encode the linear components (1 / 2.2) before packing them as ARGB.
                val red = clampColorComponent((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                // Worked value: a linear 0.5 becomes 0.5^0.4545 ≈ 0.7297, and 0.7297 × 255 ≈
                // 186.1, which truncates to 186 before clamping to 0..255.
                val green = clampColorComponent((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                val blue = clampColorComponent((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                // Alpha is scaled linearly without gamma and placed in bits 24..31, so values[3] =
                // 1.0 with black RGB packs to 0xFF000000.
                val color = (red shl 16) or (clampColorComponent((values[3] * 255.0f).toInt()) shl 24) or
                    (green shl 8) or blue
                val drawable = ColorDrawable()
                drawable.color = color
                method.invoke(view, drawable)
            }
            AttributeType.COLOR_TYPE -> {
                val method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                val red = clampColorComponent((Math.pow(values[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                val green = clampColorComponent((Math.pow(values[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                val blue = clampColorComponent((Math.pow(values[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                method.invoke(
                    view,
                    (red shl 16) or (clampColorComponent((values[3] * 255.0f).toInt()) shl 24) or (green shl 8) or blue
                )
            }
            AttributeType.STRING_TYPE ->
                throw RuntimeException("unable to interpolate strings " + attribute.attributeName)
            AttributeType.BOOLEAN_TYPE ->
                viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType).invoke(view, values[0] > 0.5f)
            AttributeType.DIMENSION_TYPE ->
                viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
            else -> {
            }
        }
    } catch (e: NoSuchMethodException) {
        Log.e("CustomSupport", "No method $methodName on View \"${Debug.getName(view)}\"", e)
    } catch (e: IllegalAccessException) {
        Log.e("CustomSupport", "Cannot access method $methodName on View \"${Debug.getName(view)}\"", e)
    } catch (e: InvocationTargetException) {
        Log.e("CustomSupport", "Cannot invoke method $methodName on View \"${Debug.getName(view)}\"", e)
    }
}

/**
 * Gets the requested height by adding the gap between it and the font's recommended line spacing
 * as extra spacing at multiplier 1. For example, font height 20 and lineHeight 28 add 8 px, and a
 * smaller lineHeight gives negative extra spacing. A negative lineHeight fails the precondition
 * check, and an equal height leaves the spacing untouched.
 */
fun setLineHeight(textView: TextView, lineHeight: Int) {
    Preconditions.checkArgumentNonnegative(lineHeight)
    val fontHeight = textView.paint.getFontMetricsInt(null)
    if (lineHeight != fontHeight) {
        textView.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
    }
}

/**
 * On API 34 and later the platform applies the unit directly. Earlier versions convert to pixels
 * with the display metrics and round. For example, 20 sp at a scale of 2 gives 40 px for the pixel
 * overload.
 */
fun setLineHeight(textView: TextView, unit: Int, lineHeight: Float) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        textView.setLineHeight(unit, lineHeight)
    } else {
        setLineHeight(
            textView,
            Math.round(TypedValue.applyDimension(unit, lineHeight, textView.resources.displayMetrics))
        )
    }
}

/**
 * Needs both flags from a single set: state_enabled, plus at least one of focused, pressed or
 * hovered. For example, [enabled, pressed] gives true, and [pressed] alone gives false.
 */
fun hasEnabledAndInteractiveState(stateSet: IntArray): Boolean {
    var enabled = false
    var interactive = false
    for (state in stateSet) {
        if (state == android.R.attr.state_enabled) {
            enabled = true
        } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed ||
            state == android.R.attr.state_hovered
        ) {
            interactive = true
        }
    }
    return enabled && interactive
}

/**
 * Inverse of intToState. Both tables must keep the same codes, or stored values come back as the
 * wrong state.
 */
fun stateToInt(state: WorkInfo.State): Int {
    return when (state) {
        WorkInfo.State.ENQUEUED -> 0
        WorkInfo.State.RUNNING -> 1
        WorkInfo.State.SUCCEEDED -> 2
        WorkInfo.State.FAILED -> 3
        WorkInfo.State.BLOCKED -> 4
        WorkInfo.State.CANCELLED -> 5
    }
}

/**
 * A missing property, or one the security manager blocks, yields defaultValue without a range
 * check. A non-numeric or out-of-range value throws IllegalStateException through error. For
 * example, "5" with range 1..3 fails.
 */
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * The range is checked in Long with Int bounds, so a parsed value always fits back into an Int.
 * The bounds default to 1..Int.MAX_VALUE.
 */
fun systemProp(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
    return systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
}

/**
 * Copies the elements into an array sized from size(), but trusts the iterator for the real count.
 * It grows the array when more elements appear and trims it when fewer do. An iterator that is
 * empty despite a nonzero size yields EMPTY_ARRAY.
 */
fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    var result = EMPTY_ARRAY
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            result = arrayOfNulls(size)
            var index = 0
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by about half, capped at the largest array size the VM allows.
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    // If nextIndex * 3 + 1 overflows, newSize is no larger than nextIndex. The
                    // code then jumps to Int.MAX_VALUE - 2, and once that is already reached it
                    // throws OutOfMemoryError.
                    if (newSize <= nextIndex) {
                        newSize = Int.MAX_VALUE - 2
                        if (nextIndex >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than size() reported are trimmed to the count actually read.
                    return result.copyOf(nextIndex)
                }
                index = nextIndex
            }
        }
    }
    return result
}

/**
 * Follows the toArray(T[]) rules. It fills the caller's array when it is large enough, and
 * otherwise creates a new array with the same component type. Growth, trimming and the overflow
 * limit work as in the one-argument version.
 */
@Suppress("UNCHECKED_CAST")
fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection, a null in slot 0 marks where the (empty) contents end.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var index = 0
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    if (newSize <= nextIndex) {
                        newSize = Int.MAX_VALUE - 2
                        if (nextIndex >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // Null-terminate when the caller's array was large enough.
                        array[nextIndex] = null
                        return array
                    }
                    // A newly created array is trimmed to the elements read. Only the caller's own
                    // array gets a null marker.
                    return result.copyOf(nextIndex)
                }
                index = nextIndex
            }
        }
        // The iterator was empty even though size() was nonzero, so this is handled like an empty
        // collection.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}

/**
 * Null input gives null. Latitude, longitude and timestamp are always present. Altitude, accuracy,
 * heading, speed and speed accuracy appear only when the Location reports them, with float fields
 * widened to Double.
 */
fun locationToMap(location: Location?): HashMap<String, Any>? {
    if (location == null) {
        return null
    }
    val map = HashMap<String, Any>()
    map["latitude"] = location.latitude
    map["longitude"] = location.longitude
    map["timestamp"] = location.time
    if (location.hasAltitude()) {
        map["altitude"] = location.altitude
    }
    if (location.hasAccuracy()) {
        map["accuracy"] = location.accuracy.toDouble()
    }
    if (location.hasBearing()) {
        map["heading"] = location.bearing.toDouble()
    }
    if (location.hasSpeed()) {
        map["speed"] = location.speed.toDouble()
    }
    val sdkInt = Build.VERSION.SDK_INT
    if (location.hasSpeedAccuracy()) {
        map["speed_accuracy"] = location.speedAccuracyMetersPerSecond.toDouble()
    }
    // From API 31 the mock flag comes from isMock; earlier versions read isFromMockProvider.
    if (sdkInt >= 31) {
        map["is_mocked"] = location.isMock
    } else {
        map["is_mocked"] = location.isFromMockProvider
    }
    return map
}

fun unboxState(state: Any?): Any? {
    return (state as? BoxedIncompleteState)?.state ?: state
}

/**
 * Reuses the model cached in LeakAlertReceiver.INSTANCE under deviceId, or builds a new one. When
 * the payload is present it copies valve, schedule, fault and leak fields into the model. The
 * payload must be null or a CaspianDeviceResponse, or the cast throws. The card's status and the
 * DeviceRegistry entry are set on both paths.
 */
fun updateCaspianDevice(deviceV2: SortableCard): WaterLeakStatusViewModel {
    CaspianLogic()
    Logger.info("CaspianLogic", "update caspian device ")
    val device = (LeakAlertReceiver.INSTANCE.getByKey(deviceV2.deviceId) as WaterLeakStatusViewModel?) ?: WaterLeakStatusViewModel(deviceV2)

    (deviceV2.payload as CaspianDeviceResponse?)?.let { deviceResponse ->
        Logger.info(
            "CaspianLogic",
            "update Caspian DeviceDetails: ${JsonConverter().toJson(deviceResponse)}"
        )

        // A missing valve status leaves valveState null; it does not keep the previous value.
        device.valveState = deviceResponse.status?.actuatorValve?.valveStatus?.let { ValvePositionLookup.fromStatus(it) }

        val createdDate = deviceResponse.createdDate
        // The creation date is parsed without a zone, so it is read in the device's default time
        // zone. An absent date uses now, and a malformed one throws ParseException.
        val bgDate = if (createdDate != null) {
                CalendarDate(
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(createdDate)
                ).date
            } else {
                CalendarDate(Date()).date
            }
        device.createdTime = CalendarDate(bgDate)

        device.lastStatusTime = deviceResponse.status?.lastCheckInTime
        device.softwareRevision =
            deviceResponse.configurations?.softwareRevision ?: device.softwareRevision

        val maintenance = deviceResponse.configurations?.maintenance
        // The frequency decides what the day text means. Weekly-style schedules give a DayOfWeek
        // name, monthly-style schedules give the day-of-month number as text, and other or missing
        // frequencies give null.
        val antiScaleDayString =
            when (maintenance?.antiScaleSettings?.let { ScheduleFrequencyLookup.fromValue(it) }) {
                ScheduleFrequency.WEEKLY, ScheduleFrequency.EVERY_2_WEEKS -> {
                    // Weekly schedules map the server's day value to a DayOfWeek. They fall back to
                    // Sunday when the setting is missing or matches no day.
                    var day: DayOfWeek = DayOfWeek.Sunday
                    maintenance?.antiScaleDOWSettings?.let { antiScaleDOWSettings ->
                        for (enumValue in DayOfWeek.values()) {
                            if (enumValue.serverValue == antiScaleDOWSettings) {
                                day = enumValue
                                break
                            }
                        }
                    }
                    day.toString()
                }
                ScheduleFrequency.MONTHLY, ScheduleFrequency.EVERY_2_MONTHS ->
                    maintenance?.antiScaleDOMSettings?.toString()
                else -> null
            }

        // The anti-scale time defaults to "02:00". It is parsed as HH:mm, moved onto today's date,
        // and formatted back to HH:mm for MaintenanceCycle.
        val antiScaleTime = maintenance?.antiScaleTime ?: "02:00"
        val date = CalendarDate(SimpleDateFormat("HH:mm", Locale.getDefault()).parse(antiScaleTime))

        val todayDate = CalendarDate.now()

        todayDate.setTimeOfDay(
            date.hourOfDay,
            date.minute
        )
        val antiScaleDate = todayDate.date

        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val time: String = sdf.format(antiScaleDate)
        device.sensorInfo = MaintenanceCycle(
            maintenance?.antiScaleSettings,
            antiScaleDayString,
            time
        )

        device.deviceStatus = deviceResponse.status?.actuatorValve?.leakStatus?.let { DeviceStatusLookup.fromStatus(it) }
        device.commandSource = deviceResponse.status?.actuatorValve?.commandSource?.let { ShutOffTriggerLookup.fromStatus(it) }
        // These server times include an offset (XXX), unlike createdDate. An absent value gives
        // null, and malformed text throws ParseException.
        device.lastEventTime = deviceResponse.status?.actuatorValve?.lastAntiScaleTime?.let { lastAntiScaleTime ->
            CalendarDate(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                    Locale.getDefault()
                ).parse(lastAntiScaleTime)
            )
        }
        device.lastAlertTime = deviceResponse.status?.actuatorValve?.timeValveChanged?.let { timeValveChanged ->
            CalendarDate(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                    Locale.getDefault()
                ).parse(timeValveChanged)
            )
        }
        val registrationStatus = deviceResponse.registrationStatus
        // Matches the enum's status text case-insensitively; no match or an absent value gives
        // null.
        device.registrationState = registrationStatus?.let { statusStr ->
            RegistrationStatus.values()
                .firstOrNull { it.status.equals(statusStr, true) }
        }
        device.syncState = deviceResponse.status?.dataSyncInfo?.state?.let { statusStr ->
            TaskStatus.values()
                .firstOrNull { it.status.equals(statusStr, true) }
        }
        deviceResponse.configurations?.softwareRevision?.let {
            device.softwareRevision = it
        }

        device.upgrading = deviceResponse.status?.upgrading ?: false

        device.serialText = deviceResponse.identifier?.serialText ?: ""

        // Each fault overwrites powerFault in order. A POWER_SUPPLY fault stops the loop, so it
        // wins over any later fault. A SHUT_OFF_VALVE_FAILED fault sets the fault and its
        // risenTime, but a later fault with another code still resets powerFault to NA. For
        // example, [SHUT_OFF_VALVE_FAILED, other] ends as NA, with faultRisenTime left from the
        // first fault.
        deviceResponse.status?.faults?.let { faultsArray ->
            for (fault in faultsArray) {
                var type = SystemAlertType.NA
                if (fault.code == SystemAlertType.POWER_SUPPLY.code) {
                    for (enumFaultType in SystemAlertType.values()) {
                        if (enumFaultType.code == fault.code) {
                            type = enumFaultType
                            break
                        }
                    }
                    device.powerFault = type
                    fault.risenTime?.let {
                        device.faultRisenTime = it
                    }
                    break
                } else if (fault.code == SystemAlertType.SHUT_OFF_VALVE_FAILED.code) {
                    type = SystemAlertType.SHUT_OFF_VALVE_FAILED
                    device.powerFault = type
                    fault.risenTime?.let {
                        device.faultRisenTime = it
                    }
                } else {
                    device.powerFault = type
                }
            }
        }

        // Replaces the list with only the unresolved entries (resolvedTime null). An absent
        // history leaves the old list as it was.
        deviceResponse.status?.waterLeakHistory?.let {
            device.waterLeakHistoryList.clear()
            val leakHistory = it.filter { leakHistory -> leakHistory.resolvedTime == null }
            device.waterLeakHistoryList.addAll(leakHistory)
        }

        device.deviceId = deviceResponse.deviceId

        deviceResponse.configurations?.hosNumber?.let {
            device.hosNumber = it
        }

        device.resolvedName = device.name
        // Stores the model back under its key so the next call finds and updates this same
        // instance.
        LeakAlertReceiver.INSTANCE.addItem(device)

    }

    // Runs even with a null payload, so status and registry membership always follow the card.
    device.status = deviceV2.status
    DeviceRegistry.instance.addItem(device)
    return device
}

/**
 * Writes the low byte first and drops bits above numberOfBytes × 8. For example, 0x1234 in 2 bytes
 * writes 0x34, 0x12, and 0x10000 in 2 bytes writes 0, 0.
 */
@Throws(IOException::class)
fun writeLittleEndian(stream: ByteArrayOutputStream, value: Long, numberOfBytes: Int) {
    val bytes = ByteArray(numberOfBytes)
    for (i in 0 until numberOfBytes) {
        bytes[i] = ((value shr (i * 8)) and 0xffL).toByte()
    }
    stream.write(bytes)
}

@Throws(IOException::class)
fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
    // Inverse of readUInt16 for values in 0..65535.
    writeLittleEndian(stream, value.toLong(), 2)
}

/**
 * Creates a channel for the given capacity; -2 selects the default buffer size and -1 a conflated channel.
 */
fun createChannel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Channel<Any?> {
    return when (capacity) {
        -2 -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
            Channel<Any?>(Channel.BUFFERED)
        } else {
            Channel<Any?>(1, onBufferOverflow)
        }
        -1 -> {
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            // A conflated channel is built as one slot that keeps only the newest element.
            Channel<Any?>(1, BufferOverflow.DROP_OLDEST)
        }
        0 -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
            Channel<Any?>(0)
        } else {
            Channel<Any?>(1, onBufferOverflow)
        }
        // An unlimited channel never overflows, so onBufferOverflow is ignored here.
        Int.MAX_VALUE -> Channel<Any?>(Int.MAX_VALUE)
        else -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
            Channel<Any?>(capacity)
        } else {
            Channel<Any?>(capacity, onBufferOverflow)
        }
    }
}

/**
 * An already completed task is answered at once: an exception is rethrown first, then cancellation
 * becomes CancellationException, and otherwise the result is returned. A pending task suspends
 * until its completion listener resumes, cancels or fails the continuation.
 */
suspend fun awaitTask(task: Task<*>): Any? {
    if (task.isComplete()) {
        val exception = task.getException()
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.getResult()
    }
    // The listener runs on DirectExecutor, so it resumes the continuation on whatever thread
    // completes the task.
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(DirectExecutor.INSTANCE) { _ ->
            val exception = task.getException()
            if (exception == null) {
                if (task.isCanceled) {
                    continuation.cancel()
                } else {
                    continuation.resume(task.getResult())
                }
            } else {
                continuation.resumeWithException(exception)
            }
        }
    }
}

/**
 * Expects an int count followed by that many pairs of a UTF URI and a descendants flag. Empty
 * input gives an empty set. An IOException is printed, and the triggers read before it are still
 * returned, in stream order.
 */
fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<androidx.work.ContentUriTrigger> {
    val triggers = LinkedHashSet<androidx.work.ContentUriTrigger>()
    if (bytes.isEmpty()) {
        return triggers
    }
    ByteArrayInputStream(bytes).use { inputStream ->
        try {
            ObjectInputStream(inputStream).use { objectInputStream ->
                repeat(objectInputStream.readInt()) {
                    val uri = Uri.parse(objectInputStream.readUTF())
                    val triggeredForDescendants = objectInputStream.readBoolean()
                    triggers.add(androidx.work.ContentUriTrigger(triggeredForDescendants, uri))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return triggers
}

fun checkNotNullFromProvides(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Branch-free clamp of a color component to 0..255.
 */
fun clampColorComponent(value: Int): Int {
    // The first line turns negatives into 0 (value shr 31 is -1, and its inverse masks everything
    // off) and then subtracts 255. The second line keeps that difference only when it is negative
    // and adds 255 back, so anything at or above 255 becomes 255. For example, -7 gives 0, 100
    // gives 100, and 300 gives 255.
    val shifted = (value and (value shr 31).inv()) - 255
    return (shifted and (shifted shr 31)) + 255
}

/**
 * Expects min ≤ max. The min test runs first.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

@Throws(IOException::class)
fun deflate(data: ByteArray): ByteArray {
    // Level 1 is the fastest deflate level. The output is zlib-wrapped, the same format the
    // inflate helper's default Inflater reads.
    val deflater = Deflater(1)
    val outputStream = ByteArrayOutputStream()
    try {
        // Closing the stream through use writes the final deflate block before toByteArray reads
        // the buffer.
        DeflaterOutputStream(outputStream, deflater).use { it.write(data) }
    } finally {
        // The deflater is passed in from outside, so closing the stream does not end it. This ends
        // it explicitly.
        deflater.end()
    }
    return outputStream.toByteArray()
}

/**
 * The selected state maps to the selected-and-pressed ripple color, and every other state falls
 * through StateSet.NOTHING to the pressed color. Both colors get getRippleColor's doubled alpha.
 */
fun createRippleColorStateList(rippleColor: ColorStateList?): ColorStateList {
    val states = arrayOf(SELECTED_STATE_SET, StateSet.NOTHING)
    val colors = intArrayOf(
        getRippleColor(rippleColor, SELECTED_PRESSED_STATE_SET),
        getRippleColor(rippleColor, PRESSED_STATE_SET)
    )
    return ColorStateList(states, colors)
}

fun logDebug(tag: String, format: String, arg: Any?) {
    // Log.isLoggable rejects tags longer than 23 characters on older API levels, and the prefix
    // takes 9 of them.
    val runtimeTag = runtimeTag(tag)
    if (Log.isLoggable(runtimeTag, Log.DEBUG)) {
        Log.d(runtimeTag, String.format(format, arg))
    }
}

fun logError(tag: String, message: String, exception: Exception) {
    val runtimeTag = runtimeTag(tag)
    if (Log.isLoggable(runtimeTag, Log.ERROR)) {
        Log.e(runtimeTag, message, exception)
    }
}

/**
 * Builds five cards in a fixed order: a header, a push toggle, an email toggle, a second header
 * and a recipients card. A null notification model turns both toggles off.
 */
fun buildNotificationSettings(
    context: Context,
    notification: CaspianEventModel?
): ArrayList<Card> {
    CaspianNotificationLogic()
    val notificationSettings = ArrayList<Card>()
    notificationSettings.add(
        Card(
            8,
            3,
            context.getString(R.string.caspian_alert_title),
            "",
            "",
            true
        )
    )

    // The push toggle's state comes from isPushNotificationEnabled, and false when the model is
    // absent.
    val pushNotifications = Card(
        12,
        1,
        context.getString(R.string.caspian_push_notification),
        "",
        notification?.isPushNotificationEnabled ?: false,
        true
    )

    notificationSettings.add(pushNotifications)

    val emailNotification = Card(
        11,
        1,
        context.getString(R.string.fragment_notification_contacts_email_title),
        "",
        notification?.isEmailNotificationEnabled ?: false,
        true
    )

    notificationSettings.add(emailNotification)

    notificationSettings.add(
        Card(
            8,
            3,
            context.getString(R.string.fragment_notification_contacts_email_title),
            "",
            "",
            true
        )
    )

    notificationSettings.add(
        Card(
            10,
            4,
            context.getString(R.string.caspian_email_recipients),
            "",
            "",
            true
        )
    )

    return notificationSettings
}

/**
 * Returns the Camera value followed by the Security value.
 */
fun getCameraAndSecurityChildValues(): ArrayList<Any> {
    val cameraAndSecurityChildValues = ArrayList<Any>()
    cameraAndSecurityChildValues.add(CardType.Camera.chilValue)
    cameraAndSecurityChildValues.add(CardType.Security.chilValue)
    return cameraAndSecurityChildValues
}

/**
 * Returns the color for the given states with its alpha doubled, capped at 255.
 */
fun getRippleColor(list: ColorStateList?, states: IntArray): Int {
    // A null list gives color 0. Otherwise the color comes from the given states, falling back to
    // the list's default color. For example, alpha 64 becomes 128 and alpha 144 becomes 255.
    val colorForState = list?.getColorForState(states, list.defaultColor) ?: 0
    return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255))
}

/**
 * Resolves the resource against the context's theme, so themed attributes in the list take effect;
 * the result can be null.
 */
fun getColorStateList(context: Context, id: Int): ColorStateList? {
    return ResourcesCompat.getColorStateList(context.resources, id, context.theme)
}

/**
 * Builds a JSON array of the source device IDs of leaks whose device is in the current location.
 */
fun buildWaterLeakDeviceJson(
    data: ArrayList<WaterLeakHistory>
): String {
    CaspianLogic()
    val waterLeakDeviceArr = JsonArray()
    // Entries with a null sourceDeviceId are skipped without logging. Duplicate IDs are kept, and
    // the output keeps the input order.
    for (waterLeakHistory in data) {
        waterLeakHistory.sourceDeviceId?.let { wldDeviceId ->
            if (DeviceRegistry.instance.getDevice(wldDeviceId) != null) {
                waterLeakDeviceArr.add(JsonPrimitive(wldDeviceId))
            } else {
                Logger.info("CaspianLogic", "Wld device is not in the current location.")
            }
        }
    }
    return waterLeakDeviceArr.toString()
}

fun getLatestTriggeredTime(data: ArrayList<WaterLeakHistory>): String {
    CaspianLogic()
    // Sorting descending puts null times last. The order is string order, so it matches time order
    // only for fixed-width timestamps. The result is "" only for an empty list or when every time
    // is null.
    val leakHistory = data.sortedByDescending { it.triggeredTime }

    return if (leakHistory.isNotEmpty()) {
        leakHistory[0].triggeredTime ?: ""
    } else {
        ""
    }
}

fun getAppCompatDrawable(
    context: Context,
    id: Int
): Drawable? {
    val contextThemeWrapper: Context = context
    return AppCompatResources.getDrawable(contextThemeWrapper, id)
}

/**
 * Every tag used by logDebug and logError goes through this prefix.
 */
fun runtimeTag(tag: String): String {
    return "TRuntime.$tag"
}

/**
 * Code 0 maps to EXPONENTIAL and 1 to LINEAR; any other code throws.
 */
fun intToBackoffPolicy(value: Int): BackoffPolicy {
    return when (value) {
        0 -> BackoffPolicy.EXPONENTIAL
        1 -> BackoffPolicy.LINEAR
        else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
    }
}

fun intToNetworkType(value: Int): NetworkType {
    return when (value) {
        0 -> NetworkType.NOT_REQUIRED
        1 -> NetworkType.CONNECTED
        2 -> NetworkType.UNMETERED
        3 -> NetworkType.NOT_ROAMING
        4 -> NetworkType.METERED
        else -> {
            // Code 5 is accepted only on API 30 (R) and later. Below that, or for any other
            // unknown code, it throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            NetworkType.TEMPORARILY_UNMETERED
        }
    }
}

fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
    return when (value) {
        0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
        else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
    }
}

/**
 * Inverse of stateToInt; an unknown code throws IllegalArgumentException.
 */
fun intToState(value: Int): WorkInfo.State {
    return when (value) {
        0 -> WorkInfo.State.ENQUEUED
        1 -> WorkInfo.State.RUNNING
        2 -> WorkInfo.State.SUCCEEDED
        3 -> WorkInfo.State.FAILED
        4 -> WorkInfo.State.BLOCKED
        5 -> WorkInfo.State.CANCELLED
        else -> throw IllegalArgumentException("Could not convert $value to State")
    }
}

fun isBillingSupported(location: LocationModel?): Boolean {
    location?.countryCode?.let { countryCode ->
        val membershipFeature = "honeywell-membership.${countryCode.lowercase(Locale.getDefault())}"

        val session = AppSession.instance
        val featureSupport = session.featureSupport
        if (featureSupport != null) {
            val featuresMap = featureSupport.mFeatures
            if (featuresMap != null && featuresMap.containsKey(membershipFeature)) {
                val feature = session.featureSupport.mFeatures[membershipFeature]
                if (feature != null && feature.mFeatureFlag) {
                    LogUtils.appendAndLog(StringBuilder("Billing supported country : "), location.countryCode, "k5.a")
                    return true
                }
                LogUtils.appendAndLog(
                    StringBuilder("Billing not supported country, feature flag is false : "),
                    location.countryCode,
                    "k5.a"
                )
                return false
            }
        }
        LogUtils.appendAndLog(
            StringBuilder("Billing not supported country, feature is null : "),
            location.countryCode,
            "k5.a"
        )
    } ?: Logger.error("k5.a", "Location is cleared before finish DIY")

    return false
}

fun includesDeviceCredential(authenticators: Int): Boolean {
    // Tests whether bit 0x8000 is set in the mask, whatever other bits are present.
    return (authenticators and 0x8000) != 0
}

/**
 * Synchronized, so the cache read and the cache update happen as one step. A different application
 * context instance always recomputes the answer from PackageManager.
 */
@Synchronized
fun isInstantApp(context: Context): Boolean {
    val applicationContext = context.applicationContext
    val context = cachedContext
    if (context != null) {
        val cached = cachedIsInstantApp
        if (cached != null && context === applicationContext) {
            return cached
        }
    }
    // The cache is cleared before the lookup, so if the lookup throws, no stale answer stays tied
    // to the old context.
    cachedIsInstantApp = null
    val result = applicationContext.packageManager.isInstantApp
    cachedIsInstantApp = result
    cachedContext = applicationContext
    return result
}

fun isSupportedCombination(authenticators: Int): Boolean {
    // Only exact mask values are accepted, never subsets or supersets of them. 32768 and 32783 are
    // accepted only on API 30 and later, 0 is accepted, and every other value is rejected.
    return when (authenticators) {
        15, 255 -> true
        32768 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        32783 -> Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        33023 -> true
        else -> authenticators == 0
    }
}
