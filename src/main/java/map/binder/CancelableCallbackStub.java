/*
 * Receives maps cancelable-callback calls over binder and passes them to the listener of the
 * CancelableCallbackHolder subclass. Transaction 1 animates a geofence camera to the stored
 * latitude and longitude. Its zoom level comes from the distance between that point and the radius
 * marker. The fragment type used depends on the listener's kind. Transaction 2 only touches the
 * listener, and other codes are not handled.
 */
package map.binder;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.geo.GeoUtils;
import app.geofence.GeofenceViewFragment;
import app.geofence10.GeofenceMapFragment;
import renmevex.DismissListener;
import dial.PermissionUtils;
import app.binder.BinderStub;
import logging.Logger2;
import maps.CancelableCallbackHolder;

/**
 * Subclasses must be CancelableCallbackHolder instances, because onTransact casts this to that
 * type.
 */
public abstract class CancelableCallbackStub extends BinderStub {
    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback", 3);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            DismissListener dismissListener = (DismissListener) ((CancelableCallbackHolder) this).listener;
            int i = dismissListener.kind;
            // Kind 1 targets a GeofenceViewFragment, and every other kind is treated as a
            // GeofenceMapFragment, so the cast fails if the target is anything else.
            if (i != 1) {
                Logger2.debug("GeofenceMapFragment", "onFinish of mBlankCallback: Animate the camera to the available lat/long");
                LatLng latLng = new LatLng(((GeofenceMapFragment) dismissListener.target).latitude, ((GeofenceMapFragment) dismissListener.target).longitude);
                ((GeofenceMapFragment) dismissListener.target).googleMap.animateCamera(PermissionUtils.newLatLngZoom(latLng, GeoUtils.getZoomLevel(GeoUtils.distanceBetween(latLng, ((GeofenceMapFragment) dismissListener.target).radiusMarker.getPosition()))));
            } else {
                Logger2.debug("GeofenceViewFragment", "onFinish of mBlankCallback: Animate the camera to the available lat/long");
                LatLng latLng2 = new LatLng(((GeofenceViewFragment) dismissListener.target).latitude, ((GeofenceViewFragment) dismissListener.target).longitude);
                ((GeofenceViewFragment) dismissListener.target).map.animateCamera(PermissionUtils.newLatLngZoom(latLng2, GeoUtils.getZoomLevel(GeoUtils.distanceBetween(latLng2, ((GeofenceViewFragment) dismissListener.target).radiusMarker.getPosition()))));
            }
        } else if (code != 2) {
            // Returning false tells the binder layer that this transaction code was not handled.
            return false;
        } else {
            ((CancelableCallbackHolder) this).listener.getClass();
        }
        // Both handled codes write an exception-free header to the reply and return true to mark
        // the call as consumed.
        reply.writeNoException();
        return true;
    }
}
