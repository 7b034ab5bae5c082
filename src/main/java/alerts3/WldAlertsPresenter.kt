/*
 * Receives the results of WLD device requests through the RequestCallback methods and turns them
 * into device-store updates, event-bus posts and UI changes. Status responses go through
 * updateDeviceFromResponse, which copies status, the current reading, alert thresholds and active
 * alarms onto the registry's WldDevice. Sensor history responses become SensorSample lists, which
 * processSensorData splits into the first and last sample of each day and stores in
 * DeviceRegistry. Mute results go to whichever screen muteCallback points at, using the muted flag
 * on this presenter, and delete results go to the fragment held in view. reset clears both
 * references, so later callbacks no longer reach those screens.
 */
package alerts3

import app.alerts2.AlarmType
import app.alerts2.AlertPriority
import alerts4.AlertsView
import app.analytics10.DeviceDeletedEvent
import app.analytics10.StateTrackedEvent
import app.analytics9.AnalyticsEvent
import app.context.AppContext
import app.caspian.settings.CaspianAlertsFragment
import app.caspian.settings.CmdButton
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.utils.CalendarDate
import com.honeywell.granite.framework.utils.CircularList
import com.honeywell.granite.framework.utils.TemperatureUnit
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.diy.response.wld.GroupedSensorData
import com.honeywell.granite.wldsolution.presentation.activity.WLDAlertsActivity
import com.solnetro.granite.restclient.titan.devices.response.wld.CurrentSensorReading
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse
import app.titan.DeviceCommandType
import app.lyric.util.AppHelper
import alerts.AlertsDataSource
import app.device3.DeviceApiType
import app.devicesettings.DeviceConfigFragment
import app.devices.DeviceResponse2
import app.analytics.device.DeviceTypeName
import network.ErrorResponse
import events.EventBus as EventHub
import helpers.WldHelper
import app.sensorhistory.SensorHistoryType
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Locale
import java.util.TreeMap
import app.device.json.LeakSirenUpdateEvent
import app.device.json.SirenStateLabel
import renmevex.DismissListener
import logging.Logger2
import app.model.DeviceType2
import app.model.LocationCollection
import app.model.LocationManager2
import app.model.LocationModel
import app.model.SmartCueAlert
import app.model.TokenHolder
import alert.SirenAction
import app.error.HasReadableName
import app.event.rebate.CommonResponse
import sensordata.GroupedSensorDataResponse
import app.reflect.types.AlertDialogData
import app.ui.progress.ProgressDialogs
import wld.AlertConfig
import wld.DeviceAlert
import wld.DeviceRegistry
import wld.DeviceUpdatedEvent
import wld.SensorDataLoadedEvent
import wld.SensorReading
import wld.SensorSample
import wld.UpdateFrequency
import wld.WldDevice
import app.thermostat2.WldRequestType

/**
 * Acts as the RequestCallback for WLD requests: onData handles status and sensor-history payloads,
 * onError and onSuccess dispatch on the api identifier, and the three public fields steer where
 * the results go.
 */
class WldAlertsPresenter constructor() : AppHelper(0), RequestCallback {
    /**
     * Screen for delete-device results; both delete branches cast it to DeviceConfigFragment, and
     * onError returns early when it is null.
     */
    @JvmField
    var view: AlertsView? = null

    /**
     * Target of mute results, whose kind picks the screen: 0 means its target is a
     * WLDAlertsActivity, and any other value means a CaspianAlertsFragment. When it is null,
     * settings results only post events.
     */
    @JvmField
    var muteCallback: DismissListener? = null

    /**
     * Mute state that onSuccess passes to the siren update, analytics and button labels; it is
     * read when the result arrives.
     */
    @JvmField
    var muted: Boolean = false

    /**
     * Builds the text for a SmartCueAlert from its location and device names, using the
     * deleted_location or deleted_device string when the store no longer has that id, then formats
     * them through WldHelper.formatAlertMessage.
     */
    fun buildAlertMessage(alert: SmartCueAlert): String? {
        val context = AppContext.instance.context
        val locationName: String
        val locationManager = LocationManager2.INSTANCE

        locationName =
            if (locationManager.locationStore.getLocation(alert.locationId.toString()) != null
            ) {
                locationManager.locationStore.getLocation(alert.locationId.toString()).name
            } else {
                context.getString(R.string.deleted_location)
            }

        // A device found under the alert's id is cast to WldDevice, so the id must refer to a WLD
        // entry.
        val deviceStore = DeviceRegistry.instance
        val deviceName =
            if (deviceStore.getDevice(alert.deviceId) != null
            ) {
                (deviceStore.getDevice(alert.deviceId) as WldDevice).name
            } else {
                context.getString(R.string.deleted_device)
            }

        return WldHelper.formatAlertMessage(alert.text, deviceName, locationName)
    }

