/*
 * Shows a circular geofence on a Google map and lets the user edit its center, its radius or both,
 * as chosen by the GeofenceType that newInstance stores in the arguments. onCreate reads the
 * arguments into latitude, longitude and radiusMeters and copies them into the original fields,
 * which hasGeofenceChanged compares against when Back is pressed. onCreateView builds the save
 * button, unit switch and radius overlay. onMapReady then calls setupGeofenceUi to place the
 * markers, fit the camera and lock gestures. When no center is known, onResume shows a progress
 * dialog and requests the current location first.
 */
package app.geofence10;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.PositiveButtonListener;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceTracker;
import app.analytics7.GeofenceTrackingKey;
import app.analytics7.PlatformGeofenceTracker;
import app.context.AppContext;
import app.callbacks3.GeofenceUpdateCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.analytics6.TaggedEvent;
import app.geo.GeoUtils;
import app.geofence.CameraFitCallback;
import app.geofence.RadiusDragListener;
import app.integration.LocalyticsTracker;
import renmevex.DismissListener;
import app.model.LocationManager2;
import app.location2.LocationServiceProducer;
import app.location2.MultiCallbackHandler;
import logging.Logger2;
import app.lyric.LyricHelper;
import dialog.DialogParams;
import dial.PermissionUtils;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;
import app.tasks2.DismissClickListener;
import app.util.fan.CommonUtils;
import app.ui.widget.GeofenceRadiusView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

public class GeofenceMapFragment extends BaseLocationFragment implements OnMapReadyCallback, GeofenceUpdateCallback {
    //---------------------------------------------------------------------
    // Private constants
    //---------------------------------------------------------------------

    private static final String TAG = "GeofenceMapFragment";
    /**
     * Tag passed to locationRequester along with the 15-second delay that onResume schedules while
     * it waits for a current location.
     */
    private static final String FETCH_CURRENT_LOCATION = "FETCH_CURRENT_LOCATION";

    public static final int INITIAL_VALUE = 0;

    /**
     * Argument keys written by newInstance and read back by onCreate; both sides must use the same
     * key for each value.
     */
    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";
    private static final String ARG_RADIUS = "radius";
    public static final String REQUEST_PERMISSION_DIALOG_TAG = "GEOFENCE_UPDATE";
    public static final String SHOW_LOCATION_CONSENT_TAG = "SHOW_LOCATION_CONSENT";

    /**
     * Action codes handed to LocationPermissionDialogListener so that one listener type can tell
     * the unsaved-changes dialog from the consent dialog; onResume passes 0 for its
     * location-services dialog.
     */
    private static final int dialogActionSaveLoaction = 1;
    private static final int dialogActionLocationConsent = 2;

    //---------------------------------------------------------------------
    // Member fields
    //---------------------------------------------------------------------

    public MapView mapView;
    /**
     * Null until onMapReady delivers it; setupGeofenceUi dereferences it, so that method runs only
     * from onMapReady.
     */
    public GoogleMap googleMap;
    /**
     * Caches location manager UI callbacks
     */
    public final LocationServiceProducer pendingCallbacks =
            new LocationServiceProducer();
    /**
     * Center coordinates; null or exactly 0 counts as "no center yet" in onResume and onMapReady,
     * which then fetch a location instead of drawing the geofence.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Default radius, replaced in onCreate when arguments exist; divided by the 1609.34 factor
     * used in onCreate it gives 3218.69 / 1609.34 = 2 miles.
     */
    public Float radiusMeters = 3218.69F;

    /**
     * Created in onCreate around locationCallback, so it must not be used before onCreate runs.
     */
    public DelayedTaskScheduler locationRequester;
    /**
     * Chosen from the arguments in onCreate; it selects the save button label, the edge marker
     * position, the gestures allowed, the menu shown and which fields hasGeofenceChanged compares.
     */
    public GeofenceType geofenceType;
    public Marker centerMarker;
    public Marker radiusMarker;
    public GeofenceRadiusView radiusOverlay;

