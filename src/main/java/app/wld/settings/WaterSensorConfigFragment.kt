/*
 * Specializes DeviceConfigFragment for a water sensor: updateActionBarTitle sets the water sensor
 * configuration title with no subtitle and relabels the inherited delete button.
 */
package app.wld.settings

import app.devicesettings.DeviceConfigFragment

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity

/**
 * Screen to display water sensor configuration
 */
class WaterSensorConfigFragment(deviceId: String) : DeviceConfigFragment(deviceId) {

    override fun updateActionBarTitle() {
        (requireActivity() as BaseActivity).updateActionBar(
            getString(R.string.water_sensor_configuration), null
        )
        deleteButton.text = getString(R.string.delete_water_sensor)
    }
}