    /**
     * Splits samples at day boundaries: after sorting, lowAlerts gets the first sample of each run
     * with the same date and highAlerts gets the last one. With dates 1,1,2,3,3 on samples s0..s4,
     * the loop gives lowAlerts s0,s2,s3 and highAlerts s1,s2,s4, so a one-sample day such as s2
     * lands in both. An empty list stores two empty lists.
     */
    fun processSensorData(list: CircularList<SensorSample>, priority: Boolean) {
        var highPriority = priority
        Logger2.debug(
            "e", "-- begin processSensorData -- "
        )

        val lowAlerts = CircularList<SensorSample>()
        val highAlerts = CircularList<SensorSample>()

        val comp =
            if (highPriority) {
                AlertDialogData(this, 0).ascending
            } else {
                AlertDialogData(this, 0).descending
            }

        /* Group samples to determine where the date changed */
        if (!list.isEmpty()) {
            // Sorts the caller's list in place, so a second call with the other flag reorders the
            // same list.
            Collections.sort(list, comp)

            var date: CalendarDate? = null
            var lastSensorSample: SensorSample? = null

            for (i in list.indices) {
                val sensorSample = list[i] as SensorSample
                val sampleDate = sensorSample.date

                // The first sample always opens a run and sets date, which keeps date!! non-null
                // afterwards. Dates are compared with isAfter in both directions, so any
                // difference, earlier or later, counts as a change. Every sample must carry a
                // date.
                if (i == 0) {
                    /* First element */
                    lowAlerts.add(sensorSample)
                    date = sampleDate
                } else if (sampleDate!!.isAfter(date) || date!!.isAfter(sampleDate)) {
                    /* Change point */
                    highAlerts.add(lastSensorSample)
                    lowAlerts.add(sensorSample)
                    date = sampleDate
                }

                // Closes the final run and stops. Every other sample becomes lastSensorSample,
                // which is the one added to highAlerts at the next change point.
                if (list.getLastItem() == sensorSample) {
                    /* Last element */
                    highAlerts.add(sensorSample)
                    break
                } else {
                    lastSensorSample = sensorSample
                }
            }
        }

        // The true flag replaces DeviceRegistry.readings with a fresh EnumMap, while false writes
        // into the existing unitReadings map and leaves any other keys it holds.
        if (highPriority) {
            val groups: MutableMap<AlertPriority, CircularList<SensorSample>> =
                EnumMap(AlertPriority::class.java)
            groups.put(AlertPriority.HIGH, highAlerts)
            groups.put(AlertPriority.LOW, lowAlerts)
            DeviceRegistry.instance.readings = groups
        } else {
            val deviceStore = DeviceRegistry.instance
            deviceStore.unitReadings.put(AlertPriority.HIGH, highAlerts)
            deviceStore.unitReadings.put(AlertPriority.LOW, lowAlerts)
        }
    }

