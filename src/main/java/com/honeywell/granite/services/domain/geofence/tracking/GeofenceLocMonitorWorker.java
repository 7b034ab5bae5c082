/*
 * Background worker that turns geofence events and raw location updates into geofence triggers.
 * The receiver calls one of the static request factories, which puts the incoming intent into a
 * static map keyed by action and returns a network-constrained one-time request carrying only that
 * action string. When the work runs, doWork reads the action and fetches the intent from the map.
 * It then takes one of three paths: OS geofence events are mapped directly to arrive/depart
 * triggers; fused or passive location fixes are checked against every stored geofence. Triggers go
 * to the tracking manager and each is also logged with distance and accuracy data.
 */
package com.honeywell.granite.services.domain.geofence.tracking;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.analytics7.GeofenceCallbackTracker;

import app.context.AppContext;

import com.google.android.gms.location.LocationResult;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.services.domain.geofence.GeofenceLogHandler2;
import com.honeywell.granite.services.model.geofence.GeofenceException;
import com.honeywell.granite.services.model.geofence.GeofenceLog;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;
import com.honeywell.granite.services.model.geofence.GeofenceTrigger;
import com.honeywell.granite.services.model.geofence.GeofenceType;

import logutil.LogHelper;

import dial.PermissionUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;


import app.model.LocationManager2;
import app.model.LocationModel;

import logging.Logger;

import app.device5.GeofenceNotifications;

import app.geofence11.GeofenceManager;
import app.geofence11.GeofenceRegistry;

import geofence5.GeofenceTrackingManager;
import geofence5.GeofenceTriggerSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An {@link Worker} subclass to get info about geofencing event from location data.
 */
public class GeofenceLocMonitorWorker extends Worker {
    private static final String TAG = "GeofenceLocMonitorWorker";
    /**
     * Holds the most recent intent per action, because the work input only carries the action
     * string. A later request for the same action replaces the entry, so a queued worker handles
     * the newest intent for its action. The map lives only in process memory; if the process
     * restarts before the work runs, the lookup fails and doWork only logs.
     */
    private static final Map<String, Intent> mReceiverIntentMap = new ConcurrentHashMap<>();
    /**
     * Key under which the action string is stored in the work input data.
     */
    public static final String KEY_ACTION = "action";
    /**
     * Each action constant is used both as the intent action set by the receiver's factories and
     * as the value stored under KEY_ACTION, so the receiver's switch and handleAction must stay in
     * step.
     */
    public static final String ACTION_GEOFENCE_EVENT = "GeofenceLocMonitorIntentService.GeofenceEventCopy";
    public static final String ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT = "GeofenceLocMonitorIntentService.GeofenceFusedLocationUpdateEvent";
    public static final String ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT = "GeofenceLocMonitorIntentService.GeofencePassiveLocationUpdateEvent";

    private final Data mInputData;

