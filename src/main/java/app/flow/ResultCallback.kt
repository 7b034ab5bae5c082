package app.flow

import analytics.AnalyticsKey
import app.analytics.AnalyticsValue
import app.analytics.CaspianAnalytics
import app.analytics.DetectorTypes
import app.analytics.JsonLog
import app.caspian.ApiErrorUiModel
import app.caspian.ApiResponseUiModel
import app.caspian.ApiSuccessUiModel
import app.caspian.CaspianLeakDetectorsFragment
import app.caspian.LeakDetectorAdapter
import app.caspian.LeakDetectorItem
import app.caspian.LeakDetectorLink
import app.caspian.LeakStatus
import app.concurrent.CancellableTask
import app.core.AppContextHolder
import app.core.BaseDevice
import app.core.DeviceIds
import app.core.DeviceStore
import app.events.IndexedEvent
import app.ui.LoadingIndicator
import app.util.ValueChecks
import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.DeviceCategory
import com.honeywell.granite.framework.utils.TrackedList
import java.util.concurrent.CancellationException
import org.json.JSONException

/**
 * One callback class whose behavior, and the meaning of target, are chosen by kind.
 */
class ResultCallback(val kind: Int, i: Any?) : (Any?) -> Any? {
    val target: Any? = i

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val event = p1 as IndexedEvent
                val id = target as Int?
                return id != null && event.id == id
            }
            4 -> {
                val response = p1 as ApiResponseUiModel
                val fragment = target as CaspianLeakDetectorsFragment
                // The indicator is hidden for both error and success responses.
                LoadingIndicator.hide()
                if (response is ApiErrorUiModel) {
                    val title = fragment.getString(R.string.error)
                    val message = fragment.getString(R.string.caspian_device_status_error)
                    fragment.showErrorDialog(title, message)
                } else if (response is ApiSuccessUiModel) {
                    // Only a TrackedList payload replaces the stored links; any other payload
                    // keeps the existing ones for the association lookup below.
                    val detectors = response.data as? TrackedList<*>
                    if (detectors != null) {
                        fragment.caspianDevice?.associatedLeakDetectors?.clear()
                        for (detector in detectors) {
                            fragment.caspianDevice?.associatedLeakDetectors?.add(detector as LeakDetectorLink)
                        }
                    }
                    val device = fragment.caspianDevice
                    val items: ArrayList<LeakDetectorItem>?
                    if (device != null) {
                        items = ArrayList()
                        val status = if (device.leakStatus != LeakStatus.NA) {
                            AppContextHolder.sharedInstance.appContext().getString(R.string.device_plugin_enabled)
                        } else {
                            AppContextHolder.sharedInstance.appContext().getString(R.string.device_plugin_not_enabled)
                        }
                        val name = AppContextHolder.sharedInstance.appContext()
                            .getString(R.string.device_name_plug_in, device.deviceName)
                        val titanDeviceId = device.titanDeviceId
                        val deviceTypeValue = device.deviceType.deviceTypeValue
                        // The device itself is always the first item: type 2, not associated,
                        // shown online, with a status derived from leakStatus.
                        items.add(LeakDetectorItem(2, titanDeviceId, deviceTypeValue, name, false, status, true, 48))
                        // Only leak-detector devices with a valid id are listed.
                        for (baseDevice in DeviceStore.provider.get().devices() as Iterable<BaseDevice>) {
                            if (DeviceCategory.LeakDetector == baseDevice.category) {
                                if (DeviceIds.isValid(baseDevice.deviceId)) {
                                    val deviceId = baseDevice.deviceId
                                    val deviceName = baseDevice.deviceName
                                    // The associated flag is found by matching deviceId against
                                    // the links set just above.
                                    val associated = device.associatedLeakDetectors.any {
                                        (it as LeakDetectorLink).deviceId == deviceId
                                    }
                                    val online = baseDevice.isOnline
                                    val type = baseDevice.deviceType.name
                                    items.add(LeakDetectorItem(1, deviceId, type, deviceName, associated, null, online, 80))
                                }
                            }
                        }
                    } else {
                        // With no device, both the item list and the adapter become null, which
                        // empties the recycler view.
                        items = null
                    }
                    fragment.deviceItems = items
                    var adapter: LeakDetectorAdapter? = null
                    if (items != null) {
                        adapter = LeakDetectorAdapter(items, fragment, fragment.requireContext())
                    }
                    fragment.deviceAdapter = adapter
                    fragment.recyclerView?.adapter = adapter
                    // The links are rebuilt from the shown items, so they hold one entry per item,
                    // including the device's own entry and unassociated detectors.
                    fragment.caspianDevice?.associatedLeakDetectors?.clear()
                    fragment.deviceItems?.let { shown ->
                        for (item in shown) {
                            fragment.caspianDevice?.associatedLeakDetectors?.add(
                                LeakDetectorLink(item.deviceId, item.deviceType, item.isAssociated)
                            )
                        }
                    }
                    fragment.caspianDevice?.associatedLeakDetectors?.let {
                        // The selection is appended to, not replaced.
                        fragment.selectedLeakDetectors.addAll(it)
                    }
                    fragment.updateSelection()
                    val current = fragment.caspianDevice
                    if (current != null) {
                        val analytics = CaspianAnalytics.instance
                        analytics.setDevice(current.locationId(), current.macId.value)
                        // The first JSONException skips the remaining keys. The properties are
                        // still sent with whatever was already put.
                        try {
                            analytics.properties.put(
                                AnalyticsKey.CASPIAN_PLUG.toString(),
                                if (current.leakStatus != LeakStatus.NA) AnalyticsValue.AVAILABLE.toString()
                                else AnalyticsValue.NOT_AVAILABLE.toString()
                            )
                            analytics.properties.put(
                                AnalyticsKey.NUMBER_OF_WLD_ASSOCIATED.toString(),
                                analytics.associatedDetectors(current).length()
                            )
                            analytics.properties.put(
                                AnalyticsKey.ASSOCIATED_WLD.toString(),
                                analytics.associatedDetectors(current)
                            )
                            // This counts the rebuilt links. With three detectors listed, it is 4
                            // because the device's own entry is included.
                            analytics.properties.put(
                                AnalyticsKey.NUMBER_OF_WLD.toString(),
                                current.associatedLeakDetectors.size
                            )
                            analytics.properties.put(
                                AnalyticsKey.ASSOCIATED_WLD_DEVICE_TYPES.toString(),
                                DetectorTypes.associated(current)
                            )
                            analytics.properties.put(
                                AnalyticsKey.ELIGIBLE_WLD_DEVICE_TYPES.toString(),
                                DetectorTypes.eligible(current)
                            )
                            analytics.properties.put(
                                AnalyticsKey.SCREEN_TYPE.toString(),
                                if (fragment.isHeroFeature) AnalyticsValue.HERO_FEATURE.toString()
                                else AnalyticsValue.DEVICE_CARD.toString()
                            )
                        } catch (e: JSONException) {
                            JsonLog.error(e, StringBuilder("toJson():"), e)
                        }
                        analytics.send(analytics.properties)
                    }
                    fragment.updateViews()
                }
                return Unit
            }
            // An element that is the collection itself prints as a marker, so its toString does
            // not recurse into itself.
            5 -> return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            // The range end is inclusive. For example, 0..2 on "abcd" gives "abc".
            6 -> return (target as CharSequence).substring(p1 as IntRange)
            7 -> {
                val exception = p1 as Throwable
                val factory = target as (Throwable) -> Throwable
                return runCatching {
                    val created = factory.invoke(exception)
                    // The copy is kept only if its message equals the original's message or the
                    // original's toString(). A factory that throws yields null.
                    if (exception.message != created.message && created.message != exception.toString()) {
                        null
                    } else {
                        created
                    }
                }.getOrNull()
            }
            else -> {
                // Every other kind is a failure callback and returns Unit.
                onFailure(p1 as Throwable?)
                return Unit
            }
        }
    }

    fun onFailure(t: Throwable?) {
        when (kind) {
            0 -> {
                // A non-null cause moves the store to its final state. The file path is released
                // in either case, under the lock that guards activeFiles.
                if (t != null) {
                    (target as FileDataStore).state.value = FinalState(t)
                }
                synchronized(FileDataStore.activeFilesLock) {
                    FileDataStore.activeFiles.remove((target as FileDataStore).file.absolutePath)
                }
            }
            1 -> {
                val d = (target as androidx.work.o_2).d
                if (t == null) {
                    // A null cause requires that d has already completed; otherwise require throws
                    // IllegalArgumentException.
                    require(d.isDone)
                } else if (t is CancellationException) {
                    d.cancel(true)
                } else {
                    // A wrapped failure is unwrapped to its cause when one exists.
                    d.j(t.cause ?: t)
                }
            }
            2 -> (target as CancellableTask).cancel(false)
            8 -> (target as ig0.g_2).b()
            else -> {
                ValueChecks.check(target)
                throw NullPointerException()
            }
        }
    }

}