    @Suppress("kotlin:S3776", "java:S6541")
    override fun onData(response: EmptyResponse?) {
        // For a status payload, the device is looked up by the id inside the titan response and
        // updated in place. The WldDevice class is then posted as the event.
        if (response is DeviceResponse2) {
            Logger2.info("e", "Callback -> Get Wld Device Status")

            val titanDeviceResponse = response as DeviceResponse2
            updateDeviceFromResponse(
                DeviceRegistry.instance.getDevice(titanDeviceResponse.getTitanDeviceResponse().getDeviceId()) as WldDevice?,
                titanDeviceResponse.getTitanDeviceResponse() as WldDeviceResponse?
            )

            EventHub.instance.post(WldDevice::class.java)
        } else if (response is GroupedSensorDataResponse) {
            Logger2.info("e", "Callback -> Get Wld Sensor Data")

            val sensorDataResponse = response as GroupedSensorDataResponse
            val sensorSamples = CircularList<SensorSample>()
            // Every sample gets the unit of the registry's receiver device, which must be a
            // WldDevice.
            val unit = getTemperatureUnit(DeviceRegistry.instance.receiver as WldDevice)

            for (data in sensorDataResponse.sensorData) {
                val date = AlertsDataSource.parseDate(data.mReportDate)
                // Entries whose report date does not parse are dropped. Clearing the time leaves
                // only the day, which the date-change grouping in processSensorData relies on.
                if (date != null) {
                    date.clearTime()
                    val sample = SensorSample(
                        date,
                        data.mMaxTemp, data.mMinTemp,
                        data.mMaxHumidity, data.mMinHumidity, unit
                    )
                    val sensorErrors: Array<String?>? = data.mSensorErrors
                    if (sensorErrors != null) {
                        ArrayList(Arrays.asList(*sensorErrors))
                    }
                    sensorSamples.add(sample)
                }
            }

            // Both calls sort the same list, first with the comparator chosen for true and then
            // with the one for false, and fill readings and unitReadings from it.
            // SensorDataLoadedEvent is posted only after both are stored.
            processSensorData(sensorSamples, true)
            processSensorData(sensorSamples, false)

            Logger2.debug(
                "e",
                "ERROR::list size = " + sensorSamples.size
            )

            EventHub.instance.post(SensorDataLoadedEvent())
        }
    }

    @Suppress("kotlin:S3776", "java:S131", "java:S6541", "java:S3648")
    override fun onError(api: HasReadableName?, errorResponse: ErrorResponse?) {
        // buildLyricError turns the raw ErrorResponse into the message and code that are logged
        // here and posted in the fallback branches.
        val error = AppHelper.buildLyricError(errorResponse, false)
        Logger2.error("onError() API:" + api + ", " + error.mMessage + " : " + error.mCode)

        if (DeviceApiType.DELETE_DEVICE == api) {
            ProgressDialogs.dismiss()
            // When view is null, the handler ends after the progress dialog is dismissed, so no
            // toast or log entry is written.
            val deviceFragment = view as DeviceConfigFragment? ?: return
            ToastUtils.showToast(deviceFragment.getString(R.string.wld_delete_device_failure))
            deviceFragment.logDeviceUpdate(
                deviceFragment.device,
                CommonResponse.ERROR.toString(),
                "Unable to delete device"
            )
        } else if (WldRequestType.PUT_WLD_SETTINGS == api ||
            DeviceApiType.UPDATE_DEVICE_NAME == api
        ) {
            // Mute and rename failures share these api ids. With a listener, the failure is shown
            // on its screen; without one, the error is posted to the event bus.
            if (muteCallback != null) {
                val listener = muteCallback as DismissListener
                when (listener.kind) {
                    0 -> {
                        Logger2.error("Alarm Mute Status Update Failed " + error.mMessage)
                        val alertsActivity = listener.target as WLDAlertsActivity
                        alertsActivity.dismissButton.setEnabled(true)
                        // The label comes from the device's muted flag, which the failed request
                        // did not change.
                        val labelId = (if (alertsActivity.device
                                .muted
                        ) SirenAction.UNMUTE else SirenAction.MUTE).mStringID
                        alertsActivity.dismissButton.setText(labelId)
                    }

                    else -> {
                        Logger2.error("Alarm Mute Status Update Failed " + error.mMessage)
                        // The fragment's button text is restored from its tag, which holds the
                        // label onSuccess last stored there; the tag must be a String.
                        val alarmsFragment = listener.target as CaspianAlertsFragment
                        val muteButton = alarmsFragment.muteButton
                        val tag = muteButton.getTag()
                        val s = tag as String
                        muteButton.text = s
                    }
                }
            } else {
                EventHub.instance.post(error)
            }
        } else if (SensorHistoryType.GET_SENSOR_HISTORY == api) {
            // A failed history request is turned into an empty response and passed to onData. The
            // HIGH and LOW groups therefore become empty lists, and SensorDataLoadedEvent is still
            // posted.
            val sensorDataResponse = GroupedSensorDataResponse()
            sensorDataResponse.sensorData = arrayOfNulls<GroupedSensorData>(0)
            onData(sensorDataResponse)
        } else {
            EventHub.instance.post(error)
        }
    }