    public GeofenceLocMonitorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mInputData = workerParams.getInputData();
    }

    /**
     * Every path returns success, including missing data, an empty action, or no stored intent, so
     * WorkManager never retries this work.
     */
    @Override
    public ListenableWorker.Result doWork() {
        if (mInputData != null) {
            final String action = mInputData.getString(KEY_ACTION);
            if (!TextUtils.isEmpty(action)) {
                // Checking the map first separates "no intent stored for this action" from an
                // unknown action, which handleAction logs instead.
                if (mReceiverIntentMap.containsKey(action)) {
                    LogHelper.logValue("Handle work with action: ", action, TAG);
                    handleAction(action);
                } else {
                    Logger.debug(TAG, "ReceiverIntent is empty");
                }
            } else {
                Logger.warn(TAG, "Action is empty");
            }
        } else {
            Logger.warn(TAG, "InputData is empty");
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Looks up the intent again rather than receiving it, so an entry replaced between doWork's
     * check and this read is the one handled.
     */
    private void handleAction(String action) {
        final Intent intent = mReceiverIntentMap.get(action);
        LogHelper.traceValue("handleAction  = ", action, TAG);
        if (intent != null) {
            switch (action) {
                case ACTION_GEOFENCE_EVENT:
                    handleGeofenceTriggerEvent(intent);
                    break;
                case ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT:
                    handleFusedLocationUpdateEvent(intent);
                    break;
                case ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT:
                    handlePassiveLocationUpdateEvent(intent);
                    break;
                default:
                    Logger.info(TAG, "Unknown action  = " + action);
                    break;
            }
        } else {
            Logger.warn(TAG, "Receiver Intent is not available");
        }
    }

    private void handleFusedLocationUpdateEvent(Intent intent) {
        Logger.debug(TAG, "handleFusedLocationUpdateEvent");
        // extractResult returns null when the intent carries no location result; that case is only
        // logged.
        final LocationResult result = LocationResult.extractResult(intent);
        if (result != null) {
            Location currentLocation = result.getLastLocation();
            // getLastLocation may be null; triggerGeofenceEventWithLocationData returns early in
            // that case.
            triggerGeofenceEventWithLocationData(currentLocation, GeofenceTriggerSource.FusedLocationUpdateTrigger);
        } else {
            Logger.debug(TAG, "No result data");
        }
    }


    /**
     * Handles a geofence event delivered by the OS. The flag records whether any triggering
     * geofence matched no known user location, and it is passed on with the trigger list.
     */
    private void handleGeofenceTriggerEvent(Intent intent) {
        boolean bIsMissedOsTrigger = false;
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        Logger.debug(TAG, "geofencingEvent: " + geofencingEvent);

        // Any error code other than -1 ends processing with no triggers sent.
        if (geofencingEvent.getErrorCode() != -1) { // -1 implies "No error" i.e no exception/failure
            // For error 1000 the stored registrations and all active geofences are cleared, and
            // the tracker records an error response keyed by the current time in milliseconds.
            if (geofencingEvent.getErrorCode() == 1000) {
                Logger.debug(TAG, "GEOFENCE_NOT_AVAILABLE, clearing out geofences from database");
                GeofenceRegistry.mInstance.storeClear();
                GeofenceManager.getInstance().removeAllGeofences();
                GeofenceCallbackTracker tracker;
                // Lazily creates the shared tracker instance under the class lock, so two threads
                // cannot each create one.
                synchronized (GeofenceCallbackTracker.class) {
                    if (GeofenceCallbackTracker.mInstance == null) {
                        GeofenceCallbackTracker.mInstance = new GeofenceCallbackTracker();
                    }
                    tracker = GeofenceCallbackTracker.mInstance;
                }
                tracker.trackLocationResponse("" + System.currentTimeMillis(), "Error", "NA");
            } else {
                Logger.warn(TAG, "Event has error can not send to CHAPI");
            }
            return;
        }

        int transition = geofencingEvent.getGeofenceTransition();
        ArrayList<GeofenceTrigger> triggerList = new ArrayList<>();
        Logger.debug(TAG, "geofence event transition: " + transition + " intent " + intent);
        // Every triggering geofence produces one trigger, whether or not it matches a stored
        // location; a non-match only sets the missed-trigger flag.
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            LocationModel vLocation = null;
            String id = geofence.getRequestId();
            GeofenceType type = GeofenceType.UNKNOWN;
            ArrayList<LocationModel> locations = LocationManager2.INSTANCE.locationStore.getItems();
            if (locations != null && locations.size() > 0) {
                for (int locIndex = 0; locIndex < locations.size(); locIndex++) {
                    LocationModel locationData = locations.get(locIndex);
                    LyricGeofence geofenceold = locationData.geofence;
                    // Matches by comparing each location's geofence id with the request id,
                    // ignoring case; the first match wins.
                    if ((geofenceold != null) && (geofenceold.geoFenceID != null) &&
                            geofenceold.geoFenceID.equalsIgnoreCase(id)) {
                        vLocation = locationData;
                        break;
                    }
                }
            }
            if (vLocation == null) {
                //geofence event not belongs to user location
                bIsMissedOsTrigger = true;
            }
            // Transition 1 maps to UserArrived and 2 to UserDeparted; any other value leaves the
            // type UNKNOWN.
            switch (transition) {
                case 1:
                    type = GeofenceType.UserArrived;
                    break;
                case 2:
                    type = GeofenceType.UserDeparted;
                    break;
            }
            try {
                // A notification is shown only if the trigger was created; a GeofenceException
                // skips both the list add and the notification for that geofence.
                GeofenceTrigger geofenceTrigger = new GeofenceTrigger(id, type, GeofenceReason.FenceCrossed);
                triggerList.add(geofenceTrigger);
                Logger.highlight(TAG, "<<<<<<<<<<<<<<<< Received osTrigger >>>>>>>>>>>>>>>>>>>>>");
                GeofenceNotifications.showGeofenceTriggerNotification(AppContext.instance.getContext(), id, geofenceTrigger, null);
            } catch (GeofenceException e) {
                Logger.error(TAG, "Exception - " + e.getMessage(), e);
            }
        }
        if (!triggerList.isEmpty()) {
            // Triggers are passed on even when the triggering location is null; only the accuracy
            // log needs a location.
            GeofenceTrackingManager.getInstance().onGeofenceTriggersReceived(triggerList, bIsMissedOsTrigger, GeofenceTriggerSource.OSTrigger.name());
            final Location currentLocation = geofencingEvent.getTriggeringLocation();
            Logger.debug(TAG, "Geofencing event - " + currentLocation);
            if (currentLocation != null) {
                addGeofenceLog(currentLocation, triggerList, GeofenceTriggerSource.OSTrigger);
            } else {
                Logger.warn(TAG, "GeofencingEvent.getTriggeringLocation() is null");
            }
        } else {
            Logger.debug(TAG, "Empty trigger list");
        }
    }

    private void handlePassiveLocationUpdateEvent(Intent intent) {
        Logger.debug(TAG, "handlePassiveLocationUpdateEvent");
        // Reads the location from the extras only when the key is present; otherwise the update is
        // only logged.
        if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            final Bundle bundle = intent.getExtras();
            final Location currentLocation = (Location) bundle.get(LocationManager.KEY_LOCATION_CHANGED);
            triggerGeofenceEventWithLocationData(currentLocation, GeofenceTriggerSource.PassiveProviderTrigger);
        } else {
            Logger.debug(TAG, "No location key");
        }
    }

    /**
     * Triggers geofence / checks trigger condition from given location.
     *
     * @param location Current location.
     */
    private void triggerGeofenceEventWithLocationData(Location location, GeofenceTriggerSource triggerSource) {
        boolean bIsMissedOsTrigger = false;
        Logger.info(TAG, "triggerGeofenceEventWithLocationData - " + location);
        if (location == null) {
            return;
        }
        final GeofenceRegistry registrationManager = GeofenceRegistry.mInstance;
        ArrayList<String> geofenceIDList = registrationManager.getStoredGeofenceIDList();
        // Only an empty list triggers the restore; if the restored list is still empty, no
        // triggers are built.
        if (geofenceIDList.isEmpty()) {
            // Restore Store
            registrationManager.restoreRegistrationStoreDetails();
            geofenceIDList = registrationManager.getStoredGeofenceIDList();
            bIsMissedOsTrigger = true;
        }
        ArrayList<GeofenceTrigger> triggerList = getGeofenceTriggers(geofenceIDList, location);
        if (!triggerList.isEmpty()) {
            // The validity check runs after the triggers are built, so a location that fails it
            // still yields one dropped-event log per geofence.
            if (PermissionUtils.isValidLocation(location)) {
                GeofenceTrackingManager.getInstance().onGeofenceTriggersReceived(triggerList, bIsMissedOsTrigger, triggerSource.name());
                addGeofenceLog(location, triggerList, triggerSource);
            } else {
                addInvalidLocationLog(location, triggerList, triggerSource);
            }
        } else {
            Logger.debug(TAG, "empty trigger list");
        }
    }

    /**
     * Validate geofences against current location.
     *
     * @param geofenceIdList   List of geofenceIDs to validate against
     * @param currentLocation  Current Location
     * @return List of validated triggers
     */
    private ArrayList<GeofenceTrigger> getGeofenceTriggers(ArrayList<String> geofenceIdList, Location currentLocation) {

        ArrayList<GeofenceTrigger> triggerList = new ArrayList<>();
        for (String geofenceId : geofenceIdList) {
            try {
                LyricGeofence geofence = GeofenceRegistry.mInstance.getLyricGeofence(geofenceId);
                boolean insideFence = PermissionUtils.isInsideFence(geofence, currentLocation);
                GeofenceType type = (insideFence) ? GeofenceType.UserArrived : GeofenceType.UserDeparted;
                triggerList.add(new GeofenceTrigger(geofenceId, type, GeofenceReason.FenceCrossed));

            } catch (IllegalArgumentException | GeofenceException e) {
                Logger.error(TAG, "Exception for - geofenceId : " + geofenceId + e.getMessage(), e);
            }
        }
        return triggerList;
    }

    /**
     * Writes one accuracy log per trigger. Each log holds the distance to the stored fence, the
     * fix accuracy and time as strings, and the source name, and keeps the trigger's correlation
     * id so the log can be matched to the trigger. A null location or an empty list writes
     * nothing.
     */
    private void addGeofenceLog(Location currentLocation, ArrayList<GeofenceTrigger> triggerList, GeofenceTriggerSource triggerType) {
        Logger.debug(TAG, "addGeofenceLog : currentLocation : " + currentLocation + ", triggerList : " + triggerList + ", triggerType : " + triggerType);
        if (currentLocation == null || triggerList == null || triggerList.isEmpty()) {
            return;
        }
        GeofenceLog geofenceLog;
        for (GeofenceTrigger geofenceTrigger : triggerList) {
            Logger.debug(TAG, "updateEvent() with trigger" + geofenceTrigger.toString());
            try {
                geofenceLog = new GeofenceLog(geofenceTrigger.getGeofenceId(),
                        geofenceTrigger.getType(), geofenceTrigger.getReason(), GeofenceLogType.EVENT_ACCURACY);
                geofenceLog.setCorrelationID(geofenceTrigger.getCorrelationID());
                LyricGeofence geofenceData = GeofenceRegistry.mInstance.getLyricGeofence(geofenceTrigger.getGeofenceId());
                geofenceLog.mEventData.setAccuracyData(PermissionUtils.getDistance(geofenceData, currentLocation),
                        "" + currentLocation.getAccuracy(), "" + currentLocation.getTime(), triggerType.name());
                GeofenceLogHandler2.getInstance().addLog(geofenceLog);
            } catch (GeofenceException e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Same as addGeofenceLog but with the dropped-update log type. Unlike there, an empty list is
     * not checked; it just writes nothing.
     */
    private void addInvalidLocationLog(Location currentLocation, ArrayList<GeofenceTrigger> triggerList, GeofenceTriggerSource triggerType) {
        GeofenceLogType logType = GeofenceLogType.LOCATION_UPDATE_EVENT_DROPPED;
        Logger.warn(TAG, "addInvalidLocationLog - currentLocation : " + currentLocation + ", triggerList : " + triggerList +
                ", triggerType : " + triggerType + ", logType : " + logType);

        if (currentLocation == null || triggerList == null) {
            return;
        }
        GeofenceLog geofenceLog;
        for (GeofenceTrigger geofenceTrigger : triggerList) {
            try {
                geofenceLog = new GeofenceLog(geofenceTrigger.getGeofenceId(),
                        geofenceTrigger.getType(), geofenceTrigger.getReason(), logType);
                geofenceLog.setCorrelationID(geofenceTrigger.getCorrelationID());
                LyricGeofence geofenceData = GeofenceRegistry.mInstance.getLyricGeofence(geofenceTrigger.getGeofenceId());
                geofenceLog.mEventData.setAccuracyData(PermissionUtils.getDistance(geofenceData, currentLocation),
                        "" + currentLocation.getAccuracy(), "" + currentLocation.getTime(), triggerType.name());
                GeofenceLogHandler2.getInstance().addLog(geofenceLog);
            } catch (GeofenceException e) {
                Logger.error(TAG, "Exception for - geofenceId : " + geofenceTrigger.getGeofenceId() + e.getMessage(), e);
            }
        }
    }

    /**
     * This work request is used to copy system Geofence event to this service CHAPI.
     * The pendingIntent used here is='GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntent(...)'
     */
    public static WorkRequest newGeoFenceRequest(Intent receiverIntent) {
        Logger.debug(TAG, "newGeoFenceRequest");
        mReceiverIntentMap.put(ACTION_GEOFENCE_EVENT, receiverIntent);
        Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, ACTION_GEOFENCE_EVENT);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // The work waits until the device has a network connection, so a trigger received offline
        // is handled later, with whatever intent is in the map at that time.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        WorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(GeofenceLocMonitorWorker.class).setConstraints(constraints);
        Data inputData = builder.build();
        oneTimeBuilder.setInputData(inputData);
        return oneTimeBuilder.build();
    }

    /**
     * This work request is used for Location Monitoring event - Fused location provider
     * The pendingIntent used here is='GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntentForFusedLocationUpdate(...)'
     */
    public static WorkRequest newGeoFenceRequestForFusedLocationUpdate(Intent receiverIntent) {
        Logger.debug(TAG, "newGeoFenceRequest for fused location update");
        mReceiverIntentMap.put(ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT, receiverIntent);
        Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, ACTION_GEOFENCE_FUSED_LOCATION_UPDATE_EVENT);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        WorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(GeofenceLocMonitorWorker.class).setConstraints(constraints);
        Data inputData = builder.build();
        oneTimeBuilder.setInputData(inputData);
        return oneTimeBuilder.build();
    }

    /**
     * This work request is used for Location Monitoring event - Location manager's passive provider
     * The pendingIntent used here is='GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntentForLocationManagerUpdate(...)'
     */
    public static WorkRequest newGeoFenceRequestForLocationManagerUpdate(Intent receiverIntent) {
        Logger.debug(TAG, "newGeoFenceRequest for location manager update");
        mReceiverIntentMap.put(ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT, receiverIntent);
        Data.Builder builder = new Data.Builder();
        builder.putString(KEY_ACTION, ACTION_GEOFENCE_PASSIVE_LOCATION_UPDATE_EVENT);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        WorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(GeofenceLocMonitorWorker.class).setConstraints(constraints);
        Data inputData = builder.build();
        oneTimeBuilder.setInputData(inputData);
        return oneTimeBuilder.build();
    }

}
