/*
 * WorkManager worker that runs one geofence action per request. enqueueGeofenceServiceRequest
 * packs an action string and two flags into input Data on a OneTimeWorkRequest. doWork reads them
 * back, defaulting to an empty string and false, skips tablets, fails when no user is available,
 * and dispatches through handleGeofenceActions. The re-register pass (processMegaGet) syncs
 * GeofenceRegistry with the LocationManager2 store, then initializes and configures geofences only
 * when there is pending work. The reboot and location-enabled paths register from restored
 * registry details, either directly or after checking the saved session credentials.
 */
package com.honeywell.granite.services.domain.geofence;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;


import app.context.AppContext;
import events.EventBus;
import events.EventSubscriber;
import app.geofence11.GeofenceManager;
import app.geofence11.GeofenceRegistry;
import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import logging.Logger;
import app.device5.GeofenceNotifications;
import app.ui.progress.ProgressDialogs;
import app.lyric.util.AppHelper;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.UserSessionInfo;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;
import com.honeywell.granite.services.model.location.error.RegisterCachedGeofenceValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.work.WorkManager;
import app.auth3.AuthTokens;

public class GeofenceServiceWorker extends Worker implements EventSubscriber {

    public static final String INTENT_EXTRA_IS_FROM_BOOT = "intent_extra_is_from_boot";
    public static final String INTENT_EXTRA_AUTH_SUCCESS = "intent_extra_auth_success";
    private static final String TAG = "GeofenceServiceWorker";
    /**
     * Input-data key for the action; the INTENT_ACTION constants are its values, matched in
     * handleGeofenceActions.
     */
    public static final String EXTRA_INTENT_ACTION_KEY = "intent_intent_action_key";
    public static final String INTENT_ACTION_GEOFENCE_APP_BACKGROUND = "intent_action_geofence_background";
    public static final String INTENT_ACTION_GEOFENCE_APP_FOREGROUND = "intent_action_geofence_foreground";
    public static final String INTENT_ACTION_REREGISTER_GEOFENCE_AFTER_REBOOT = "intent_action_reregister_geofence_reboot";
    public static final String INTENT_ACTION_REREGISTER_GEOFENCE_AFTER_LOCATION_SETTINGS_ENABLED = "intent_action_location_setting_change_enabled";
    public static final String INTENT_ACTION_LOCATION_SETTINGS_DISABLED = "intent_action_location_setting_change_disabled";

    public static final String INTENT_ACTION_REREGISTER_GEOFENCE = "intent_action_reregister_geofence";

    /**
     * Captured once in the constructor; doWork reads all of its inputs from it.
     */
    private final Data mInputData;

    public GeofenceServiceWorker(Context context, WorkerParameters params) {
        super(context, params);
        mInputData = params.getInputData();
    }

    /**
     * Subscribes to two event types. onPostData unsubscribes from both on either one, and acts only
     * on RegisterCachedGeofenceValues.
     */
    private void registerListner() {
        EventBus.INSTANCE.subscribe(LocationCollection.class, this);
        EventBus.INSTANCE.subscribe(RegisterCachedGeofenceValues.class, this);
    }

    private void unregisterListner() {
        EventBus.INSTANCE.unsubscribe(LocationCollection.class, this);
        EventBus.INSTANCE.unsubscribe(RegisterCachedGeofenceValues.class, this);
    }

    public static void enqueueGeofenceServiceRequest(String intentAction, Boolean mAuthSuccess, Boolean mIsFromBoot) {

        Logger.debug(TAG, "enqueueGeofenceServiceRequest: " + intentAction);

        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_INTENT_ACTION_KEY, intentAction);
        // values is the same builder as builder, so all three entries go into the single Data
        // built below.
        Data.Builder values = builder;
        values.putBoolean(INTENT_EXTRA_AUTH_SUCCESS, mAuthSuccess.booleanValue());
        values.putBoolean(INTENT_EXTRA_IS_FROM_BOOT, mIsFromBoot.booleanValue());

        WorkRequest.Builder mWorkRequestBuilder = new OneTimeWorkRequest.Builder(GeofenceServiceWorker.class);
        mWorkRequestBuilder.setInputData(builder.build());
        WorkRequest mWorkRequest = mWorkRequestBuilder.build();

