/*
 * Shows and toggles the home/away geofence of the selected location, drives the location and
 * notification permission flow, and records analytics about the session. onCreate takes the
 * selected location's flags and starts the platform tracker. onResume registers for geofence,
 * fence-value, location and reachability events and fetches the geofence; onPostData copies
 * incoming values into the fields and redraws through updateUi. Turning the fence on runs
 * launchLocationConsent, then onPermissionConsentAccepted, then requestLocationAccess (fine, then
 * background permission), then showFenceSetup, which either opens the map to set center and radius
 * or enables the fence directly. onDestroy unregisters and sends the tracked end state.
 */
package app.geofence10;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HomeApiFacade;

import app.logic.ResponseCallback;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.model.reachability.PostReachabilityModel;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import events.EventBus;

import app.event.rebate.GeofenceToggleEvent;
import app.event.rebate.OnOffValue;

import app.geofence5.GeofenceEditFragment;

import app.analytics7.BooleanValue;
import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceValue;
import app.analytics7.GeofenceSetupTracker;
import app.analytics7.GeofenceToggleKey;
import app.analytics7.GeofenceTrackingKey;
import app.analytics7.GeofenceUpdateTracker;
import app.analytics7.HomeAwayValue;
import app.analytics7.LocationKey;
import app.analytics7.LocationValue;
import app.analytics7.PlatformGeofenceTracker;

import app.integration.LocalyticsTracker;

import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.TransitionAnim;

import logging.Logger2;

import app.lyric.LyricHelper;

import dial.PermissionUtils;

import app.ui.progress.ProgressDialogs;

import compliance.ScheduleOptionsProvider;

import app.callbacks3.ResultCallback;

import support.Preconditions;

import app.analytics6.TaggedEvent;

import app.tasks2.TaskRunnable;

import app.analytics.device.AmplitudeEventBase;

/**
 * GeofenceSettingsFragment class: Handles home/away settings
 */

public class GeofenceSettingsFragment extends BaseLocationFragment implements ResultCallback, ScheduleOptionsProvider {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Created in onCreateView; its content is filled by the task that updateUi posts.
     */
    public RecyclerView recyclerView;
    public boolean geofenceEnabled;
    public LyricFenceValues fenceValues;
    public boolean alertsEnabled;
    /**
     * Occupancy value from the geofence. A value above 0 is reported as home and 0 as away in the
     * update tracker.
     */
    public int withinFence = 0;
    /**
     * Created in onCreateView. setGeofenceEnabled calls it, so a toggle only works after the view
     * exists.
     */
    public LyricHelper helper;
    /**
     * Gates updateUi. Cleared in onPause and when the location-services dialog is shown; set again
     * on resume, on that dialog's negative click, or when permission is granted.
     */
    public boolean isResumed;
    /**
     * Set by PermissionDialogListener when the user opens location settings. onResume consumes it
     * once to re-run the permission check.
     */
    public boolean returnedFromLocationSettings;
    /**
     * Set whenever the consent screen is launched and never cleared, so onResume and
     * ensureLocationPermission launch it at most once per instance.
     */
    public boolean permissionFlowStarted;
    /**
     * Keeps onResume from opening the notification consent screen more than once per instance.
     */
    public boolean notificationPermissionRequested;
    /**
     * Set only when onCreate found fence values and started the tracker. onDestroy sends the
     * tracker event only in that case.
     */
    private boolean trackingStarted;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no selected location the screen toasts and closes. onCreateView and onResume repeat
        // this null check and return early, so nothing else runs.
        if(LocationManager2.INSTANCE.getSelectedLocation() == null) {
            Logger2.warning("h", "Current Location is Null");
            ToastUtils.showToast(R.string.try_again_msg);
            close();
            return;
        }
        // Starting values come from the location's isDefault and isConnected flags; onPostData
        // later replaces them with values from the server.
        geofenceEnabled = LocationManager2.INSTANCE.getSelectedLocation().isDefault;
        alertsEnabled =  LocationManager2.INSTANCE.getSelectedLocation().isConnected;

