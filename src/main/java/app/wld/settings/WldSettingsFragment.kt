/*
 * Builds the settings menu for one water sensor device and routes taps on it. onCreateView fetches
 * the device from DeviceRegistry by deviceId, casts it to WldDevice, titles the action bar with
 * its subtitle and then calls initViews. buildOptions fetches the device again each time it builds
 * rows. onAlertChanged opens UpdateFrequencyFragment or WaterSensorConfigFragment in the detail
 * pane for two rows and leaves every other row to BaseSettingsFragment. batteryHidden drops the
 * battery row here and is handed on to UpdateFrequencyFragment.
 */
package app.wld.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.card.Card
import app.card.SortableCard
import app.device.json.DeviceMenuViewedEvent
import app.device.json.MenuOptionLabel
import app.device.json.SelectedDeviceMenuEvent
import app.devicesettings.BaseSettingsFragment
import wld.DeviceRegistry
import devices.FrequencyOption
import wld.UpdateFrequency
import wld.WldDevice
import logging.Logger2

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.utils.TemperatureUnit

/**
 * Settings menu for Wld device.
 */
class WldSettingsFragment(private val deviceId: String?, IS_DUAL: Boolean, private val batteryHidden: Boolean) : BaseSettingsFragment(deviceId, IS_DUAL) {

    /**
     * Assigned in both onCreateView and buildOptions from the same registry lookup; being
     * lateinit, frequencyLabel, onDeviceMenuViewed and onAlertChanged need one of those to have
     * run first.
     */
    private lateinit var wldDevice: WldDevice
    /**
     * onAlertChanged handles sortOrder 4 and 6 itself and hands every other value to the base
     * class. The alert, battery, unit and frequency rows follow wldDevice.enabled. The My Pro and
     * configuration rows are always enabled.
     */
    override fun buildOptions(): List<FrequencyOption> {
        // Rows are added in this order: alert, My Pro when the device is editable, battery unless
        // hidden, temperature unit, update frequency, configuration.
        val list = ArrayList<FrequencyOption>()
        val obj: SortableCard = DeviceRegistry.instance.getDevice(deviceId)
        // The cast throws ClassCastException if the registry holds a device of another type under
        // this id.
        wldDevice = obj as WldDevice

        list.add(
            FrequencyOption(
                 0,
                0, getString(R.string.settings_headers_alert_title), "", wldDevice.enabled
            )
        )

        if (wldDevice.editable) {
            list.add(
                FrequencyOption(
                    20,
                    0, getString(R.string.settings_item_my_pro), "", true
                )
            )
        }

        if (!batteryHidden) {
            // The value column shows the level as a percentage, so batteryLevel 80 shows as '80%'.
            list.add(
                FrequencyOption(
                    1,
                    0, getString(R.string.settings_battery_status), "${wldDevice.batteryLevel}%", wldDevice.enabled
                )
            )
        }

        // The Fahrenheit choice is marked when the inherited temperatureUnit is the Fahrenheit
        // instance; otherwise Celsius is.
        list.add(
            FrequencyOption(
                getString(R.string.fragment_device_edit_temperature_unit),
                getString(R.string.settings_temperature_unit_fahrenheit),
                getString(R.string.settings_temperature_unit_celsius),
                temperatureUnit === TemperatureUnit.Fahrenheit,
                wldDevice.enabled
            )
        )
        list.add(
            FrequencyOption(
                4,
                0,
                getString(R.string.settings_update_frequency),
                frequencyLabel(), wldDevice.enabled
            )
        )
        list.add(
            FrequencyOption(
                6,
                0,
                getString(R.string.water_sensor_configuration),
                "", true
            )
        )
        return list
    }

    /**
     * @return String a label for the current frequency option.
     */
    override fun frequencyLabel(): String {
        // Any other UpdateFrequency value yields an empty label.
        return when (wldDevice.updateFrequency) {
            UpdateFrequency.THREE_TIMES -> getString(R.string.str_three_times_daily)
            UpdateFrequency.TWICE -> getString(R.string.str_twice_daily)
            UpdateFrequency.DAILY -> getString(R.string.str_daily)
            else -> ""
        }
    }

    /**
     * Creates the shared DeviceMenuViewedEvent on first use, then records this device on it.
     */
    override fun onDeviceMenuViewed() {
        if (DeviceMenuViewedEvent.instance == null) {
            DeviceMenuViewedEvent.instance = DeviceMenuViewedEvent()
        }
        DeviceMenuViewedEvent.instance?.updateDeviceMenu(wldDevice)
    }

    /**
     * Both handled rows record the tap on the shared SelectedDeviceMenuEvent, creating it on first
     * use, before opening the next screen in the detail pane. A null card has a null sortOrder and
     * goes to the base class.
     */
    override fun onAlertChanged(changed: Card?) {
        when (changed?.sortOrder) {
            4 -> {
                if (SelectedDeviceMenuEvent.instance == null) {
                    SelectedDeviceMenuEvent.instance = SelectedDeviceMenuEvent()
                }
                SelectedDeviceMenuEvent.instance?.updateMenuOption(wldDevice, MenuOptionLabel.MENU_UPDATE_FREQ)
                (activity as BaseActivity?)?.updateDetailPane(
                    UpdateFrequencyFragment(deviceId!!, batteryHidden)
                )
            }
            6 -> {
                if (SelectedDeviceMenuEvent.instance == null) {
                    SelectedDeviceMenuEvent.instance = SelectedDeviceMenuEvent()
                }
                SelectedDeviceMenuEvent.instance?.updateMenuOption(
                    wldDevice,
                    MenuOptionLabel.MENU_LEAK_CONFIG
                )
                (activity as BaseActivity?)?.updateDetailPane(WaterSensorConfigFragment(deviceId!!))
            }
            else -> {
                super.onAlertChanged(changed)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is built first, and initViews gets it only after wldDevice is set.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        if (deviceId.isNullOrEmpty()) {
            Logger2.warn(
                "WLDSettingsFragment",
                "device id is null"
            )
            close()
        }
        val obj: SortableCard = DeviceRegistry.instance.getDevice(deviceId)
        wldDevice = obj as WldDevice
        (activity as BaseActivity).updateActionBar(
            getString(R.string.settings_title), wldDevice.subtitle
        )
        initViews(v)
        return v
    }

}