    @Suppress("kotlin:S3776", "java:S131", "java:S6541", "java:S3648")
    override fun onSuccess(api: HasReadableName?) {
        Logger2.debug("e", "onSuccess")

        // Settings, control and rename successes post DeviceUpdatedEvent before any mute handling,
        // whether or not a listener is set.
        if (WldRequestType.PUT_WLD_SETTINGS == api ||
            DeviceCommandType.CONTROL == api || DeviceApiType.UPDATE_DEVICE_NAME == api
        ) {
            EventHub.instance.post(DeviceUpdatedEvent())
            if (muteCallback != null) {
                // The muted field is copied once, so the siren update, analytics and labels all
                // use the same value.
                val isMuted = muted
                val listener = muteCallback as DismissListener
                when (listener.kind) {
                    0 -> {
                        val wldDevice =
                            (listener.target as WLDAlertsActivity).device

                        // Creates the shared LeakSirenUpdateEvent on first use, then reports this
                        // device's id and mute state under the WLD_LEAK label.
                        if (LeakSirenUpdateEvent.instance == null) {
                            LeakSirenUpdateEvent.instance = LeakSirenUpdateEvent()
                        }
                        val siren = LeakSirenUpdateEvent.instance
                        siren!!.updateLeakSiren(wldDevice.deviceId, isMuted, SirenStateLabel.WLD_LEAK)

                        // StateTrackedEvent is created at most once under its class lock. Its
                        // event is set to the muted or unmuted analytics value before tagEvent is
                        // called.
                        val eventTracked = synchronized(StateTrackedEvent::class.java) {
                            if (StateTrackedEvent.instance == null) {
                                StateTrackedEvent.instance = StateTrackedEvent()
                            }
                            StateTrackedEvent.instance
                        }
                        eventTracked!!.event =
                            if (isMuted) AnalyticsEvent.WLDLeakAlarmMuted else AnalyticsEvent.WLDLeakAlarmUnmuted
                        eventTracked.tagEvent()

                        //Update UI
                        (listener.target as WLDAlertsActivity).dismissButton.setEnabled(
                            true
                        )
                        // The label offers the opposite action: a muted device shows UNMUTE and an
                        // unmuted one shows MUTE.
                        val labelId = (if (isMuted) SirenAction.UNMUTE else SirenAction.MUTE).mStringID
                        (listener.target as WLDAlertsActivity).dismissButton.setText(
                            labelId
                        )
                    }

                    else -> {
                        if (LeakSirenUpdateEvent.instance == null) {
                            LeakSirenUpdateEvent.instance = LeakSirenUpdateEvent()
                        }
                        val siren = LeakSirenUpdateEvent.instance

                        // This path reports under the WLD type name instead of a device id, with
                        // the L5_LEAK_PROTECTION label.
                        siren?.updateLeakSiren(
                            DeviceTypeName.WLD.toString(),
                            isMuted,
                            SirenStateLabel.L5_LEAK_PROTECTION
                        )

                        //Update UI
                        val alarmsFragment = listener.target as CaspianAlertsFragment
                        val muteText: String

                        // When several WLD devices are detected, the label uses the all-devices
                        // wording. For example, isMuted true gives UN_MUTE_ALL with several
                        // devices and UN_MUTE with one.
                        if (alarmsFragment.isMultipleWldDetected()) {
                            val muteAll = (if (isMuted) CmdButton.UN_MUTE_ALL else CmdButton.MUTE_ALL).stringID
                            muteText = alarmsFragment.getString(muteAll)
                        } else {
                            val stringID = (if (isMuted) CmdButton.UN_MUTE else CmdButton.MUTE).stringID
                            muteText = alarmsFragment.getString(stringID)
                        }
                        val muteButton = alarmsFragment.muteButton
                        // The text is also saved as the button's tag, which onError reads back to
                        // restore the button after a later failure.
                        muteButton.tag = muteText
                        alarmsFragment.muteButton.text = muteText
                    }
                }
            }
        } else if (DeviceApiType.DELETE_DEVICE == api) {
            Logger2.debug("e", "onSuccess::deleteWld")
            // A delete success does nothing when view is null.
            if (view != null) {
                val deviceFragment = view as DeviceConfigFragment

                // DeviceDeletedEvent is created at most once under its class lock, then tagged for
                // analytics before the success is logged on the fragment.
                val deletedEvent = synchronized(DeviceDeletedEvent::class.java) {
                    if (DeviceDeletedEvent.instance == null) {
                        DeviceDeletedEvent.instance = DeviceDeletedEvent()
                    }
                    DeviceDeletedEvent.instance
                }
                deletedEvent.tagEvent()
                deviceFragment.logDeviceUpdate(
                    deviceFragment.device, CommonResponse.SUCCESS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString()
                )

                // The deleted device's id is wrapped in a TokenHolder and posted on the same bus
                // the fragment has just been subscribed to for LocationCollection.
                val token = TokenHolder(deviceFragment.deviceId)

                val eventBus = EventHub.instance
                eventBus.register(LocationCollection::class.java, deviceFragment)
                eventBus.post(token)
            }
        }
    }