        // Each call enqueues a new independent request with no unique-work name, so repeated calls
        // can queue several runs.
        WorkManager.getInstance(AppContext.instance.getContext()).enqueue(mWorkRequest);
    }

    @Override
    public ListenableWorker.Result doWork() {

        if (mInputData == null) {
            return ListenableWorker.Result.failure();
        }

        // A missing action becomes an empty string, which matches no case in the switch, so that
        // run succeeds without doing anything.
        final String mIntentAction = mInputData.getString(EXTRA_INTENT_ACTION_KEY) == null ? "" : mInputData.getString(EXTRA_INTENT_ACTION_KEY);
        final boolean mAuthSuccess = mInputData.getBoolean(INTENT_EXTRA_AUTH_SUCCESS, false);
        final boolean mIsFromBoot = mInputData.getBoolean(INTENT_EXTRA_IS_FROM_BOOT, false);

        Logger.debug(TAG, "doWork(): " + mIntentAction);

        // On a tablet the run is reported as success without any action being performed.
        if (AppHelper.isTablet()) {
            Logger.warning(TAG, "Geofencing not supported in Tablet");
        } else {
            if (!RestClientConfig.getInstance().canLogin()) {
                Logger.debug(TAG, "Geofencing is not handled as user is not available");
                // Without a user the work is marked failed and no action runs.
                return ListenableWorker.Result.failure();
            }

            handleGeofenceActions(mIntentAction, mAuthSuccess, mIsFromBoot);
        }

        return ListenableWorker.Result.success();
    }

    private void handleGeofenceActions(String mAction, boolean mAuthSuccess, boolean mIsFromReboot) {
        Logger.debug(TAG, "handleGeofenceActions, authSuccess:" + mAuthSuccess + "isFromReboot:" + mIsFromReboot);
        // There is no default case, so an unknown action is ignored.
        switch (mAction) {
            case INTENT_ACTION_GEOFENCE_APP_FOREGROUND:
                GeofenceNotifications.clearNotifications(AppContext.instance.getContext(), 3);
                break;
            case INTENT_ACTION_GEOFENCE_APP_BACKGROUND:
                handleAppBackground();
                break;
            case INTENT_ACTION_REREGISTER_GEOFENCE_AFTER_REBOOT:
                processGeofenceAfterReboot(mAuthSuccess);
                break;
            case INTENT_ACTION_REREGISTER_GEOFENCE_AFTER_LOCATION_SETTINGS_ENABLED:
                processGeofenceAfterLocationEnabled();
                break;
            case INTENT_ACTION_LOCATION_SETTINGS_DISABLED:
                processGeofenceAfterLocationDisabled();
                break;
            case INTENT_ACTION_REREGISTER_GEOFENCE:
                processMegaGet();
                break;
        }
    }

    private void handleAppBackground() {
        checkForLocationRegistrationSuccess();

        // The registry details are stored only after the registration retry, so what is stored
        // reflects that attempt.
        GeofenceRegistry.mInstance.storeRegistrationStoreDetails();
    }

    private void checkForLocationRegistrationSuccess() {
        if (!GeofenceRegistry.mInstance.mRegistrationSuccess) {
            processMegaGet();
        }
    }

    private void processGeofenceAfterLocationDisabled() {
        // Disabling logs the event, persists the disabled flag, clears the registry store, and
        // removes all geofences from the manager.
        GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.LOCATION_SERVICE_DISABLED);
        //Location disabled state set to true
        SharedPrefManager.getInstance().preferences.edit()
                .putBoolean("SharedPrefManager.GeofenceLocationServiceDisabled", true).apply();
        GeofenceRegistry.mInstance.storeClear();
        GeofenceManager.getInstance().removeAllGeofences();
    }

    private void processGeofenceAfterLocationEnabled() {
        GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.LOCATION_SERVICE_ENABLED);
        //Location disabled state set to false
        SharedPrefManager.getInstance().preferences.edit()
                .putBoolean("SharedPrefManager.GeofenceLocationServiceDisabled", false).apply();

        // With a valid token, the worker listens for events, restores the stored registry details
        // and registers now; without one, it falls back to the saved-credential check.
        if (AuthTokens.hasValidToken()) {
            Logger.debug(TAG, "logged in..");
            registerListner();
            GeofenceRegistry.mInstance.restoreRegistrationStoreDetails();
            initializeAndConfigureGeofence();
        } else {
            Logger.debug(TAG, "Re-register Geofence with stored data..");
            checkIfGeofenceCanBeRegistered();
        }
    }

    private void processGeofenceAfterReboot(boolean mAuthSuccess) {
        // The stored-data path runs only when there is no valid token and mAuthSuccess is false; a
        // valid token or a true mAuthSuccess takes the logged-in path.
        if (!AuthTokens.hasValidToken() && !mAuthSuccess) {
            Logger.debug(TAG, "Re-register Geofence with stored data..");
            GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.BOOT_COMPLETE_STORED_REREGISTER);
            checkIfGeofenceCanBeRegistered();
        } else {
            Logger.debug(TAG, "logged in get location info");
            GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.BOOT_COMPLETE);
            registerListner();
            GeofenceRegistry.mInstance.restoreRegistrationStoreDetails();
            initializeAndConfigureGeofence();
        }
    }

    private void checkIfGeofenceCanBeRegistered() {

        Logger.debug(TAG, "checkIfGeofenceCanBeRegistered");

        if (RestClientConfig.getInstance().canLogin()) {
            UserSessionInfo mUserSession = RestClientConfig.getInstance().getSessionCredentials();
            // Registering from stored data needs a session whose user id, session id and
            // verification token are all non-null; if any is missing, the method only logs.
            if (mUserSession == null || (mUserSession.getUserId() == null
                    || mUserSession.getSessionId() == null || mUserSession.getVerificationToken() == null)) {
                Logger.debug(TAG, "checkIfGeofenceCanBeRegistered - No valid user id in saved credential");
            } else {
                GeofenceRegistry.mInstance.restoreRegistrationStoreDetails();
                initializeAndConfigureGeofence();
            }
        } else {
            Logger.debug(TAG, "checkIfGeofenceCanBeRegistered - NO!!");
        }
    }

    private void initializeAndConfigureGeofence() {
        // The manager is initialized before it is configured.
        GeofenceManager.getInstance().initialize();
        GeofenceManager.getInstance().configureGeofence();

        // After the geofence is configured, store the location details
        GeofenceRegistry.getInstance().storeGeofenceAndLocationDetails();
    }

    // Capture the zallator events
    private void processMegaGet() {
        // The registry state is dumped before the location store changes it.
        GeofenceRegistry.mInstance.dumpState();
        Logger.debug(TAG, "processZallator");
        LocationCollection mLocationStore = LocationManager2.INSTANCE.locationStore;

        if (mLocationStore != null) {
            // Update Add locations
            updateAddLocation(mLocationStore);

            // Update Remove locations
            updateRemovedLocation(mLocationStore);

            //Update account level geofence status
            updateAccountLevelGeofenceStatus(mLocationStore);

            // Skip if no changes to register
            if (GeofenceRegistry.getInstance().valuesToRegister() == null
                    && GeofenceRegistry.getInstance().valuesToDeRegister() == null
                    && GeofenceRegistry.getInstance().mRegistrationSuccess && GeofenceRegistry.getInstance().mUnRegistrationSuccess) {
                Logger.debug(TAG, "Not Requesting Geofence registration");
            } else {
                Logger.debug(TAG, "Requesting Geofence registration");
                // The only skip is when both value sets are null and both the last registration
                // and the last unregistration succeeded; for example, null value sets with
                // mRegistrationSuccess false still re-run configuration.
                initializeAndConfigureGeofence();
            }
        } else {
            Logger.debug(TAG, "No location data to process");
        }
    }

    // Add or remove the stored geofence of each location in the location store
    private void updateAddLocation(LocationCollection mLocationStore) {

        // Only default locations with a valid id are added, keyed by their parsed numeric id. Any
        // other location that has a geofence is removed by its fence id.
        for (LocationModel location : mLocationStore.getItems()) {
            if (location.isDefault && ProgressDialogs.isValidLocationId(location.locationId)) {
                GeofenceRegistry.mInstance.add(Integer.parseInt(location.locationId),
                        location.geofence);
            } else if (location.geofence != null) {
                GeofenceRegistry.mInstance.remove(location.geofence.geoFenceID);
            } else {
                //Unexpected error case
                Logger.debug(TAG, "updateAddLocation with geofence disable but mGeofences values is null");
            }
        }
    }

    // Check if the location exists in the geofence Store
    private void updateRemovedLocation(LocationCollection mLocationStore) {

        // Every location id in the store is parsed as an integer; a non-numeric id throws
        // NumberFormatException and ends the whole pass.
        List<Integer> mLycoriaLocationIDs = new ArrayList<>();
        for (LocationModel lycorisLocationId : mLocationStore.getItems()) {
            mLycoriaLocationIDs.add(Integer.parseInt(lycorisLocationId.locationId));
        }

        List<Integer> mGeofenceRegistryLocationIDs = GeofenceRegistry.mInstance.getStoredLocationList();

        // Remove the stored locations that are no longer in the location store
        for (Integer geofenceRegLocationId : mGeofenceRegistryLocationIDs) {
            // Example: store ids [10, 20] and registry ids [10, 30] remove only 30, using the
            // fence id of its stored model.
            if (!mLycoriaLocationIDs.contains(geofenceRegLocationId)) {
                GeofenceRegistry mRegistry = GeofenceRegistry.mInstance;
                // Relies on getModelWithID returning a model for every id listed by
                // getStoredLocationList.
                mRegistry.remove(mRegistry.getModelWithID(geofenceRegLocationId).geoFenceID);
            }
        }
    }

    // Update default account geofence status
    private void updateAccountLevelGeofenceStatus(LocationCollection mLocationStore) {
        GeofenceRegistry mRegistry = GeofenceRegistry.mInstance;
        // Both flags are reset on every pass. The fused flag stays false here, and the
        // location-manager flag turns true if any location is default; for example, one default
        // among three locations is enough.
        mRegistry.startFusedLocationService = false;
        mRegistry.startLocationManagerService = false;

        // Check for location level geofence status
        for (LocationModel location : mLocationStore.getItems()) {
            if (location.isDefault) {
                GeofenceRegistry.mInstance.startLocationManagerService = true;
                break;
            }
        }
    }

    /**
     * Only RegisterCachedGeofenceValues is acted on. The listener is removed before
     * re-registering, so one subscription leads to at most one retry. A LocationCollection (the
     * locations arrived) only removes the listener.
     */
    @Override
    public void onPostData(Object data) {
        Logger.debug(TAG, "onPostData");
        if (data instanceof RegisterCachedGeofenceValues) {
            unregisterListner();
            checkIfGeofenceCanBeRegistered();
        } else if (data instanceof LocationCollection) {
            unregisterListner();
        }
    }
}
