/*
 * Entry point for location and geofence broadcasts. The three static factories build explicit
 * intents aimed at this receiver, each tagged with one of the worker's action constants; the
 * system later delivers them back here. onReceive hands each intent to the matching worker
 * factory. That factory keeps the intent in the worker's static map and returns a one-time work
 * request, which is then enqueued. The receiver does no geofence processing itself.
 */
package com.honeywell.granite.services.domain.geofence.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkRequest;

import app.context.AppContext;

import logutil.LogHelper;

import logging.Logger;

import androidx.work.WorkManager;

public class GeofenceLocMonitorBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GeofenceLocMonitorBroadcastReceiver";

    /**
     * This Intent is used to copy system Geofence event to this service
     */
    public static Intent newGeoFenceIntent(Context context) {
        Logger.debug(TAG, "newGeoFenceIntent");
        Intent intent = new Intent(context, GeofenceLocMonitorBroadcastReceiver.class);
        intent.setAction(GeofenceLocMonitorWorker.ACTION_GEOFENCE_EVENT);
        return intent;
    }

    /**
     * This Intent is used to get location monitoring event
     */
    public static Intent newGeoFenceIntentForFusedLocationUpdate(Context context) {
        Logger.debug(TAG, "newGeoFenceIntent for fused location update");
        Intent intent = new Intent(context, GeofenceLocMonitorBroadcastReceiver.class);
        intent.setAction(GeofenceLocMonitorWorker.ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT);
        return intent;
    }

    /**
     * This Intent is used to get location manager monitoring event
     */
    public static Intent newGeoFenceIntentForLocationManagerUpdate(Context context) {
        Logger.debug(TAG, "newGeoFenceIntent for location manager update");
        Intent intent = new Intent(context, GeofenceLocMonitorBroadcastReceiver.class);
        intent.setAction(GeofenceLocMonitorWorker.ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT);
        return intent;
    }

    /**
     * A null intent returns at once without enqueuing anything.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.debug(TAG, "onReceive() : Intent Object is null");
            return;
        }
        final String action = intent.getAction();
        LogHelper.logValue("onReceive, action = ", action, TAG);
        WorkRequest request = null;
        // A null action, or any action other than the three the factories set, leaves request
        // null, so nothing is enqueued.
        if (action != null) {
            switch (action) {
                case GeofenceLocMonitorWorker.ACTION_GEOFENCE_EVENT:
                    // Each factory call stores this intent in the worker's static map under its
                    // action before the request is built. Enqueuing therefore must come after this
                    // call, and the worker finds the latest intent for the action.
                    request = GeofenceLocMonitorWorker.newGeoFenceRequest(intent);
                    break;
                case GeofenceLocMonitorWorker.ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT:
                    request = GeofenceLocMonitorWorker.newGeoFenceRequestForFusedLocationUpdate(intent);
                    break;
                case GeofenceLocMonitorWorker.ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT:
                    request = GeofenceLocMonitorWorker.newGeoFenceRequestForLocationManagerUpdate(intent);
                    break;
                default:
                    break;
            }
        }

        if (request != null) {
            Logger.debug(TAG, "enqueueLocMonitoringWork, " + "Enqueued");
            // Uses the application context from AppContext rather than the context passed to
            // onReceive.
            WorkManager.getInstance(AppContext.instance.getContext()).enqueue(request);
        }
        Logger.debug(TAG, "onReceive end");
    }
}