    /**
     * Drops both UI references. Afterwards, delete results skip the fragment, mute failures are
     * posted as events, and mute successes change no buttons.
     */
    override fun reset() {
        view = null
        muteCallback = null
    }

    companion object {
        /**
         * Resolves a device's unit: a per-device preference wins if one is stored. Otherwise the
         * unit is Fahrenheit when the locale built from the app language code and the device's
         * country code is supported, else Celsius. For example, with no stored value and an
         * unsupported locale, fromValue receives Celsius.name.
         */
        @Suppress("java:S6541")
        fun getTemperatureUnit(device: WldDevice): TemperatureUnit {
            //Determine a default value based on current locale of device
            val countryCode = device.category.countryCode
            var defaultValue = TemperatureUnit.Celsius.name

            if (LocationModel.isSupportedLocale(
                    Locale(ProgressDialogs.getLanguageCode(), countryCode)
                )
            ) {
                //Supported locales default to °F
                defaultValue = TemperatureUnit.Fahrenheit.name
            }

            // The key is the device id appended to a fixed prefix, so each device keeps its own
            // choice. The stored string is parsed by TemperatureUnit.fromValue.
            return TemperatureUnit.fromValue(
                SharedPrefManager.getInstance().getString(
                    "SharedPrefManager.TemperatureUnit_" + device.deviceId, defaultValue
                )
            )
        }

        /**
         * Copies a status response onto the given device and returns that device. It returns the
         * device unchanged when response is null, and returns null when the response fails the
         * activation check.
         */
        fun updateDeviceFromResponse(device: WldDevice?, response: WldDeviceResponse?): WldDevice? {
            if (response == null) {
                return device
            }

            //WLD devices are only loaded into the Device Store once they are activated
            if (response.status != null &&
                ((!DeviceType2.WLD3.getDeviceTypeValue()
                    .equals(response.deviceType.id, ignoreCase = true) &&
                        !DeviceType2.WLD.getDeviceTypeValue()
                            .equals(response.deviceType.id, ignoreCase = true)) ||
                        (response.status.isProvisioned && response.status.hasDeviceCheckedIn && response.status.isRegistered))
            ) {
                // Once the check passes, device must be non-null, because the !! throws on null
                // here.
                device!!.responseDeviceId = response.deviceId

                // Firmware and variant are overwritten only when the response carries them; the
                // fields after them are copied unconditionally.
                val firmwareVersion = response.status.firmwareVersion
                if (firmwareVersion != null) {
                    device.firmwareVersion = firmwareVersion
                }

                if (response.variantType != null) {
                    device.variantType = response.variantType.id
                }

                device.serialText = response.identifier.serialText
                device.waterPresent = response.status.waterPresent
                device.lastCheckIn = response.status.lastCheckIn
                device.deviceOfflineTime = response.status.deviceOfflineTime
                device.batteryLevel = response.status.batteryRemaining
                device.name = response.deviceName

                //Assuming that there will be only one current reading
                if (!response.status.currentSensorReadings.isNullOrEmpty()) {
                    val currentSensorReading = response.status.currentSensorReadings!![0] as CurrentSensorReading

                    val sensorSample: CalendarDate =
                        AlertsDataSource.parseDate(currentSensorReading.timestamp)!!
                    sensorSample.clearTime()
                    val temperatureUnit = getTemperatureUnit(device)
                    val newReading = SensorReading(
                        sensorSample,
                        currentSensorReading.temperature,
                        currentSensorReading.humidity,
                        temperatureUnit
                    )

                    device.latestReading = newReading
                    newReading.sensorErrors = currentSensorReading.sensorErrors
                }

                val currentTemperatureAlertSettings = response.status.currentTemperatureAlertSettings
                val currentHumidityAlertSettings = response.status.currentHumidityAlertSettings
                val existingConfig = device.alertConfig
                // An existing config is reused, so fields not set here keep their values;
                // otherwise a new config is created for the device id.
                val alertConfig: AlertConfig =
                    if (existingConfig != null) existingConfig as AlertConfig else AlertConfig(device.deviceId)

                //Configure the proper temperature config
                val hi = currentTemperatureAlertSettings.high.limit
                val low = currentTemperatureAlertSettings.low.limit

                // The resolved unit is stored on the device before conversion, so the low
                // threshold, which reads device.temperatureUnit, uses the same unit as the high
                // one. When deviceType is null, both temperature thresholds keep their previous
                // values.
                val resolvedUnit = getTemperatureUnit(device)
                device.temperatureUnit = resolvedUnit
                val deviceType = device.deviceType
                if (deviceType != null) {
                    alertConfig.highThreshold =
                        ProgressDialogs.toTemperature(deviceType, resolvedUnit, hi)
                    alertConfig.lowThreshold =
                        ProgressDialogs.toTemperature(
                            device.deviceType, device.temperatureUnit, low
                        )
                }

                // Humidity limits are copied without conversion.
                alertConfig.aboveValue = currentHumidityAlertSettings.high.limit
                alertConfig.belowValue = currentHumidityAlertSettings.low.limit
                device.alertConfig = alertConfig

                //Update the network frequency based on check in period
                device.updateFrequency =
                    UpdateFrequency.getUpdateFreqForCheckinPeriod(response.status.checkInPeriod)
                device.muted = response.status.buzzerMuted

                //Reset the map
                val alarmMap = TreeMap<AlarmType, DeviceAlert>()
                val currentAlarms = response.status.currentAlarms

                if (currentAlarms != null) {
                    for (i in currentAlarms.indices) {
                        val currentAlarm = currentAlarms[i]

                        currentAlarm.type

                        val alarmType = currentAlarm.type

                        // The value stored for this device and alarm type acts as a cut-off, and
                        // only alarms created after it are kept. When nothing is stored, the
                        // cut-off is CalendarDate(0L).
                        val dateString = SharedPrefManager.getInstance()
                            .getString(
                                "PreferenceManager.LeakDetectorAlert-" + device.deviceId +
                                        alarmType, ""
                            )

                        val leakClearTime = if (dateString.isEmpty())
                            CalendarDate(0L)
                        else
                            AlertsDataSource.parseDate(dateString)

                        val alertTime = AlertsDataSource.parseDate(currentAlarm.created)

                        // Alarms whose created time does not parse are dropped, and a WATER_LEAK
                        // alarm is kept only while the status reports water present.
                        if (alertTime != null && alertTime.isAfter(leakClearTime)) {
                            val deviceAlert =
                                DeviceAlert(currentAlarm.created, currentAlarm.type)

                            if (deviceAlert.type != AlarmType.WATER_LEAK
                                || device.waterPresent
                            ) {
                                alarmMap[AlarmType.getAlarmType(currentAlarm.type)] = deviceAlert
                            }
                        }
                    }
                }

                /* handle device offline separately as it is based on different values */
                if (device.online) {
                    // While the device is online, the offline entry is removed from its current
                    // map under alarmLock, and the new map never gets one.
                    synchronized(device.alarmLock) {
                        if (device.alarmMap.containsKey(AlarmType.DEVICE_OFFLINE)) {
                            device.alarmMap.remove(AlarmType.DEVICE_OFFLINE)
                        }
                    }
                } else {
                    // While the device is offline, the new map gets a DEVICE_OFFLINE alert stamped
                    // with deviceOfflineTime.
                    alarmMap[AlarmType.DEVICE_OFFLINE] = DeviceAlert(
                        device.deviceOfflineTime,
                        AlarmType.DEVICE_OFFLINE.toString()
                    )
                }

                device.alarmMap = alarmMap
            } else {
                return null
            }

            return device
        }
    }
}
