/*
 * Shows a geofence on a Google map and lets the user adjust its center and radius unless it is in
 * view-only mode. newInstance packs coordinates, radius and mode into the arguments, and also sets
 * the listener and the shared FenceViewValues object as plain fields. onCreate reads the arguments
 * back and keeps the originals, which onBackPressed uses to detect changes. onResume checks
 * location services, starts a 15-second location fetch when coordinates are missing, and asks for
 * the map; onMapReady then stores the map and runs setupGeofenceUi, which places markers and sets
 * gestures per GeofenceType. onPause undoes the resume-time subscriptions, and returnWithValues or
 * onPostData finish the flow.
 */
package app.geofence;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import dialog.DialogParams;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceRegistrationState;
import app.analytics7.GeofenceTrackingKey;
import app.analytics7.GeofenceTracker;
import app.analytics7.PlatformGeofenceTracker;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.geo.GeoUtils;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.model.LocationManager2;
import app.model.TransitionAnim;
import app.tasks2.DismissClickListener;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.GeofenceRadiusView;
import app.location2.LocationServiceProducer;
import app.location2.MultiCallbackHandler;
import app.provisioning5.DialogClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.geofence.model.FenceViewValues;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import java.util.HashMap;

import support.Preconditions;


import logging.Logger2;

import renmevex.DismissListener;

import events.EventBus;

import dial.PermissionUtils;

import app.util.fan.CommonUtils;

public class GeofenceViewFragment extends BaseLocationFragment implements OnMapReadyCallback, View.OnClickListener {
    private final static String TAG = "GeofenceViewFragment";
    public static final int DEFAULT_INDEX = 0;
    private static final String FENCE_MODE = "geofence_enabled";
    // True when the fence is only being viewed
    private static final String IS_VIEW = "geofence_view_type";
    private static final int PERMISSION_REQ_CODE_FINE_LOCATION = 3;
    private static final int PERMISSION_REQUEST_CODE_PRECISE_BACKGROUND_LOCATION_ACCESS = 15;

    public boolean diyRadiusPending;
    public boolean consentShown;
    public boolean waitingForLocation = false;
    public boolean viewOnly;
    public boolean mapSetupComplete;

    public LatLng radiusMarkerPosition;
    /**
     * Default of 2 miles: 3218.69 / 1609.34 = 2.0. onCreate replaces it with the clamped argument
     * radius whenever arguments are present.
     */
    public Float radiusMeters = 3218.69F;
    /**
     * Filled in onCreateView as the center_circle bitmap size plus 40 pixels of padding on each
     * axis.
     */
    public int markerHeight, markerWidth;
    public float markerPaddedWidth;
    public MapView mapView;
    public GeofenceRadiusView radiusOverlayView;

    public Double latitude, longitude;
    public Float originalRadius;
    public Double originalLatitude,originalLongitude;
    public FenceViewValues fenceValues;

    public Marker radiusMarker;

    public Marker centerMarker;

    public GeofenceType radiusMode;
    public Location lastLocation;

    public GoogleMap map;
    public FenceValuesListener listener;
    public Button saveButton;
    public Button milesButton;
    public Button kmButton;

    public DelayedTaskScheduler locationTimer;

