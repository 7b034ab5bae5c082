/*
 * Static entry points that turn app lifecycle, login, logout, network and location-data events
 * into geofence work. Each handler enqueues a one-shot GeofenceServiceWorker request carrying an
 * action string, records a log event through the GeofenceLogHandler2 singleton, or calls
 * GeofenceTrackingManager, and some do more than one of these. The background, foreground and
 * network handlers act only when RestClientConfig reports canLogin, while the rest run
 * unconditionally. handleGeofenceValuesUpdated ends by calling handleGeofenceOnMegaGetComplete, so
 * a fence change is both logged and followed by a re-registration pass.
 */
package com.honeywell.granite.services.domain.geofence;

import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import logging.Logger;
import geofence5.GeofenceTrackingManager;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.model.GeofenceLogStore;
import com.honeywell.granite.services.model.geofence.GeofenceLog;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;
import com.honeywell.granite.services.model.geofence.GeofenceType;

public final class GeofenceEvents {

    /**
     * Private so the class cannot be instantiated; every handler is static.
     */
    private GeofenceEvents() {
    }

    // On app background, check whether the user is available and enqueue the background geofence work
    public static void handleGeofenceOnAppBackground() {
        if (RestClientConfig.getInstance().canLogin()) {
            // The worker receives auth success true and from-boot false; its background branch
            // re-runs the registration pass if the last one did not succeed, then persists the
            // registry details.
            GeofenceServiceWorker.enqueueGeofenceServiceRequest(GeofenceServiceWorker.INTENT_ACTION_GEOFENCE_APP_BACKGROUND, true, false);
            GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.AppClosed, GeofenceLogType.APP_BG);
        }
    }

    public static void handleGeofenceOnAppForeground() {

        // Foreground starts from an empty log store: the saved preference is set to null, the
        // in-memory list is emptied, and then the shared instance reference is dropped while
        // holding the GeofenceLogStore class monitor.
        SharedPrefManager.getInstance().saveString("geofence_log_pref", null);
        GeofenceLogStore.getInstance().geofenceLogs.clear();
        synchronized (GeofenceLogStore.class) {
            GeofenceLogStore.instance = null;
        }


        if (RestClientConfig.getInstance().canLogin()) {
            // In the worker, the foreground action only clears geofence notifications.
            GeofenceServiceWorker.enqueueGeofenceServiceRequest(GeofenceServiceWorker.INTENT_ACTION_GEOFENCE_APP_FOREGROUND, true, false);

            GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.UserOpenedApp, GeofenceLogType.APP_FG);

        }
    }

    public static void handleGeofenceOnMegaGetComplete() {
        // The re-register action makes the worker sync the registry with the current location
        // store, and configure geofences if anything changed or a previous attempt failed.
        GeofenceServiceWorker.enqueueGeofenceServiceRequest(GeofenceServiceWorker.INTENT_ACTION_REREGISTER_GEOFENCE, true, false);
    }

    public static void handleGeofenceValuesUpdated() {
        LocationCollection mLocationStore = LocationManager2.INSTANCE.locationStore;
        // Requires a selected location whose model has a non-null geofence, because the fence id
        // is read from it directly.
        LocationModel mLocationModel = mLocationStore.getLocation(LocationManager2.INSTANCE.getSelectedLocation().locationId);

        GeofenceLog mLog = new GeofenceLog(mLocationModel.geofence.geoFenceID, GeofenceType.UNKNOWN, GeofenceReason.GeofenceModified, GeofenceLogType.CONFIG_CHANGE, mLocationModel.locationId);
        // The log is built as a CONFIG_CHANGE entry for the selected location's fence, and its
        // type is then set to UserArrived before it is queued.
        mLog.setType(GeofenceType.UserArrived);

        // The config payload is attached only when fence values exist; otherwise the log carries
        // no config data.
        if (mLocationModel.geofence.values != null) {
            mLog.mEventData.setConfigChange(mLocationModel.geofence.values.toJson());
        }
        GeofenceLogHandler2.getInstance().addLog(mLog);
        handleGeofenceOnMegaGetComplete();
    }

    // Handles the event when a user logs in
    public static void handleGeofenceOnLogin() {
        GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.UserLoggedIn, GeofenceLogType.LOGIN);
    }

    // Handles the event when a user logs out
    public static void handleGeofenceOnLogout() {
        GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.UserLoggedOut, GeofenceLogType.LOGOUT);
        // The logout log event is recorded before the tracking manager is told about the logout.
        GeofenceTrackingManager.getInstance().userLogoutEvent();
    }

    public static void handleGeofenceOnNetworkChange(boolean mIsNetworkAvailable) {
        Logger.log("handleGeofenceOnNetworkChange : " + mIsNetworkAvailable);
        // Sending starts only when a user is available and the network has come back; a loss of
        // network is only logged.
        if (RestClientConfig.getInstance().canLogin() && mIsNetworkAvailable) {
            GeofenceTrackingManager.getInstance().invokeSendManager();
        }
    }
}