    /**
     * Sizes of the center_circle bitmap plus 40 pixels, computed in onCreateView.
     */
    public float markerWidthF;
    public int markerWidth;
    public int markerHeight;
    /**
     * Edge point of the radius, placed due east of the center by setupGeofenceUi.
     */
    public LatLng radiusEndpoint;

    public Location lastLocation;

    public Button nextButton;
    public Button kmButton;
    public Button miButton;
    /**
     * Read from the arguments; stays false when newInstance had no geofence to copy.
     */
    public boolean geofenceEnabled;
    /**
     * True while the progress dialog from onResume is up, so that onPause dismisses it only when
     * it is actually showing.
     */
    public boolean progressShowing = false;
    /**
     * Set by onMapReady once the geofence has been drawn around a known center, and cleared in
     * onPause.
     */
    public boolean setupComplete;
    /**
     * Baseline values captured in onCreate after clamping; hasGeofenceChanged compares the live
     * fields against them.
     */
    public Double originalLatitude;
    public Double originalLongitude;
    public Float originalRadius;
    public View distanceSwitchView;
    public LyricHelper callback;

    //---------------------------------------------------------------------
    // Listeners
    //---------------------------------------------------------------------

    public final TaggedCallback locationCallback = new TaggedCallback(9, this);
    /**
     * Each listener is built once and reused: locationUpdateTask goes to every current-location
     * request, updateListener and cancelListener back the find-my-location dialog,
     * saveClickListener and unitSwitchListener are attached to the save button and the two unit
     * buttons, and touchListener is attached to the overlay.
     */
    public final DismissListener locationUpdateTask = new DismissListener(1, this);
    public final DismissClickListener cancelListener = new DismissClickListener(4);
    public final PositiveButtonListener updateListener = new PositiveButtonListener(this, 2);
    public final DismissListener consentRetryTask = new DismissListener(2, this);
    public final RadiusDragListener touchListener = new RadiusDragListener(this, 1);
    public final CameraFitCallback cameraCallback = new CameraFitCallback(this);
    public final GeofenceClickListener saveClickListener = new GeofenceClickListener(this, 0);
    public final GeofenceClickListener unitSwitchListener = new GeofenceClickListener(this, 1);
    public boolean consentShown;


    //---------------------------------------------------------------------
    // Declarations
    //---------------------------------------------------------------------

    public static GeofenceMapFragment newInstance(GeofenceAlert alert, LyricHelper callback) {
        // When the alert has no geofence, only the type is stored, so onCreate reads 0.0 for
        // latitude, longitude and radius; onResume then treats the zero center as unknown and
        // fetches the current location. The type is stored as its ordinal and turned back into an
        // enum in onCreate.
        GeofenceMapFragment fragment = new GeofenceMapFragment();
        Bundle args = new Bundle();
        if (alert.mGeofence != null) {
            args.putDouble(ARG_LATITUDE, alert.mGeofence.mLatitude);
            args.putDouble(ARG_LONGITUDE, alert.mGeofence.mLongitude);
            args.putDouble(ARG_RADIUS, alert.mGeofence.mRadius);
            args.putBoolean("geofence_enabled", alert.mGeofence.isFenceEnabled);
        }
        args.putInt("type", alert.mType.ordinal());
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Adds this fragment to the back stack, so leaving it returns to the previous screen.
     */
    @Override
    public boolean isAddToBackStack() {
        return true;
    }

    /**
     * Returns true to consume Back and shows a non-cancelable dialog only when the geofence has
     * unsaved edits; otherwise it returns false so normal back handling goes on.
     */
    @Override
    public boolean onBackPressed() {
        if (hasGeofenceChanged()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.geofence_change_cancel_title);
            dialogParams.message = (getString(R.string.geofence_change_cancel_msg));
            DialogButton button = new DialogButton(getString(R.string.cancel_geofence_positive_button), getString(R.string.cancel_geofence_negative_button), null);
            dialogParams.buttons = (button);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
            dialogFragment.dialogListener = new LocationPermissionDialogListener(this, dialogActionSaveLoaction);
            dialogFragment.setCancelable(false);
            dialogFragment.show(requireActivity().getSupportFragmentManager(), REQUEST_PERMISSION_DIALOG_TAG, true);

            return true;
        }
        return false;
    }