        if (LocationManager2.INSTANCE.getSelectedLocation().geofence != null) {
            withinFence = LocationManager2.INSTANCE.getSelectedLocation().geofence.geoOccupancy.withinFence;
            if (LocationManager2.INSTANCE.getSelectedLocation() != null
                    && LocationManager2.INSTANCE.getSelectedLocation().geofence != null) {
                LyricFenceValues values = LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
                if (values != null) {
                    // Start tracking the settings session with the radius converted from meters to miles
                    PlatformGeofenceTracker tracker = PlatformGeofenceTracker.getInstance();
                    float radius = values.mRadius;
                    tracker.enabled = geofenceEnabled;
                    // Marks the start time that onDestroy subtracts to get the session duration.
                    tracker.markTimestamp();
                    trackingStarted = true;
                    // BACK and duration 0 are defaults for a session that changes nothing;
                    // onDestroy overwrites END_STATE, DURATION and the alerts tag before sending.
                    tracker.tags.put(GeofenceTrackingKey.END_STATE, GeofenceValue.BACK.toString());
                    // There are 1609.34 meters in a mile, so 3218.68 m gives 2.0 and rounds to 2,
                    // while 500 m gives about 0.31 and rounds to 0.
                    float radiusMiles = radius / 1609.34F;
                    tracker.tags.put(GeofenceTrackingKey.START_RADIUS_MILES, String.valueOf(Math.round(radiusMiles)));
                    tracker.tags.put(GeofenceTrackingKey.END_RADIUS_MILES, String.valueOf(Math.round(radiusMiles)));
                    tracker.tags.put(GeofenceTrackingKey.DURATION, String.valueOf(0));
                    tracker.tags.put(GeofenceTrackingKey.GEOFENCE_ALERTS_ENABLED, GeofenceValue.NA.toString());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        if (LocationManager2.INSTANCE.getSelectedLocation() == null) {
            return null;
        }
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.fragment_geofence_menu_title), LocationManager2.INSTANCE.getSelectedLocation().name);
        // The layout is inflated only after the null check above, because the action bar update
        // reads the location name.
        View view = inflater.inflate(R.layout.fragment_stat_geofence_settings, container, false);
        helper = new LyricHelper();
        recyclerView = view.findViewById(R.id.fragment_stat_geofence_settings_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LocationManager2.INSTANCE.getSelectedLocation() == null) {
            return;
        }
        // Logs an analytics event for every visit to this screen.
        LocalyticsTracker.INSTANCE.trackEvent("Geofence Configuration");

        // Registered on each resume but unregistered only in onDestroy, so events still arrive
        // while paused. updateUi then skips the redraw because isResumed is false.
        EventBus eventBus = EventBus.instance;
        eventBus.register(LyricGeofence.class, this);
        eventBus.register(LyricFenceValues.class, this);
        eventBus.register(LocationCollection.class, this);
        eventBus.register(PostReachabilityModel.class, this);

        // Parsing and printing normalizes the id, for example "0042" becomes "42". A non-numeric
        // id throws NumberFormatException.
        String locationId = String.valueOf(Integer.parseInt(LocationManager2.INSTANCE.getSelectedLocation().locationId));
        new HomeApiFacade().getGeofenceByLocation(locationId, new ResponseCallback(2, locationId, new GeofenceEditFragment()));
        // Set before updateUi, which does nothing unless isResumed is true.
        isResumed = true;
        updateUi();
        Preconditions.setTitle( getContext(), getString(R.string.fragment_geofence_menu_title) + LocationManager2.INSTANCE.getSelectedLocation().name);
        // On return from location settings page, re-check if location is enabled and if
        // so start toggle process.  Otherwise let user know location services is unavailable
        if (returnedFromLocationSettings) {
            // Cleared before the check so that later resumes do not repeat it.
            returnedFromLocationSettings = false;
            ensureLocationPermission();
        }
        // The fence is on for this location but location permission is missing, so the consent
        // flow starts, once per instance.
        if (geofenceEnabled && !PermissionUtils.hasLocationPermission() && !permissionFlowStarted) {
            launchLocationConsent();
        }

        // The POST_NOTIFICATIONS runtime permission exists from API 33 on, so older devices skip
        // this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (alertsEnabled
                    && !notificationPermissionRequested
                    && !PermissionUtils.hasPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS)) {
                // Set before launching, because returning from the consent activity resumes this
                // fragment again and would otherwise relaunch it.
                notificationPermissionRequested = true;
                launchNotificationPermission();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.instance;
        eventBus.unregister(LyricGeofence.class, this);
        eventBus.unregister(LyricFenceValues.class, this);
        eventBus.unregister(LocationCollection.class, this);
        eventBus.unregister(PostReachabilityModel.class, this);
        // Event unregistration above always happens. The analytics event is sent only for a
        // session that onCreate started.
        if (!trackingStarted) {
            return;
        }
        PlatformGeofenceTracker tracker = PlatformGeofenceTracker.getInstance();
        // tracker.enabled holds the state at start. The same state now gives BACK; for example,
        // false at start and true now gives GEOFENCE_ENABLED.
        if (tracker.enabled == geofenceEnabled) {
            tracker.tags.put(GeofenceTrackingKey.END_STATE, GeofenceValue.BACK.toString());
        } else if (geofenceEnabled) {
            tracker.tags.put(GeofenceTrackingKey.END_STATE, GeofenceValue.GEOFENCE_ENABLED.toString());
        } else {
            tracker.tags.put(GeofenceTrackingKey.END_STATE, GeofenceValue.GEOFENCE_DISABLED.toString());
        }
        if (alertsEnabled) {
            tracker.tags.put(GeofenceTrackingKey.GEOFENCE_ALERTS_ENABLED, GeofenceValue.YES.toString());
        } else {
            tracker.tags.put(GeofenceTrackingKey.GEOFENCE_ALERTS_ENABLED, GeofenceValue.NO.toString());
        }
        // Whole seconds since markTimestamp, truncated. For example, 95,400 ms gives 95.
        int durationSeconds = (int) ((System.currentTimeMillis() - tracker.timestamp) / 1000L);
        tracker.tags.put(GeofenceTrackingKey.DURATION, String.valueOf(durationSeconds));
        tracker.tagEvent();
    }

    @Override
    public boolean isAddToBackStack() {
        // One-shot flag: when isFromGeoFence is true it is reset to false and this one call skips
        // the back stack; later calls return the base value.
        if (SharedPrefManager.getInstance().getBooleanOrDefault("isFromGeoFence", false)) {
            SharedPrefManager.getInstance().putBoolean2(false, "isFromGeoFence");
            return false;
        }
        return super.isAddToBackStack();
    }

    @Override
    public void onPostData(Object data) {
        // super re-dispatches the data on the UI thread; the handling below runs on the calling
        // thread.
        super.onPostData(data);
        // Closes the progress dialog that setGeofenceEnabled opened.
        ProgressDialogs.dismiss();
        String response;
        if (data instanceof LyricFenceValues) {
            LyricFenceValues values = (LyricFenceValues) data;
            geofenceEnabled = values.isFenceEnabled;
            fenceValues = values;
            Logger2.info("h", " FenceViewValues received");
            Logger2.info("h", "mGeoEnabled : " + geofenceEnabled + " mFenceValues.mLatitude " + fenceValues.mLatitude + " mFenceValues.mLongitude : " + fenceValues.mLongitude + " mFenceValues.mRadius : " + fenceValues.mRadius);
            // Stores the values on the selected location, where showFenceSetup later reads them
            // when fenceValues is null.
            LocationManager2.INSTANCE.getSelectedLocation().geofence.values = fenceValues;
            withinFence = LocationManager2.INSTANCE.getSelectedLocation().geofence.geoOccupancy.withinFence;
            alertsEnabled =  LocationManager2.INSTANCE.getSelectedLocation().isConnected;
            // withinFence 1 maps to "home" and then HomeAwayValue.home; 0 maps to "away".
            response = (withinFence > 0 ? "home" : "away" );
            TaggedEvent updateTracker;
            // Creates the shared update tracker on first use under the class lock, so concurrent
            // callers get one instance.
            synchronized (GeofenceUpdateTracker.class) {
                if (GeofenceUpdateTracker.mInstance == null) {
                    GeofenceUpdateTracker.mInstance = new GeofenceUpdateTracker();
                }
                updateTracker = GeofenceUpdateTracker.mInstance;
            }
            updateTracker.tags.put(LocationKey.updatetime, String.valueOf(System.currentTimeMillis()));
            updateTracker.tags.put(LocationKey.response, "No Error");
            updateTracker.tags.put(LocationKey.userLocation,
                    "away".equalsIgnoreCase(response) ? HomeAwayValue.away.toString()
                    : "home".equalsIgnoreCase(response) ? HomeAwayValue.home.toString() : LocationValue.NA.toString());
            updateTracker.tagEvent();
            updateUi();
        } else if (data instanceof LyricGeofence) {
            LyricGeofence model = (LyricGeofence) data;
            // The whole geofence model brings both values and occupancy. The enabled flag is taken
            // from its values, not from the location.
            fenceValues = model.values;
            geofenceEnabled = fenceValues.isFenceEnabled;
            withinFence = model.geoOccupancy.withinFence;
            Logger2.info("h", " LyricGeofence received");
            alertsEnabled = LocationManager2.INSTANCE.getSelectedLocation().isConnected;
            Logger2.info("h", "mGeoEnabled : " + geofenceEnabled + " mFenceValues.mLatitude " + fenceValues.mLatitude + " mFenceValues.mLongitude : " + fenceValues.mLongitude + " mRadius : " + fenceValues.mRadius + "mGeoFenceAlertEnabled " + alertsEnabled);
            updateUi();
        } else if (data instanceof PostReachabilityModel) {
            PostReachabilityModel model = (PostReachabilityModel) data;
            // Once the internet is reachable again, refresh rebuilds the view from the current
            // fields.
            if(model.IsConnectedtoInternet()){
                refresh();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger2.info("h", "onRequestPermissionsResult");
        // Location request codes are 3 for fine/coarse and 15 for background. The notification
        // result (16) shows the settings dialog when denied with no rationale to show.
        if (requestCode == 16) {
            // Code 16 is handled alone: a denial with no rationale to show opens the settings
            // dialog; a denial with a rationale does nothing further.
            if (!PermissionUtils.verifyPermissions(permissions, grantResults)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionDeniedAlert(Manifest.permission.POST_NOTIFICATIONS);
            }
            return;
        }
        if (requestCode != 3 && requestCode != 15) {
            return;
        }
        // A grant restores isResumed and continues through ensureLocationPermission. After code 3
        // this reaches the background permission request, and after code 15 it reaches
        // showFenceSetup.
        if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
            isResumed = true;
            ensureLocationPermission();
        } else if (!shouldShowRequestPermissionRationale(requestCode == 15
                ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Both codes show the fine-location denied dialog. The rationale check uses the
            // background permission for 15 and fine location for 3.
            permissionDeniedAlert(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            // Rationale available means the user can still be asked, so a toast is enough.
            ToastUtils.showToast(R.string.location_allow);
        }
    }

    @Override
    public void onDismiss() {
        ProgressDialogs.dismiss();
        alertsEnabled = LocationManager2.INSTANCE.getSelectedLocation().isConnected;
        updateUi();
    }

    @Override
    public void onConfirm() {
        ProgressDialogs.dismiss();
        LocationManager2.INSTANCE.getSelectedLocation().isConnected = alertsEnabled;
        updateUi();
    }


    /**
     * Checks for location permission, if already present starts enabling process
     * if not requests permission.
     */
    public void ensureLocationPermission() {
        // The consent screen comes first, only once per instance. Otherwise requestLocationAccess
        // runs, and it requests any permission still missing.
        if (!PermissionUtils.hasLocationPermission() && !permissionFlowStarted) {
            launchLocationConsent();
        } else {
            requestLocationAccess();
        }
    }

    public void requestLocationAccess() {
        // Location services must be on. Otherwise isResumed is cleared and the services dialog is
        // shown; its buttons restore the flow.
        if (PermissionUtils.isLocationServiceEnabled()) {
            // A false return means a request was sent, so the flow continues in
            // onRequestPermissionsResult with code 3, which comes back here.
            if (checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3)) {
                // Background location is a separate permission from Android 10 (Q) on, requested
                // only after fine location is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkAndRequestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, 15)) {
                        showFenceSetup();
                    }
                } else {
                    showFenceSetup();
                }
            }
        } else {
            Logger2.debug("h", "handleGeofenceToggle(): Location services not enabled");
            isResumed = false;
            checkLocationServiceEnabled();
        }
    }

    public void showFenceSetup() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Without an activity there is no detail pane to open, so setup stops here.
        if (activity == null) {
            finishActivity();
            return;
        }

        LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
        // Re-reads the location from the store by id so the check below sees the latest geofence
        // values.
        selectedLocation = LocationManager2.INSTANCE.locationStore.getLocation(selectedLocation.locationId);
        // isCenterSet is true when the geofence exists and latitude, longitude or radius is
        // exactly 0. For example, latitude 40.1, longitude 0 and radius 500 give true and open the
        // map; a null geofence gives false.
        boolean isCenterSet = (selectedLocation.geofence != null &&
                (selectedLocation.geofence.values.mLatitude == 0 ||
                        selectedLocation.geofence.values.mLongitude == 0 ||
                        selectedLocation.geofence.values.mRadius == 0)) ? true : false;
        if (isCenterSet) {
            // Values from the latest event are preferred. They are marked enabled so the map
            // screen saves the fence as on.
            fenceValues = fenceValues != null ? fenceValues : LocationManager2.INSTANCE.getSelectedLocation().geofence.values;
            fenceValues.isFenceEnabled = true;
            GeofenceAlert geofenceAlert = new GeofenceAlert(GeofenceType.ENABLE_AND_SET_RADIUS_AND_CENTER, fenceValues, getString(R.string.geo_radius_and_center));
            BaseLocationFragment fragment = GeofenceMapFragment.newInstance(geofenceAlert, new LyricHelper());
            activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        } else {
            setGeofenceEnabled(true);
        }
    }

    public void setGeofenceEnabled(Boolean isEnabled) {
        TaggedEvent setupTracker;
        synchronized (GeofenceSetupTracker.class) {
            if (GeofenceSetupTracker.mInstance == null) {
                GeofenceSetupTracker.mInstance = new GeofenceSetupTracker();
            }
            setupTracker = GeofenceSetupTracker.mInstance;
        }
        // isEnabled must be non-null, because unboxing null throws NullPointerException.
        if (isEnabled) {
            setupTracker.tags.put(GeofenceToggleKey.Enabled, BooleanValue.TRUE.toString());
        } else {
            setupTracker.tags.put(GeofenceToggleKey.Enabled, BooleanValue.FALSE.toString());
        }
        setupTracker.tagEvent();
        // The progress dialog stays up until onPostData, onDismiss or onConfirm dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.progress_please_wait), true);
        helper.enableGeofence(isEnabled);
        // geofenceEnabled is updated right after the request; later events overwrite it with the
        // server's value.
        geofenceEnabled = isEnabled;
        GeofenceToggleEvent.getInstance().setGeofenceStatus(geofenceEnabled ? OnOffValue.ON : OnOffValue.OFF);
        AmplitudeEventBase toggleEvent = GeofenceToggleEvent.getInstance();
        toggleEvent.trackEventWithProperties(toggleEvent.userProperties);
    }

    public void updateUi() {
        // Redraws only while attached and resumed, by posting a TaskRunnable tagged 12 to the UI
        // thread.
        if (getActivity() != null && isResumed) {
            getActivity().runOnUiThread(new TaskRunnable(12, this));
        }
    }

    public void launchLocationConsent() {
        // Set even when detached, so the consent flow is not retried from onResume.
        permissionFlowStarted = true;
        if (getActivity() != null) {
            Intent permissionConsentActivity = new Intent(getContext(), PermissionComplianceActivity.class);
            // Feature key 1 means location; launchNotificationPermission uses 4. The static
            // sharedNavigator lets the consent activity call back into this fragment.
            permissionConsentActivity.putExtra("FEATURE_KEY", 1);
            PermissionComplianceActivity.sharedNavigator = this;
            startActivity(permissionConsentActivity);
        }
    }

    private void launchNotificationPermission() {
        if (getActivity() != null) {
            Intent permissionConsentActivity = new Intent(getContext(), PermissionComplianceActivity.class);
            permissionConsentActivity.putExtra("FEATURE_KEY", 4);
            PermissionComplianceActivity.sharedNavigator = this;
            startActivity(permissionConsentActivity);
        }
    }

    @Override
    public void onPermissionConsentDeclined(int featureKey) {
        // Clears the static reference so the consent activity no longer holds this fragment.
        PermissionComplianceActivity.sharedNavigator = null;
        if (1 == featureKey) {
            ToastUtils.showShortToast(getString(R.string.location_consent_desc));
        } else if (4 == featureKey) {
            ToastUtils.showShortToast(getString(R.string.notification_consent_desc));
        }

    }

    @Override
    public void onPermissionConsentAccepted(int featureKey) {
        // Clears the static reference, then continues the flow that matches the feature key.
        PermissionComplianceActivity.sharedNavigator = null;
        if (1 == featureKey) {
            requestLocationAccess();
        } else if (4 == featureKey) {
            // Notifications are requested with code 16. onRequestPermissionsResult shows the
            // settings dialog when the request is denied with no rationale to show.
            checkAndRequestPermission(Manifest.permission.POST_NOTIFICATIONS, 16);
        }
    }
}
