package app.geofence;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.geo.GeoUtils;
import app.geofence10.GeofenceMapFragment;
import dial.PermissionUtils;
import logging.Logger2;

/**
 * The camera callback of the two geofence map screens (GeofenceViewFragment and
 * GeofenceMapFragment): when a radius drag's zoom animation finishes, the camera is animated to
 * the stored center at the zoom that fits the radius marker.
 */
public final class CameraFitCallback implements GoogleMap.CancelableCallback {
    private final Object fragment;

    public CameraFitCallback(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        GoogleMap map;
        LatLng center;
        Marker radiusMarker;
        if (fragment instanceof GeofenceViewFragment) {
            GeofenceViewFragment view = (GeofenceViewFragment) fragment;
            Logger2.debug("GeofenceViewFragment", "onFinish of mBlankCallback: Animate the camera to the available lat/long");
            map = view.map;
            center = new LatLng(view.latitude, view.longitude);
            radiusMarker = view.radiusMarker;
        } else {
            GeofenceMapFragment mapFragment = (GeofenceMapFragment) fragment;
            Logger2.debug("GeofenceMapFragment", "onFinish of mBlankCallback: Animate the camera to the available lat/long");
            map = mapFragment.googleMap;
            center = new LatLng(mapFragment.latitude, mapFragment.longitude);
            radiusMarker = mapFragment.radiusMarker;
        }
        // The zoom level is derived from the distance between the stored center and the radius
        // marker's position.
        float zoom = GeoUtils.getZoomLevel(GeoUtils.distanceBetween(center, radiusMarker.getPosition()));
        map.animateCamera(PermissionUtils.newLatLngZoom(center, zoom));
    }

    @Override
    public void onCancel() {
        // A cancelled animation leaves the camera where it stopped.
    }
}
