/*
 * Logs the call and posts the geofence watchdog notification on every broadcast it receives,
 * without looking at the intent's action or extras.
 */
package com.solnetro.granite.graniteui.presentation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;
import app.device5.GeofenceNotifications;

public final class GeofenceWatchDogReceiver
        extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info("GeofenceWatchDogReceiver", "onReceive()");
        GeofenceNotifications.showGeofenceWatchDogNotification(context);
    }
}