    /**
     * Uses exact equality, so dragging the edge by any amount counts as a change. CENTER compares
     * only the coordinates and RADIUS only the radius. The combined types and any other type
     * compare all three. The Float radius is widened to double on both sides, so equal floats
     * still compare equal. The original fields are filled only when arguments were present.
     */
    public boolean hasGeofenceChanged() {
        boolean isModified = false;
        if (geofenceType == GeofenceType.CENTER) {
            isModified = latitude.doubleValue() != originalLatitude.doubleValue()
                    || longitude.doubleValue() != originalLongitude.doubleValue();
        } else if (geofenceType == GeofenceType.RADIUS) {
            isModified = radiusMeters.doubleValue() != originalRadius.doubleValue();
        } else if (geofenceType == GeofenceType.RADIUS_AND_CENTER) {
            isModified = radiusMeters.doubleValue() != originalRadius.doubleValue()
                    || latitude.doubleValue() != originalLatitude.doubleValue()
                    || longitude.doubleValue() != originalLongitude.doubleValue();
        } else {
            isModified = latitude.doubleValue() != originalLatitude.doubleValue()
                    || longitude.doubleValue() != originalLongitude.doubleValue()
                    || radiusMeters.doubleValue() != originalRadius.doubleValue();
        }
        return isModified;
    }

