/*
 * Runs a one-argument callback whose action is chosen by kind, with target holding the object it
 * works on. invoke handles kinds 3 to 7. These match a thermostat event's mode against an id,
 * rebuild the leak-protection screen from a device status response, render a collection element,
 * cut a substring, and recreate an exception through a factory. Every other kind goes to
 * onFailure, which treats p1 as a completion cause. It sets a file store's final state and
 * releases its path, completes or cancels a future-like value, or cancels a Future.
 */
package app.flow

import alerts.AlertsDataSource
import analytics.AnalyticsKey
import analytics3.AvailabilityState
import analytics3.HomeCardType
import analytics3.WldAssociationEvent
import app.caspian.leak.LeakProtectionFragment
import app.card.SortableCard
import app.context.AppContext
import app.devicestate.SystemAlertType
import app.geo.GeoUtils
import app.model.LocationManager2
import app.ui.adapter.MultiTypeAdapter
import app.ui.progress.ProgressDialogs
import app.util.ValueChecks
import app.waterleak.DeviceState
import app.waterleak.ErrorResult
import app.waterleak.LeakProtectionUiModel
import app.waterleak.SuccessResult
import caspian.models.CaspianWldAssociation
import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.utils.CircularList
import diagnostics.ExceptionLogger
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import thermostat.request.ThermostatState
import org.json.JSONException