    /**
     * Only coordinates, radius, mode flags and the type ordinal go into the Bundle. The listener
     * and fenceValues are plain fields, so a fragment recreated by the framework from its
     * arguments alone has both null. The radius is widened from float to double for storage and
     * narrowed back in onCreate.
     */
    public static GeofenceViewFragment newInstance(final FenceViewValues geoFenceParams, final FenceValuesListener fenceListener,
                                                   boolean viewGeofence)
    {
        GeofenceViewFragment retFragment = new GeofenceViewFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", geoFenceParams.mLatitude);
        args.putDouble("longitude", geoFenceParams.mLongitude);
        args.putDouble("radius", geoFenceParams.mRadius.floatValue());
        // FENCE_MODE is always true, and the type is always RADIUS_AND_CENTER when built here.
        // onCreate reads the type back by ordinal, so reordering the GeofenceType enum changes
        // which mode a stored Bundle maps to.
        args.putBoolean(FENCE_MODE, true);
        args.putBoolean(IS_VIEW, viewGeofence);
        args.putInt("type", GeofenceType.RADIUS_AND_CENTER.ordinal());
        retFragment.setArguments(args);
        retFragment.listener = fenceListener;
        retFragment.fenceValues = geoFenceParams;
        return retFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.debug("GeofenceViewFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so fence value events reach this fragment for
        // its whole created lifetime rather than only while resumed.
        EventBus.INSTANCE.register(FenceViewValues.class, this);
        // locationCallback is a field initializer, which runs before this method, so the scheduler
        // never receives null.
        locationTimer = new DelayedTaskScheduler(locationCallback);
        Bundle params = getArguments();
        if (params != null) {
            latitude = params.getDouble("latitude");
            longitude = params.getDouble("longitude");
            // The radius passes through GeoUtils.clampRadius before anything else reads it, so the
            // tracked start radius and originalRadius both use the clamped value.
            radiusMeters = GeoUtils.clampRadius((float) params.getDouble("radius"));
            //Track geofence
            TaggedEvent trackingEvent = PlatformGeofenceTracker.getInstance();
            // Metres to whole miles, rounded. For example, 3218.69 / 1609.34 = 2.0 gives "2", and
            // 2414 m gives 1.5, which rounds to 2.
            int startRadiusMiles = Math.round(radiusMeters / 1609.34F);
            trackingEvent.tags.put(GeofenceTrackingKey.START_RADIUS_MILES, String.valueOf(startRadiusMiles));
            radiusMode = GeofenceType.values()[params.getInt("type")];
            //Get values from initial saved state
            originalLatitude = latitude;
            originalLongitude = longitude;
            originalRadius = radiusMeters;
            viewOnly = params.getBoolean(IS_VIEW);
        }
        // The options menu, which holds the find-my-location item, appears only when editing. If
        // there were no arguments, viewOnly stays false and the menu is shown.
        setHasOptionsMenu(!viewOnly);
        // The result is only logged; both branches carry on the same way. The served maps library
        // (17.0.0) has one renderer and takes no renderer callback.
        if (getActivity() != null && MapsInitializer.initialize(getActivity()) == 0) {
            Logger2.debug(TAG, "onCreate: Map is initialized");
        } else {
            Logger2.debug(TAG, "onCreate: Map is not initialized");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug("GeofenceViewFragment", "onCreateView");
        View geofenceView = inflater.inflate(R.layout.fragment_geo_fence_map_view, container, false);
        FrameLayout layoutMap = geofenceView.findViewById(R.id.mapLayout);

        mapView = geofenceView.findViewById(R.id.map);
        // Async map
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);
        saveButton = geofenceView.findViewById(R.id.horizontal_button_next);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the map area has
        // the same size in both modes.
        saveButton.setVisibility(viewOnly ? View.INVISIBLE : View.VISIBLE);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new RadiusUnitClickListener(this, 0));
        //Init RadiusOverlay view
        radiusOverlayView = new GeofenceRadiusView(getActivity());
        radiusOverlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //Init Radius Unit Toggle view(mile & km)
        View radiusUnitToggle = getLayoutInflater().inflate(R.layout.distance_switch, null);
        kmButton = radiusUnitToggle.findViewById(R.id.button_km);
        milesButton = radiusUnitToggle.findViewById(R.id.button_mi);
        // Both unit buttons share one listener, declared as a field initializer further down, so
        // it already exists here.
        kmButton.setOnClickListener(unitClickListener);
        milesButton.setOnClickListener(unitClickListener);
        String countryCode = SharedPrefManager.getInstance().getCountryCode();
        String locationCountryCode = LocationManager2.INSTANCE.getSelectedLocation().countryCode;

        //Select miles or km from the country codes.
        if(CommonUtils.isMileCountry(countryCode, locationCountryCode))
        {
            radiusOverlayView.setUnit(getResources().getString(R.string.radius_mi_unit));
            milesButton.setContentDescription(getResources().getString(R.string.radius_in_mi));
            milesButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.black));
            kmButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.ltgray));
        }else{
            radiusOverlayView.setUnit(getResources().getString(R.string.radius_km_unit));
            kmButton.setContentDescription(getResources().getString(R.string.radius_in_km));
            kmButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.black));
            milesButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.ltgray));

        }

        layoutMap.addView(radiusOverlayView);
        layoutMap.addView(radiusUnitToggle);

        // Measure the center marker image
        BitmapDrawable markerImage = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(requireActivity(), R
                .drawable.center_circle);
        // The 40-pixel pad adds room around the marker image. For example, a 60×60 bitmap gives
        // markerHeight and markerWidth of 100 and markerPaddedWidth of 100.0.
        markerHeight = markerImage.getBitmap().getHeight() + 40;
        markerWidth  = markerImage.getBitmap().getWidth() + 40;
        markerPaddedWidth = (float) (markerImage.getBitmap().getWidth() + 40);
        // map is normally still unset at this point, because onMapReady runs after the async
        // request. setupGeofenceUi calls setMap again once the map exists.
        radiusOverlayView.setMap(map);
        if (viewOnly) {
            //In view only mode the overlay handles clicks
            radiusOverlayView.setOnClickListener(new RadiusUnitClickListener(this, 1));
        }

        return geofenceView;
    }

    /*
     * Location subscription and its timeout callback
     */
    public final LocationServiceProducer subscriptions = new LocationServiceProducer();
    /**
     * Fires when the 15-second timer started in onResume expires without a location.
     */
    public final com.google.firebase.crashlytics.TaggedCallback locationCallback = new com.google.firebase.crashlytics.TaggedCallback(8, this);


    /*
    * On Menu Action Bar
    */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The find-my-location menu is left out in RADIUS mode, where only the radius may change
        // and moving the center is not offered.
        if(radiusMode != GeofenceType.RADIUS)
        {
            inflater.inflate(R.menu.fragment_geofence_user_location_menu, menu);
        }
    }

    /**
     * Receives the current location requested in onResume and from the find-my-location menu item.
     */
    public final DismissListener findMyLocationAction = new DismissListener(0, this);

    public final DismissClickListener dismissListener = new DismissClickListener(3);

    public final DialogClickListener updateListener = new DialogClickListener(2, this);

    public final DismissListener locationSettingsAction = new DismissListener(1, this);

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Logger2.debug(TAG, "onRequestPermissionsResult ");
        // Both location request codes share one outcome: if PermissionUtils.verifyPermissions
        // reports a denial, the host activity is closed. Other request codes are ignored.
        switch (requestCode) {
            case PERMISSION_REQ_CODE_FINE_LOCATION:
            case PERMISSION_REQUEST_CODE_PRECISE_BACKGROUND_LOCATION_ACCESS:
                if (!PermissionUtils.verifyPermissions(permissions, grantResults)) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * Nothing happens while location services are off. Otherwise the save button is enabled only
     * when the fine-location check returns true and, on Android 10 and later, the
     * background-location check also returns true. In every other case the button keeps its
     * current enabled state.
     */
    public void requestLocationPermissions()
    {
        if(PermissionUtils.isLocationServiceEnabled()) {
            if(checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQ_CODE_FINE_LOCATION))
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    if(checkAndRequestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                PERMISSION_REQUEST_CODE_PRECISE_BACKGROUND_LOCATION_ACCESS))
                        saveButton.setEnabled(true);
                }
                else
                    saveButton.setEnabled(true);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until consent exists, a non-cancelable consent dialog is shown instead of the permission
        // requests. Its listener, code 2, takes the next step after the user confirms.
        if (!PermissionUtils.hasLocationConsent() && !consentShown) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = getString(R.string.location_consent_desc);
            dialogParams.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
            messageDialogFragment.setCancelable(false);
            messageDialogFragment.dialogListener = new LocationPermissionDialogListener(this, 2);
            messageDialogFragment.show(requireActivity().getSupportFragmentManager(), "SHOW_LOCATION_CONSENT", true);
        } else {
            requestLocationPermissions();
        }
    }

    /*
     * Location Service may not be available when fragment starts or
     * user may turn on location service. Register to get location service updates.
     *
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalyticsTracker.INSTANCE.trackEvent("Geofence Radius");

        // Title choice: view-only is step 3/3, and the editable screen is step 1/3.
        // diyRadiusPending shows a blank step label once and is then cleared, so the next resume
        // shows 1/3 again.
        if (viewOnly) {
            ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.schedule_geofencing_title), getString(R.string.step_text) + " 3/3".toUpperCase());
        } else if(diyRadiusPending) {
            ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.diy_geofence_radius_title), " ".toUpperCase());
            diyRadiusPending = false;
        } else {
            ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.diy_geofence_radius_title), getString(R.string.step_text) + " 1/3".toUpperCase());
        }

        Preconditions.applyTitle(requireContext(), getString(R.string.schedule_geofencing_title));
        // Registered on every resume and unregistered in onPause, so error events are handled only
        // while the fragment is in the foreground.
        EventBus.INSTANCE.register(LyricError.class, this);
        mapView.onResume();

        // With location services off, the user is sent through the service-enabled check and no
        // location fetch starts on this resume.
        if (!PermissionUtils.isLocationServiceEnabled()) {
            Logger2.debug(TAG, "ConfigureMapWithLocationDetails(): Location services not available");
            checkLocationServiceEnabled(new LocationPermissionDialogListener(this, 0));
        } else {
            GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
            // Tracking is finished only when the tracker's permitted flag is set. Its duration is
            // recorded as well.
            if (geofenceTracker.permitted) {
                geofenceTracker.finishWithState(GeofenceActionValue.LocationAccessPreviouslyAllow);
                geofenceTracker.trackDuration();
            }
            Logger2.debug(TAG, "ConfigureMapWithLocationDetails(): Location services available : mSetupComplete = " + mapSetupComplete);
            if (!mapSetupComplete) {
                // A coordinate of exactly 0 counts as missing, as does null. In that case a
                // progress dialog is shown, a 15000 ms timeout tagged "FETCH_CURRENT_LOCATION" is
                // scheduled, and the current location is requested.
                if (latitude == null || longitude == null || latitude == 0 || longitude == 0) {
                    waitingForLocation = true;
                    String progressMsg = getString(R.string.progress_please_wait);
                    ProgressDialogs.show(getContext(), progressMsg, true);
                    locationTimer.schedule(15000, "FETCH_CURRENT_LOCATION");
                    subscriptions.requestCurrentLocation(findMyLocationAction);
                }
            } else {
                Logger2.debug(TAG, "ConfigureMapWithLocationDetails(): setup not complete");
            }
        }
        // Registered again on every resume. onPause has cleared mapSetupComplete, and onMapReady sets it
        // again.
        mapView.getMapAsync(this);
        // Runs on every resume, whichever branch ran above. subscriptions.cleanup in onPause ends
        // the request.
        subscriptions.requestCurrentLocation(findMyLocationAction);
    }
    @Override
    public void onPause() {
        Logger2.debug(TAG, "onPause(): Un-subscribe for location changes");
        super.onPause();
        mapView.onPause();
        // Cleared so that the next onResume re-evaluates the missing-location check.
        mapSetupComplete = false;
        EventBus.INSTANCE.unregister(LyricError.class, this);
        // The progress dialog is dismissed only when onResume opened it, and the flag is reset so
        // a later onPostData or resume starts clean.
        if (waitingForLocation) {
            ProgressDialogs.dismiss();
            waitingForLocation = false;
        }
        subscriptions.cleanup();
    }


    /**
     * The MapView already received the saved state in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is now ready for use.
        Logger2.info(TAG, "onViewCreated");
    }

    @Override
    public void onDestroy() {
        Logger2.debug("GeofenceViewFragment", "onDestroy()");
        super.onDestroy();
        // mapView is set only in onCreateView, which may never have run if the fragment was
        // destroyed before its view was created.
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Stop receiving fence values
        EventBus.INSTANCE.unregister(FenceViewValues.class, this);
    }

    /**
     * Requires map, latitude, longitude and radiusMode to be non-null; a null radiusMode throws at
     * the first switch. onMapReady calls this only when both coordinates are set.
     */
    public void setupGeofenceUi() {
        Logger2.debug("GeofenceViewFragment", "setupGeofenceUi");
        //Place Markers
        LatLng centerLatLng = new LatLng(latitude, longitude);
        float edgeDistance = radiusMeters;
        // Every mode except NO_CENTER puts the edge marker due east of the center at the radius
        // distance, so the marker's distance from the center equals the radius. NO_CENTER uses a
        // fixed 500 m offset instead.
        switch (radiusMode) {
            case CENTER:
            case RADIUS_NO_CENTER:
            case RADIUS:
            case RADIUS_AND_CENTER:
                radiusMarkerPosition = GeoUtils.offsetEast(centerLatLng, edgeDistance);
                break;
            case NO_CENTER:
                radiusMarkerPosition = GeoUtils.offsetEast(centerLatLng, 500.0F);
                break;
        }

        // Clear the map of earlier markers
        map.clear();

        //Initialize center marker
        MarkerOptions centerOptions = new MarkerOptions();
        centerOptions.position(centerLatLng);
        centerOptions.title("Marker");
        // Both markers are created hidden. They serve as position holders handed to the overlay
        // view below.
        centerOptions.visible(false);
        centerOptions.anchor(0.5f, 0.5f);
        centerMarker = map.addMarker(centerOptions);
        centerMarker.setTag("CENTER ENDPOINT");

        //Initialize radius marker
        MarkerOptions radiusOptions = new MarkerOptions();
        radiusOptions.position(radiusMarkerPosition);
        radiusOptions.draggable(true);
        radiusOptions.anchor(0.5f, 0.5f);
        radiusOptions.visible(false);
        radiusMarker = map.addMarker(radiusOptions);
        radiusMarker.setTag("RADIUS ENDPOINT");

        Float distanceMeters = GeoUtils.distanceBetween(centerLatLng, radiusMarker.getPosition());

        // The zoom level comes from the measured center-to-edge distance, so the camera fits the
        // fence. For example, the default 3218.69 m radius yields the zoom GeoUtils gives for
        // about 3.2 km.
        float minZoomLevel = GeoUtils.getZoomLevel(distanceMeters);
        map.moveCamera(PermissionUtils.newLatLngZoom(centerLatLng, minZoomLevel));

        radiusOverlayView.setMap(map);
        radiusOverlayView.centerPoint = centerMarker;
        radiusOverlayView.edgePoint = radiusMarker;
        // Only CENTER drops the edge point, leaving the overlay with a center alone. Every other
        // mode keeps both points, repeating the assignment made just above.
        switch (radiusMode) {
            case CENTER:
                radiusOverlayView.centerPoint = centerMarker;
                radiusOverlayView.edgePoint = null;
                break;
            default:
                radiusOverlayView.centerPoint = centerMarker;
                radiusOverlayView.edgePoint = radiusMarker;
                break;
        }
        // In editable mode, every type except NO_CENTER gets the drag listener on the overlay.
        // Pinch zoom is enabled only for RADIUS_AND_CENTER and disabled for NO_CENTER and
        // RADIUS_NO_CENTER. CENTER and RADIUS leave the map's zoom setting unchanged.
        switch (radiusMode) {
            case CENTER:
                if (!viewOnly) {
                    radiusOverlayView.setOnTouchListener(mapTouchListener);
                }
                break;

            case RADIUS:
                if (!viewOnly) {
                    radiusOverlayView.setOnTouchListener(mapTouchListener);
                }
                break;

            case RADIUS_AND_CENTER:
                if (!viewOnly) {
                    radiusOverlayView.setOnTouchListener(mapTouchListener);
                }
                map.getUiSettings().setZoomGesturesEnabled(true);
                break;

            case NO_CENTER:
                map.getUiSettings().setZoomGesturesEnabled(false);
                break;

            case RADIUS_NO_CENTER:
            {
                if (!viewOnly) {
                    radiusOverlayView.setOnTouchListener(mapTouchListener);
                }
                map.getUiSettings().setZoomGesturesEnabled(false);
            }
            break;

            default:
                break;
        }

        // Switch off scroll gestures and the zoom controls
        map.getUiSettings().setScrollGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    public boolean onBackPressed() {

        // Which fields count depends on the mode: CENTER compares only the coordinates, RADIUS
        // only the radius, and every other mode compares all three. The comparisons use exact
        // double equality, so a drag that lands back on a different float value still counts as a
        // change.
        boolean fenceChanged;

        if (radiusMode == GeofenceType.CENTER) {
            fenceChanged = !(latitude.doubleValue() == originalLatitude.doubleValue()
                    && longitude.doubleValue() == originalLongitude.doubleValue());
        } else if (radiusMode == GeofenceType.RADIUS) {
            fenceChanged = !(radiusMeters.doubleValue() == originalRadius.doubleValue());
        } else if (radiusMode == GeofenceType.RADIUS_AND_CENTER) {
            fenceChanged = !(radiusMeters.doubleValue() == originalRadius.doubleValue()
                    && latitude.doubleValue() == originalLatitude.doubleValue()
                    && longitude.doubleValue() == originalLongitude.doubleValue());
        } else {
            fenceChanged = !(latitude.doubleValue() == originalLatitude.doubleValue()
                    && longitude.doubleValue() == originalLongitude.doubleValue()
                    && radiusMeters.doubleValue() == originalRadius.doubleValue());
        }

        // Returning true consumes the back press and shows a non-cancelable confirm dialog whose
        // listener, code 1, handles the choice. For example, dragging a 3218.69 m radius to 4000 m
        // in RADIUS mode takes this path. With no change, false lets normal back handling run.
        if (fenceChanged){
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.geofence_change_cancel_title);
            dialogParams.message = getString(R.string.geofence_change_cancel_msg);
            dialogParams.buttons = new DialogButton(
                    getString(R.string.cancel_geofence_positive_button),
                    getString(R.string.cancel_geofence_negative_button), null);
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
            messageDialogFragment.dialogListener = new LocationPermissionDialogListener(this, 1);
            messageDialogFragment.setCancelable(false);
            messageDialogFragment.show(requireActivity().getSupportFragmentManager(), "GEOFENCE_UPDATE", true  );

            return true;
        }
        return false;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.fragment_geofence_find_my_location) {
            // A location request is started before the dialog is shown, so the update button can
            // use the newest fix. When services are off, the no-argument service check runs
            // instead. The item is reported as handled either way.
            if (PermissionUtils.isLocationServiceEnabled()) {
                Logger2.debug(TAG, "onOptionsItemSelected: Location services are available");
                subscriptions.requestCurrentLocation(findMyLocationAction);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_location_setting_update_geofence_center_title)
                        .setMessage(R.string.dialog_location_setting_update_geofence_center_message)
                        .setPositiveButton(R.string.fragment_alert_dialog_update_button, updateListener)
                        .setNegativeButton(R.string.fragment_alert_dialog_cancel_button, dismissListener)
                        .setCancelable(false);
                builder.show();
            } else {
                Logger2.debug(TAG, "onOptionsItemSelected: Location services not available");
                checkLocationServiceEnabled();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onMapReady(final GoogleMap map) {
        Logger2.debug("GeofenceViewFragment", "onMapReady");
        this.map = map;
        // A latitude or longitude of 0 still passes this null check, so the markers are placed
        // even when onResume is still fetching a real location. radiusOverlayView is redrawn in
        // both cases.
        if ((latitude != null) && (longitude != null)) {
            mapSetupComplete = true;
            setupGeofenceUi();
        }
        radiusOverlayView.invalidate();
    }

    @Override
    public void onLowMemory() {
        Logger2.debug("GeofenceViewFragment", "onDestroy()");
        super.onLowMemory();
        // A MapView requires its host to forward lifecycle calls, so this forwards onLowMemory to
        // it, just as the other lifecycle methods forward theirs.
        mapView.onLowMemory();
    }


    @Override
    public boolean isAddToBackStack() {
        // Keeps this screen on the back stack, so pressing back from the test screen returns here.
        return true;
    }

    /*
     * Unit toggle and map touch listeners
     */
    public final RadiusUnitClickListener unitClickListener = new RadiusUnitClickListener(this, 2);

    public final RadiusDragListener mapTouchListener = new RadiusDragListener(this, 0);

    public final CameraFitCallback cameraCallback = new CameraFitCallback(this);

    public void returnWithValues() {
        // The current values are written into the shared fenceValues object only when a listener
        // exists. Without one, the test screen receives the object unchanged.
        if (listener != null) {
            fenceValues.mLatitude = latitude;
            fenceValues.mLongitude = longitude;
            fenceValues.mRadius = radiusMeters;
            listener.setFenceValues(fenceValues);
        }
        BaseActivity activity = (BaseActivity) requireActivity();
        // A new test screen replaces the detail pane and receives the same fenceValues object, so
        // its onCreate skips reloading the stored fence.
        GeofenceTestFragment testFragment = new GeofenceTestFragment();
        testFragment.fenceValues = fenceValues;
        activity.updateDetailPane(testFragment, TransitionAnim.SUB_MENU);

    }

    //Save callbacks
    @Override
    public void onClick(View v) {
        returnWithValues();
    }

    @Override
    public void onPostData(Object obj) {
        // The progress dialog is dismissed for any result. Only FenceViewValues and LyricError
        // results also update tracking and close the screen; any other object does nothing more.
        ProgressDialogs.dismiss();
        TaggedEvent geofenceTracker = PlatformGeofenceTracker.getInstance();
        if(obj instanceof FenceViewValues) {
            //Geofence update successful
            int endRadiusMiles = Math.round(radiusMeters / 1609.34F);
            geofenceTracker.tags.put(GeofenceTrackingKey.END_RADIUS_MILES, String.valueOf(endRadiusMiles));
            GeofenceRegistrationState.getInstance().setRegistrationResult(true);
            requireActivity().runOnUiThread(new GeofenceCloseTask(this, 0));
        }
        else if(obj instanceof LyricError) {
           // Geofence update is failed
            HashMap attributes = geofenceTracker.tags;
            // On failure, the end radius copies the start value, so the tracked radius shows no
            // change.
            attributes.put(GeofenceTrackingKey.END_RADIUS_MILES, (String) attributes.get(GeofenceTrackingKey.START_RADIUS_MILES));
            GeofenceRegistrationState.getInstance().setRegistrationResult(false);
            // Close tasks 0 and 1 run on the UI thread because this result may arrive on another
            // thread.
            requireActivity().runOnUiThread(new GeofenceCloseTask(this, 1));
        }
    }
}