    //---------------------------------------------------------------------
    // App lifecycle
    //---------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup follows in this order: the location scheduler, then the arguments, then the
        // start-radius tag, then the baselines.
        Logger2.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);


        locationRequester = new DelayedTaskScheduler(locationCallback);

        Bundle args = getArguments();

        if (args != null) {
            latitude = args.getDouble(ARG_LATITUDE);
            longitude = args.getDouble(ARG_LONGITUDE);
            double radius = args.getDouble(ARG_RADIUS);
            // The radius is clamped before being copied into originalRadius, so the baseline
            // matches what the user sees and an out-of-range stored value does not count as an
            // edit on its own.
            radiusMeters = GeoUtils.clampRadius((float) radius);
            geofenceEnabled = args.getBoolean("geofence_enabled");

            // Record the starting radius in whole miles.
            TaggedEvent radiusEvent = PlatformGeofenceTracker.getInstance();
            float startRadius = radiusMeters;
            // The radius is rounded to the nearest mile: 3218.69 m / 1609.34 = 2.0 gives 2; 4000 m
            // gives 2.49, which gives 2; 4100 m gives 2.55, which gives 3.
            int startRadiusMiles = Math.round(startRadius / 1609.34F);
            radiusEvent.tags.put(GeofenceTrackingKey.START_RADIUS_MILES, String.valueOf(startRadiusMiles));

            // Reverses the ordinal written by newInstance; an ordinal outside
            // GeofenceType.values() would throw here.
            geofenceType = GeofenceType.values()[args.getInt("type")];

            originalLatitude = latitude;
            originalLongitude = longitude;
            originalRadius = radiusMeters;
        }

        // Preps map for use. The served maps library (17.0.0) has one renderer and takes no
        // renderer callback.
        int result = MapsInitializer.initialize(requireActivity());
        // A result of zero is logged as a successful initialization; any other value is only
        // logged, and setup carries on either way.
        if (result == 0) {
            Logger2.log(TAG, "onCreate: Map is initialized");
        } else {
            Logger2.log(TAG, "onCreate: Map is not initialized");
        }
    }

    /**
     * Enables the save button only when location services are on and the fine-location check
     * succeeds. On Android Q and later the background-location check must also succeed. Request
     * codes 3 and 15 match those handled in onRequestPermissionsResult. If any check fails, the
     * button is not touched here.
     */
    public void enableSaveIfPermitted() {
        if (PermissionUtils.isLocationServiceEnabled()) {
            if (checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkAndRequestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, 15))
                        nextButton.setEnabled(true);
                } else
                    nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Reads geofenceType, which onCreate sets from the arguments, to label the save button. The
     * radius overlay is added before the unit switch in the map's FrameLayout, so the switch draws
     * on top of it. The marker size is derived from the center_circle drawable: a 60 x 60 bitmap
     * gives 100 x 100.
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Logger2.log(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_geofence_map, container, false);

        ViewGroup mapContainer = (FrameLayout) v.findViewById(R.id.mapLayout);

        mapView = (MapView) v.findViewById(R.id.map);
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);

        nextButton = (Button) v.findViewById(R.id.horizontal_button_next);

        switch (geofenceType) {
            case RADIUS:
                nextButton.setText(R.string.save_geofence_radius);
                break;
            case CENTER:
                nextButton.setText(R.string.save_geofence_center);
                break;
            case RADIUS_AND_CENTER:
                nextButton.setText(R.string.save);
                break;
            case ENABLE_AND_SET_RADIUS_AND_CENTER:
                nextButton.setText(R.string.save);
                break;
            default:
                nextButton.setText(R.string.save);
                break;
        }
        nextButton.setOnClickListener(saveClickListener);

        // Add custom overlay.
        radiusOverlay = new GeofenceRadiusView(getActivity());
        radiusOverlay.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        distanceSwitchView = getLayoutInflater().inflate(R.layout.distance_switch, null);

        kmButton = distanceSwitchView.findViewById(R.id.button_km);
        miButton = distanceSwitchView.findViewById(R.id.button_mi);
        kmButton.setOnClickListener(unitSwitchListener);
        miButton.setOnClickListener(unitSwitchListener);

        // The unit follows the country of the selected location: US shows miles with the mi button
        // dark, and any other country shows kilometres with the km button dark.
        boolean isUSCountry = CommonUtils.isUsCountry(AppContext.INSTANCE.getContext(),
                LocationManager2.INSTANCE.getSelectedLocation().countryCode);
        if (isUSCountry) {
            radiusOverlay.setUnit(getResources().getString(R.string.radius_mi_unit));
            miButton.setContentDescription(getResources().getString(R.string.radius_in_mi));
            miButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.black));
            kmButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.ltgray));
        } else {
            radiusOverlay.setUnit(getResources().getString(R.string.radius_km_unit));
            kmButton.setContentDescription(getResources().getString(R.string.radius_in_km));
            kmButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.black));
            miButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.ltgray));
        }


        mapContainer.addView(radiusOverlay);
        mapContainer.addView(distanceSwitchView);

        BitmapDrawable drawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.center_circle);

        markerHeight = drawable.getBitmap().getHeight() + 40;
        markerWidth = drawable.getBitmap().getWidth() + 40;
        markerWidthF = drawable.getBitmap().getWidth() + 40;


        // googleMap may still be unset here; setupGeofenceUi sets the map on the overlay again
        // once onMapReady delivers it.
        radiusOverlay.setMap(this.googleMap);
        radiusOverlay.setRadius(radiusMeters);
        return v;
    }

    /**
     * Shows a progress dialog; onPause dismisses it through progressShowing.
     */
    public void showProgressDialog() {
        String msg = getString(R.string.progress_please_wait);
        ProgressDialogs.show(getContext(), msg, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.trace(TAG, "onViewCreated");
    }

    /**
     * Rebuilds the geofence from scratch on every call. googleMap.clear removes any markers from a
     * previous call before new ones are added. Both markers are invisible and serve as positions
     * the overlay reads. For CENTER the edge sits a fixed 500 east of the center instead of one
     * radius away. The camera zoom is then based on that 500 distance rather than on radiusMeters.
     */
    private void setupGeofenceUi(LatLng center, float radius) {

        Logger2.log(TAG, "setupGeofenceUi");

        // Intialize radius endpoint
        switch (geofenceType) {
            case CENTER:
                radiusEndpoint = GeoUtils.offsetEast(center, 500.0F);
                break;
            case RADIUS:
            case RADIUS_AND_CENTER:
            case ENABLE_AND_SET_RADIUS_AND_CENTER:
            default:
                radiusEndpoint = GeoUtils.offsetEast(center, radius);
                break;
        }

        // Clear the map of earlier markers.
        googleMap.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(center);
        markerOptions.title("Marker");
        markerOptions.visible(false);
        markerOptions.anchor(.5f, .5f);
        centerMarker = googleMap.addMarker(markerOptions);
        centerMarker.setTag("CENTER ENDPOINT");

        markerOptions = new MarkerOptions();
        markerOptions.position(radiusEndpoint);
        markerOptions.draggable(true);
        markerOptions.anchor(.5f, .5f);
        markerOptions.visible(false);
        radiusMarker = googleMap.addMarker(markerOptions);

        radiusMarker.setTag("RADIUS ENDPOINT");

        // The radius is measured back from the placed marker rather than taken from the parameter,
        // so the camera fits the edge exactly where it was put.
        Float modifiedRadius = GeoUtils.distanceBetween(center, radiusMarker.getPosition());

        // Fit the camera to the center and the current radius.
        googleMap.moveCamera(PermissionUtils.cameraUpdateFor(center, GeoUtils.getZoomLevel(modifiedRadius)));

        // Add custom overlay.

        radiusOverlay.setMap(googleMap);
        radiusOverlay.centerPoint = centerMarker;
        radiusOverlay.edgePoint = radiusMarker;


        // Only CENTER differs from the assignments just above: it drops the edge point, so the
        // overlay has no radius handle to drag.
        switch (geofenceType) {
            case RADIUS:
                radiusOverlay.centerPoint = centerMarker;
                radiusOverlay.edgePoint = radiusMarker;
                break;
            case CENTER:
                radiusOverlay.centerPoint = centerMarker;
                radiusOverlay.edgePoint = null;
                break;
            default:
                radiusOverlay.centerPoint = centerMarker;
                radiusOverlay.edgePoint = radiusMarker;
                break;
        }

        // The drag listener is attached only where the radius is editable; CENTER and both
        // combined types also switch off zoom gestures.
        switch (geofenceType) {
            case RADIUS:
                radiusOverlay.setOnTouchListener(touchListener);
                break;
            case CENTER:
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                break;
            case RADIUS_AND_CENTER:
            case ENABLE_AND_SET_RADIUS_AND_CENTER:
                radiusOverlay.setOnTouchListener(touchListener);
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                break;
            default:
                radiusOverlay.setOnTouchListener(touchListener);
                break;
        }

        // Switch off scroll gestures and the zoom controls.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

    }

    /**
     * The MapView is a child view and must receive each lifecycle call from its fragment.
     * pendingCallbacks.cleanup pairs with the current-location requests made in onResume and
     * onOptionsItemSelected.
     */
    @Override
    public void onPause() {
        Logger2.log(TAG, "onPause(): Un-subscribe for location changes");
        super.onPause();

        mapView.onPause();

        // Cleared so the next onResume checks the coordinates again; onMapReady sets it back once the map
        // is ready with a known center.
        setupComplete = false;

        if (progressShowing) {
            ProgressDialogs.dismiss();
            progressShowing = false;
        }
        pendingCallbacks.cleanup();
    }

    /**
     * Only request codes 3 and 15, used by enableSaveIfPermitted, are handled. If any permission
     * is denied, a toast explains why and the activity goes back, leaving this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Logger2.log(TAG, "onRequestPermissionsResult ");
        if (requestCode == 3 || requestCode == 15) {
            if (!PermissionUtils.verifyPermissions(permissions, grantResults)) {
                ToastUtils.showToast(R.string.location_allow);
                requireActivity().onBackPressed();
            }
        }
    }

    /**
     * Each resume calls getMapAsync again, so onMapReady runs again and redraws the geofence
     * whenever a center is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Geofence Radius");
        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.geo_radius),
                getString(R.string.fragment_geofence_menu_title).toUpperCase());
        Preconditions.applyTitle(requireContext(), getString(R.string.schedule_geofencing_title));
        mapView.onResume();
        if (!PermissionUtils.isLocationServiceEnabled()) {
            // Location is disabled.
            Logger2.log(TAG, "ConfigureMapWithLocationDetails(): Location services not available");
            checkLocationServiceEnabled(new LocationPermissionDialogListener(this, 0));
        } else {
            GeofenceTracker tracker = GeofenceTracker.getInstance();
            // Location services are on at this point, so a tracker still marked as permitted is
            // closed as previously allowed and its duration is recorded.
            if (tracker.permitted) {
                tracker.finishWithState(GeofenceActionValue.LocationAccessPreviouslyAllow);
                tracker.trackDuration();
            }

            Logger2.log(TAG, "ConfigureMapWithLocationDetails(): Location services available : mSetupComplete = " + setupComplete);

            if (!setupComplete) {

                // A zero coordinate is treated like a missing one, for example the 0.0 that
                // onCreate reads when newInstance had no geofence. The progress dialog stays up
                // while the 15000 ms scheduled task and the location request run.
                if (latitude == null || longitude == null || latitude == 0 || longitude == 0) {

                    progressShowing = true;
                    showProgressDialog();

                    locationRequester.schedule(15 /* seconds */ * 1000,
                            GeofenceMapFragment.FETCH_CURRENT_LOCATION);
                    pendingCallbacks.requestCurrentLocation(locationUpdateTask);
                }

            }

        }
        mapView.getMapAsync(this);
        pendingCallbacks.requestCurrentLocation(locationUpdateTask);
    }

    /**
     * RADIUS keeps the existing center, so only the other types get the find-my-location item,
     * whose dialog offers to update the center.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (geofenceType != GeofenceType.RADIUS)
            inflater.inflate(R.menu.fragment_geofence_user_location_menu, menu);
    }

    /**
     * Requests the current location first, then shows a non-cancelable dialog so the user must
     * choose update or cancel. Returns true so the item is not passed on.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.fragment_geofence_find_my_location) {
            if (PermissionUtils.isLocationServiceEnabled()) {
                Logger2.log(TAG, "onOptionsItemSelected: Location services are available");

                pendingCallbacks.requestCurrentLocation(locationUpdateTask);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_location_setting_update_geofence_center_title)
                        .setMessage(R.string.dialog_location_setting_update_geofence_center_message)
                        .setPositiveButton(R.string.fragment_alert_dialog_update_button, updateListener)
                        .setNegativeButton(R.string.fragment_alert_dialog_cancel_button, cancelListener)
                        .setCancelable(false);
                builder.show();
            } else {
                Logger2.log(TAG, "onOptionsItemSelected: Location services not available");
                checkLocationServiceEnabled();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Without location consent, a non-cancelable consent dialog is shown first and the save button
     * is left for later. Otherwise the permission checks run at once and may enable saving.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!PermissionUtils.hasLocationConsent() && !consentShown) {
            DialogParams getConsent = new DialogParams();
            getConsent.message = (getString(R.string.location_consent_desc));
            DialogButton button = new DialogButton(getString(R.string.dialog_ok_button), null, null);
            getConsent.buttons = (button);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getConsent);
            dialogFragment.setCancelable(false);
            dialogFragment.dialogListener = new LocationPermissionDialogListener(this, dialogActionLocationConsent);

            dialogFragment.show(requireActivity().getSupportFragmentManager(), SHOW_LOCATION_CONSENT_TAG, true);
        } else {
            enableSaveIfPermitted();
        }
    }

    /**
     * Guards against a null mapView, since the view may never have been created.
     */
    @Override
    public void onDestroy() {
        Logger2.log(TAG, "onDestroy()");
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Passes the low-memory signal on to the MapView.
     */
    @Override
    public void onLowMemory() {
        Logger2.log(TAG, "onDestroy()");
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Stores the map for setupGeofenceUi and draws the geofence only when a non-zero center is
     * known; otherwise it waits for a location fix. setupComplete stops onResume from fetching the
     * location again. The overlay always gets the current radius, even before a center exists.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        Logger2.log(TAG, "onMapReady");
        this.googleMap = map;

        if (latitude != null && longitude != null && latitude != 0 && longitude != 0) {
            setupComplete = true;
            LatLng center = new LatLng(latitude, longitude);
            float radius = radiusMeters;
            setupGeofenceUi(center, radius);
        }
        radiusOverlay.setRadius(radiusMeters);
    }
}
