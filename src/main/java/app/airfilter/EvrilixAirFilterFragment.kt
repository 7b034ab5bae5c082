/*
 * Shows an air filter replacement reminder for one thermostat. onCreate reads a device id from the
 * fragment arguments, looks it up in DeviceRegistry and keeps it in device; onViewCreated then
 * reads that field to fill in the message. Because onCreate runs before onViewCreated, the device
 * name is already set when the text is built. The two buttons are handed to separate click
 * listener objects.
 */
package app.airfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contractor.ui.ContractorContactClickListener
import app.geofence10.BaseLocationFragment
import app.model.LocationManager2
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.comfortsolution.presentation.activity.EvrilixAirFilterReminderActivity
import devicecache.DeviceRegistry
import logging.Logger2
import thermostat.ThermostatDevice

/**
 * Evrilix air filter reminder fragment.
 */
class EvrilixAirFilterFragment : BaseLocationFragment() {

    /**
     * Stays null when the arguments carry no id or the registry has no matching entry.
     */
    @JvmField
    var device: ThermostatDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, or no DEVICE_ID entry in it, deviceId is null.
        val deviceId = arguments?.getString(DEVICE_ID)
        val currentDevice = DeviceRegistry.instance.getByKey(deviceId)
        if (currentDevice == null) {
            Logger2.log(TAG, "current device can't be null closing the fragment")
            close()
        }
        // The nullable cast keeps a null lookup result as null, but a non-null entry of another
        // type throws ClassCastException.
        device = DeviceRegistry.instance.getByKey(deviceId) as ThermostatDevice?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        return this.layoutInflater.inflate(
                R.layout.evrilix_replace_air_filter,
                container,
                false
        )
    }

    /**
     * The host must be EvrilixAirFilterReminderActivity, or this cast throws. The close icon is
     * set before the base class runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as EvrilixAirFilterReminderActivity).toolbar?.setNavigationIcon(R.drawable.close_activity)
        super.onViewCreated(view, savedInstanceState)
        val replaceAirFilterText = view.findViewById<LyricTextView>(R.id.replace_air_filter_text)
        val remindMeLater = view.findViewById<LyricButton>(R.id.remind_me_later)
        val filterReplaced = view.findViewById<LyricButton>(R.id.filter_replaced)

        val location = LocationManager2.INSTANCE.getSelectedLocation()
        // An empty string stands in when no location is selected.
        val locationName = location?.name ?: ""

        // The device name fills the first format argument and the location name the second.
        replaceAirFilterText.text =
                getString(
                        R.string.this_time_to_change_the_air_filter_for, device?.name, locationName
                )
        // This listener also receives this fragment as a constructor argument.
        remindMeLater.setOnClickListener(
                DispatchingClickListener(29, this)
        )
        filterReplaced.setOnClickListener(
                ContractorContactClickListener(2)
        )
    }

    companion object {
        const val defaultValue: Int = 0

        private const val TAG = "EvrilixAirFilterFragment"
        /**
         * The arguments key under which the device id is read in onCreate.
         */
        private const val DEVICE_ID = "DEVICE_ID"
    }
}
