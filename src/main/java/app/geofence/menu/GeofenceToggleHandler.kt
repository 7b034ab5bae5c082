/*
 * Starts the geofence flow for one menu row. A pinned device opens GeofenceTestFragment in the
 * detail pane to disable geofencing; any other row asks the card's handler to enable it for that
 * device.
 */
package app.geofence.menu

import app.geofence.GeofenceTestFragment
import app.model.TransitionAnim
import app.model2.GeofenceMenuData
import cards.CardHandler
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import logging.Logger2

class GeofenceToggleHandler(val fragment: GeofenceMenuFragment) {
    fun toggleGeofence(geofenceMenuData: GeofenceMenuData?) {
        val locationDevice = geofenceMenuData?.locationDevice
        // A null row, or a row without a device, counts as not enabled and takes the enable
        // branch, where the handler lookup uses a null card.
        val isEnabled = locationDevice != null && locationDevice.pinned
        if (isEnabled) {
            // Disable geofence flow
            Logger2.log("Disable Geofence flow")
            val geofenceTestFragment = GeofenceTestFragment()
            (fragment.activity as BaseActivity).updateDetailPane(
                /* fragment = */ geofenceTestFragment,
                /* transitionAnimation = */ TransitionAnim.SUB_MENU
            )
        } else {
            Logger2.log("Enable Geofence flow")
            val cardHandlers = GeofenceCacheSingleton.cardHandlers
            val cardType =
                cardHandlers.get(locationDevice?.card) as CardHandler?
            cardType!!.enableGeofence(locationDevice?.deviceId)
        }
    }
}