class ResultCallback(val kind: Int, i: Any?) : (Any?) -> Any? {
    /**
     * Its type depends on kind: an Int? id for 3, a LeakProtectionFragment for 4, a FileDataStore
     * for 0, and a Future for 2.
     */
    val target: Any? = i

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                // A pending claim's mode holds its invite id (BrameVioActivity).
                val event = p1 as ThermostatState
                // A null id never matches, so the result is false instead of a comparison of mode
                // with null.
                val id = target as Int?
                return id != null && event.mode == id
            }
            4 -> {
                val response = p1 as DeviceState
                val fragment = target as LeakProtectionFragment
                // The dialog is dismissed before the result type is checked, so it closes on
                // error, on success and on any other DeviceState.
                ProgressDialogs.dismiss()
                if (response is ErrorResult) {
                    val title = fragment.getString(R.string.error)
                    val message = fragment.getString(R.string.caspian_device_status_error)
                    fragment.showErrorDialog(title, message)
                } else if (response is SuccessResult) {
                    // Only a CircularList payload replaces the stored links; any other payload
                    // keeps the existing ones for the association lookup below.
                    val detectors = response.content as? CircularList<*>
                    if (detectors != null) {
                        fragment.model?.userEvents?.clear()
                        for (detector in detectors) {
                            fragment.model?.userEvents?.add(detector as CaspianWldAssociation)
                        }
                    }
                    val device = fragment.model
                    val items: ArrayList<LeakProtectionUiModel>?
                    if (device != null) {
                        items = ArrayList()
                        val status = if (device.powerFault != SystemAlertType.NA) {
                            AppContext.instance.context.getString(R.string.device_plugin_enabled)
                        } else {
                            AppContext.instance.context.getString(R.string.device_plugin_not_enabled)
                        }
                        val name = AppContext.instance.context
                            .getString(R.string.device_name_plug_in, device.name)
                        val titanDeviceId = device.deviceId
                        val deviceTypeValue = device.deviceType.deviceTypeValue
                        // The device itself is always the first item: type 2, not associated,
                        // shown online, with a status derived from powerFault.
                        items.add(LeakProtectionUiModel(2, titanDeviceId, deviceTypeValue, name, false, status, true, 48))
                        // The rows after the first are the selected location's leak detectors that
                        // pass isWldSensor. Each one is marked associated when any stored link has
                        // its deviceId. Example: with links for X and Y and detectors X and Z, X
                        // is associated and Z is not.
                        for (baseDevice in LocationManager2.INSTANCE.selectedLocation.devices.getItems() as Iterable<SortableCard>) {
                            if (CardType.LeakDetector == baseDevice.card) {
                                if (GeoUtils.isWldSensor(baseDevice.deviceId)) {
                                    val deviceId = baseDevice.deviceId
                                    val deviceName = baseDevice.name
                                    val associated = device.userEvents.any {
                                        (it as CaspianWldAssociation).deviceID == deviceId
                                    }
                                    val online = baseDevice.visible
                                    val type = baseDevice.deviceType.name
                                    // Detector rows use type 1 and no status text, and take online
                                    // from the card's visible flag.
                                    items.add(LeakProtectionUiModel(1, deviceId, type, deviceName, associated, null, online, 80))
                                }
                            }
                        }
                    } else {
                        items = null
                    }
                    // The fragment's row list holds these rows (LeakProtectionClickListener reads them so).
                    @Suppress("UNCHECKED_CAST")
                    fragment.deviceItems = items as ArrayList<CaspianWldAssociation>?
                    var adapter: MultiTypeAdapter? = null
                    if (items != null) {
                        adapter = MultiTypeAdapter(items, fragment, fragment.requireContext())
                    }
                    fragment.adapter = adapter
                    fragment.deviceList?.adapter = adapter
                    // The links are then rebuilt from every shown row, including the device's own
                    // first row, so they no longer match the list loaded above.
                    fragment.model?.userEvents?.clear()
                    items?.let { shown ->
                        for (item in shown) {
                            fragment.model?.userEvents?.add(
                                CaspianWldAssociation(item.deviceId, item.deviceType, item.settingStatus)
                            )
                        }
                    }
                    fragment.model?.userEvents?.let {
                        // The saved state is appended to, not replaced; Save compares against it.
                        @Suppress("UNCHECKED_CAST")
                        fragment.originalItems.addAll(it as Collection<CaspianWldAssociation>)
                    }
                    fragment.updateEnableAllLabel()
                    val current = fragment.model
                    if (current != null) {
                        val analytics = WldAssociationEvent.INSTANCE
                        analytics.putDeviceInfo(current.deviceName, current.card.value)
                        // A JSONException stops the remaining puts and is logged. The event is
                        // still tracked with whatever properties were set before it.
                        try {
                            analytics.userProperties.put(
                                AnalyticsKey.CASPIAN_PLUG.toString(),
                                if (current.powerFault != SystemAlertType.NA) AvailabilityState.AVAILABLE.toString()
                                else AvailabilityState.NOT_AVAILABLE.toString()
                            )
                            // This count is the length of the same collection that ASSOCIATED_WLD
                            // stores next.
                            analytics.userProperties.put(
                                AnalyticsKey.NUMBER_OF_WLD_ASSOCIATED.toString(),
                                analytics.collectAssociatedIds(current).length()
                            )
                            analytics.userProperties.put(
                                AnalyticsKey.ASSOCIATED_WLD.toString(),
                                analytics.collectAssociatedIds(current)
                            )
                            // The rebuilt links include the device's own row, so this count is one
                            // more than the number of detector rows.
                            analytics.userProperties.put(
                                AnalyticsKey.NUMBER_OF_WLD.toString(),
                                current.userEvents.size
                            )
                            analytics.userProperties.put(
                                AnalyticsKey.ASSOCIATED_WLD_DEVICE_TYPES.toString(),
                                AlertsDataSource.getAssociatedDeviceTypes(current)
                            )
                            analytics.userProperties.put(
                                AnalyticsKey.ELIGIBLE_WLD_DEVICE_TYPES.toString(),
                                AlertsDataSource.getEligibleDeviceTypes(current)
                            )
                            analytics.userProperties.put(
                                AnalyticsKey.SCREEN_TYPE.toString(),
                                if (fragment.onBoarding) HomeCardType.HERO_FEATURE.toString()
                                else HomeCardType.DEVICE_CARD.toString()
                            )
                        } catch (e: JSONException) {
                            ExceptionLogger.logError(e, StringBuilder("toJson():"), e)
                        }
                        analytics.trackEventWithProperties(analytics.userProperties)
                    }
                    fragment.updateSaveButton()
                }
                return Unit
            }
            // When the collection contains itself, that element prints as "(this Collection)"
            // instead of recursing into the collection's own toString.
            5 -> return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            // The range is inclusive at both ends: for "abcdef" and 1..3 the result is "bcd".
            6 -> return (target as CharSequence).substring(p1 as IntRange)
            7 -> {
                val exception = p1 as Throwable
                val factory = target as (Throwable) -> Throwable
                // The created exception is kept only if its message equals the original's message
                // or the original's toString. Otherwise, or if the factory throws, the result is
                // null. Example: IOException("x") copied as an exception with message "x" is kept.
                return runCatching {
                    val created = factory.invoke(exception)
                    if (exception.message != created.message && created.message != exception.toString()) {
                        null
                    } else {
                        created
                    }
                }.getOrNull()
            }
            else -> {
                // Every kind not handled above comes here, with p1 as the completion cause.
                onFailure(p1 as Throwable?)
                return Unit
            }
        }
    }

    fun onFailure(t: Throwable?) {
        when (kind) {
            0 -> {
                // A null cause means normal completion, which leaves the state unchanged. The path
                // is released in both cases.
                if (t != null) {
                    (target as FileDataStore).state.value = FinalState(t)
                }
                // The absolute path is removed while holding activeFilesLock, whatever the cause
                // was.
                synchronized(FileDataStore.activeFilesLock) {
                    FileDataStore.activeFiles.remove((target as FileDataStore).file.absolutePath)
                }
            }
            1 -> {
                val d = (target as androidx.work.o_2).d
                // With no cause it only checks for completion. A CancellationException cancels
                // with interruption. Any other error fails it with t.cause, or with t when there
                // is none, so one level of wrapping is removed.
                if (t == null) {
                    require(d.isDone)
                } else if (t is CancellationException) {
                    d.cancel(true)
                } else {
                    d.setException(t.cause ?: t)
                }
            }
            // With false, a task that is already running is not interrupted.
            2 -> (target as Future<*>).cancel(false)
            8 -> (target as ig0.g_2).b()
            else -> {
                ValueChecks.check(target)
                throw NullPointerException()
            }
        }
    }

}
