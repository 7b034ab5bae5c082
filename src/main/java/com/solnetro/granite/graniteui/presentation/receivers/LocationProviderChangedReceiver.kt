/*
 * Reacts to a broadcast by reading which location providers are on, logging the result and queuing
 * geofence work through GeofenceServiceWorker. GPS counts only when fine location permission is
 * held, while the network provider is read directly. When both are off, the geofence registry is
 * cleared. The network provider alone then decides whether a geofence request is queued and with
 * which action string. The incoming intent is never read.
 */
package com.solnetro.granite.graniteui.presentation.receivers

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.services.domain.geofence.GeofenceServiceWorker
import dial.PermissionUtils
import app.geofence11.GeofenceRegistry
import logging.Logger2

class LocationProviderChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val tag = LocationProviderChangedReceiver::class.java.simpleName
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without ACCESS_FINE_LOCATION the GPS provider is treated as off, so a device with
        // network on logs network-only accuracy.
        val isGpsEnabled = if (PermissionUtils.hasPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } else false

        val isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (isGpsEnabled.not() && isNetworkEnabled.not()) {
            Logger2.info(tag, "Location settings changed: Disabled")
            // Clearing happens before the disabled request is queued below, and that request
            // always follows in this case because network is off.
            GeofenceRegistry.mInstance.storeClear()
        } else if (isGpsEnabled && isNetworkEnabled) {
            Logger2.info(tag, "Location settings changed: Enabled; Accuracy: Gps Provider & Network Provider")
        } else if (isNetworkEnabled) {
            Logger2.info(tag, "Location settings changed: Enabled; Accuracy: Network Provider")
        } else {
            Logger2.info(tag, "Location settings changed: Enabled; Accuracy: Gps Provider")
        }


        if (isNetworkEnabled) {
            // With network on, a request is queued only if the stored flag under this key is true;
            // a missing key reads as false.
            if(SharedPrefManager.getInstance().preferences.getBoolean(
                    "SharedPrefManager.GeofenceLocationServiceDisabled", false)) {
                Logger2.debug(tag, "Starting Geofence loWcation service enabled")
                GeofenceServiceWorker.enqueueGeofenceServiceRequest("intent_action_location_setting_change_enabled", true, false)
            } else{
                Logger2.debug(tag, "NetworkProviderEnabled but need not start Geofence Service")
            }
        } else {
            Logger2.debug(tag, "Starting Geofence since locations service disabled")
            // Any state with network off, including GPS on by itself, queues the disabled action.
            GeofenceServiceWorker.enqueueGeofenceServiceRequest("intent_action_location_setting_change_disabled", true, false)
        }
    }

}
