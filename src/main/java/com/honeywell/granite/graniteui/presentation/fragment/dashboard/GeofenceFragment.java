/*
 * Dashboard page that shows whether the user is home or away by the selected location's geofence,
 * or a message that location is disabled. It listens on the EventBus from onCreate until
 * onDestroy. A LyricGeofence update sets withinFence directly, while a LyricFenceValues update
 * re-reads the selected location. Both paths, and onResume, end in checkPermission, which reads
 * the location service and fine-location permission and then calls updateViews to choose the texts
 * and icon. The view fields are set only between onCreateView and onDestroyView.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.context.AppContext;
import app.ui.widget.ClickHandler;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.model.LocationModel;
import logging.Logger2;
import dial.PermissionUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * displays LyricGeofence values related to the selected location
 */
public class GeofenceFragment extends BaseLocationFragment {
    /**
     * Whether the device's location service is on, as last read by checkPermission.
     */
    public boolean hasPermission;

    /**
     * Whether ACCESS_FINE_LOCATION is granted, as last read by checkPermission.
     */
    public boolean locationPermissionGranted;

    public LyricTextView statusText;

    public LyricTextView settingsText;

    public ImageView iconView;

    public LocationModel currentLocation;

    /**
     * Occupancy from the geofence. Any value above 0 shows home, and 0 or less shows away. It
     * keeps its last value when the location has no geofence.
     */
    public int withinFence = 0;


    /**
     * Picks the home or away texts from withinFence. If permitted or the fine-location grant is
     * false, it shows the unavailable icon and replaces both texts with the disabled messages. For
     * example, withinFence 2 with both true shows the home texts and the geofence icon.
     */
    public final void updateViews(boolean permitted) {
        int i = 0;
        if (this.withinFence > 0) {
            i = 1;
        }
        // Does nothing while the fragment has no activity or is not added, so late event callbacks
        // do not touch resources.
        if (getActivity() != null && isAdded()) {
            this.statusText.setText(i != 0 ? getResources().getString(R.string.dashboard_geofence_home_status) : getResources().getString(R.string.dashboard_geofence_away_status));
            this.settingsText.setText(i != 0 ? getResources().getString(R.string.dashboard_geofence_home_settings) : getResources().getString(R.string.dashboard_geofence_away_settings));
            this.iconView.setImageResource(permitted && this.locationPermissionGranted ? R.drawable.icon_dashboard_geofence : R.drawable.icon_gps_unavailabe);
            if (!this.locationPermissionGranted || !permitted) {
                this.statusText.setText(getResources().getString(R.string.dashboard_geofence_location_service_disabled));
                this.settingsText.setText(getResources().getString(R.string.dashboard_geofence_enable_system_settings));
            }
        }
    }

    public final void checkPermission() {
        this.hasPermission = PermissionUtils.isLocationServiceEnabled();
        // Checked through the application context, so no attached activity is needed for this
        // read.
        this.locationPermissionGranted = PermissionUtils.hasPermission(AppContext.instance.getContext(), "android.permission.ACCESS_FINE_LOCATION");

        Logger2.debug("isPermissionAllowed", ": " + this.locationPermissionGranted);
        updateViews(this.hasPermission);
    }

    public final void refreshLocation() {
        this.currentLocation = LocationManager2.INSTANCE.getSelectedLocation();

        // With no location or geofence, withinFence keeps its previous value, and checkPermission
        // below still refreshes the views.
        if (this.currentLocation == null || this.currentLocation.geofence == null) {
            Logger2.warn("i", "Current Location is Null");
        } else {
            this.withinFence = this.currentLocation.geofence.geoOccupancy.withinFence;
        }
        checkPermission();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subscribing in onCreate and unsubscribing in onDestroy keeps events reaching onPostData
        // for the fragment's whole life.
        EventBus.INSTANCE.subscribe(LyricGeofence.class, this);
        EventBus.INSTANCE.subscribe(LyricFenceValues.class, this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.simple_geofence_view, viewGroup, false);
        this.statusText = (LyricTextView) inflate.findViewById(R.id.away_home_details);
        this.settingsText = (LyricTextView) inflate.findViewById(R.id.away_home_status);

        this.iconView = (ImageView) inflate.findViewById(R.id.fragment_geofence_image_view);
        this.iconView.setOnClickListener(new ClickHandler(3, this));

        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unsubscribe(LyricGeofence.class, this);
        EventBus.INSTANCE.unsubscribe(LyricFenceValues.class, this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the click listener and view references so the fragment holds none of the destroyed
        // view tree.
        this.iconView.setOnClickListener(null);
        this.iconView = null;
        this.statusText = null;
        this.settingsText = null;
    }

    @Override
    public final void onPostData(Object obj) {
        super.onPostData(obj);
        if (isAdded()) {
            if (obj instanceof LyricGeofence) {
                Logger2.info("i", " LyricGeofence received");
                // Takes the occupancy straight from the event, not from the selected location.
                this.withinFence = ((LyricGeofence) obj).geoOccupancy.withinFence;
                checkPermission();
            } else if (obj instanceof LyricFenceValues) {
                Logger2.info("i", " LyricFenceValues received");
                // Fence values only trigger a fresh read of the selected location's geofence.
                refreshLocation();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads on every resume, so changes made in system settings show when the user returns.
        refreshLocation();
    }
}
