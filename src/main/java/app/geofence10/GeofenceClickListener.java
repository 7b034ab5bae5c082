/*
 * One click listener that serves two roles on the geofence map screen, chosen by mode. Mode 0
 * saves the geofence: by geofence type and change state it shows the host's progress dialog and
 * calls LyricHelper.updateGeofence with the host's latitude, longitude and radius, or closes the
 * host if there is nothing to send. Any other mode switches the radius display between km and mi
 * and restyles the two unit buttons. Every value it reads comes from public fields on the host
 * fragment.
 */
package app.geofence10;

import android.view.View;

import app.lyric.LyricHelper;
import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;

import colors.ColorResolver;
import logging.Logger2;

public final class GeofenceClickListener implements View.OnClickListener {
    /**
     * 0 selects the save behaviour; any other value selects the unit toggle.
     */
    public final int mode;
    public final GeofenceMapFragment host;

    public GeofenceClickListener(GeofenceMapFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // DIY sends the host's values straight to updateGeofence with enabled set to true,
                // without writing them into the location model first.
                if (host.geofenceType == GeofenceType.DIY) {
                    host.showProgressDialog();
                    LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
                    // locationId is a String here, so Integer.valueOf parses it; an id that is not
                    // numeric throws NumberFormatException.
                    Integer locationIdInt = Integer.valueOf(selectedLocation.locationId);
                    Double geofenceLatitude = host.latitude;
                    Double geofenceLongitude = host.longitude;
                    // intValue truncates toward zero, so a radius of 804.7 m is sent as 804.
                    int geofenceRadiusInMeters = host.radiusMeters.intValue();
                    LyricHelper.updateGeofence(locationIdInt, geofenceLatitude, geofenceLongitude, geofenceRadiusInMeters, true, host);
                } else if (host.geofenceType == GeofenceType.ENABLE_AND_SET_RADIUS_AND_CENTER) {
                    host.showProgressDialog();
                    Boolean geofenceEnabled = host.geofenceEnabled;
                    Double geofenceLatitude = host.latitude;
                    Double geofenceLongitude = host.longitude;
                    Float geofenceRadius = host.radiusMeters;
                    LocationManager2 locationManager = LocationManager2.INSTANCE;
                    // The location found by the selected id is changed in place before the
                    // request, so the model already holds the new values when updateGeofence runs.
                    LocationModel location = locationManager.findLocation(locationManager.getSelectedLocation().locationId);
                    location.isDefault = geofenceEnabled;
                    location.geofence.values.isFenceEnabled = geofenceEnabled;
                    LyricFenceValues values = location.geofence.values;
                    values.mLatitude = geofenceLatitude;
                    values.mLongitude = geofenceLongitude;
                    values.mRadius = geofenceRadius;
                    Logger2.debug("h1.i",
                            "enableAndSetGeofenceValues: lat =" + location.geofence.values.mLatitude + " : long = "
                            + location.geofence.values.mLongitude + " : rad = " + location.geofence.values.mRadius + " : enable = " + geofenceEnabled);
                    Integer locationIdInt = Integer.parseInt(location.locationId);
                    LyricFenceValues updatedValues = location.geofence.values;
                    LyricHelper.updateGeofence(locationIdInt, updatedValues.mLatitude, updatedValues.mLongitude, updatedValues.mRadius.intValue(), geofenceEnabled, host);
                } else if (host.hasGeofenceChanged() || host.geofenceType == GeofenceType.SCHEDULE) {
                    host.showProgressDialog();
                    Double geofenceLatitude = host.latitude;
                    Double geofenceLongitude = host.longitude;
                    Float geofenceRadius = host.radiusMeters;
                    Logger2.debug("h1.i", "setGeofenceValues: lat =" + geofenceLatitude + " : long = " + geofenceLongitude + " : rad = " + geofenceRadius);
                    LocationManager2 locationManager = LocationManager2.INSTANCE;
                    LocationModel location = locationManager.findLocation(locationManager.getSelectedLocation().locationId);
                    LyricFenceValues values = location.geofence.values;
                    values.mLatitude = geofenceLatitude;
                    values.mLongitude = geofenceLongitude;
                    values.mRadius = geofenceRadius;
                    Integer locationIdInt = Integer.parseInt(location.locationId);
                    LyricFenceValues updatedValues = location.geofence.values;
                    // geofenceRadius is the same Float just stored in values.mRadius, so this
                    // sends the same radius as the model holds.
                    LyricHelper.updateGeofence(locationIdInt, updatedValues.mLatitude, updatedValues.mLongitude, geofenceRadius.intValue(), location.isDefault, host);
                } else {
                    // Nothing to save, so the host closes without a request.
                    host.close();
                }
                break;
            default:
                // The unit toggle runs only while a host activity exists, because the color
                // lookups need it; otherwise the click is ignored.
                if (host.getActivity() != null) {
                    // The tapped view picks the unit: the km button selects km, and any other view
                    // routed here is treated as the mi button.
                    if (view == host.kmButton) {
                        host.kmButton.setContentDescription(host.getResources().getString(R.string.radius_in_km));
                        host.kmButton.setTextColor(ColorResolver.getColor(host.getActivity(), R.color.black));
                        host.miButton.setTextColor(ColorResolver.getColor(host.getActivity(), R.color.ltgray));
                        host.radiusOverlay.setUnit(host.getResources().getString(R.string.radius_km_unit));
                    } else {
                        host.miButton.setContentDescription(host.getResources().getString(R.string.radius_in_mi));
                        host.miButton.setTextColor(ColorResolver.getColor(host.getActivity(), R.color.black));
                        host.kmButton.setTextColor(ColorResolver.getColor(host.getActivity(), R.color.ltgray));
                        host.radiusOverlay.setUnit(host.getResources().getString(R.string.radius_mi_unit));
                    }
                    // The radius is kept in meters and passed again after the unit change.
                    host.radiusOverlay.setRadius(host.radiusMeters);
                }
                break;
        }
    }

}
