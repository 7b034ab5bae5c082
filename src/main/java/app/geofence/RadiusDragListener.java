/*
 * Touch handler that lets the user resize a geofence by dragging a handle on its radius circle. It
 * works on a GeofenceViewFragment when kind is 0 and on a GeofenceMapFragment otherwise, casting
 * the fragment to match. On ACTION_DOWN it checks whether the touch lies near the circle and on
 * the handle, and sets radiusDragging accordingly. ACTION_MOVE then converts the touch's pixel
 * distance from the centre into a new radius, moves the handle, and either rezooms or redraws.
 * ACTION_UP or ACTION_CANCEL ends the drag. The fragment's radiusMeters is the shared state: the
 * down check reads it and the move writes it.
 */
package app.geofence;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.geo.GeoUtils;
import app.geofence10.BaseLocationFragment;
import app.geofence10.GeofenceMapFragment;
import com.google.android.gms.maps.Projection;
import app.ui.widget.GeofenceRadiusView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public final class RadiusDragListener implements View.OnTouchListener {
    public final int kind;
    public final BaseLocationFragment fragment;
    /**
     * Persists across touch events. It is set only on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean radiusDragging;

    public RadiusDragListener(BaseLocationFragment baseLocationFragment, int i) {
        this.kind = i;
        this.fragment = baseLocationFragment;
        this.radiusDragging = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = this.kind;
        BaseLocationFragment baseLocationFragment = this.fragment;
        switch (i) {
            case 0: {
                GeofenceViewFragment geofenceViewFragment = (GeofenceViewFragment) baseLocationFragment;
                // The centre marker's position is read again on every event, so the circle always
                // follows the current centre.
                LatLng center = geofenceViewFragment.centerMarker.getPosition();
                float x = event.getX();
                float y = event.getY();
                // Coordinates are rounded to whole pixels, and every later test uses these rounded
                // values.
                int touchX = Math.round(x);
                int touchY = Math.round(y);
                new Point().set(touchX, touchY);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Projection projection = geofenceViewFragment.map.getProjection();
                    Point centerPoint = projection.toScreenLocation(center);
                    double touchYd = touchY;
                    int centerY = centerPoint.y;
                    double touchXd = touchX;
                    // The screen angle is shifted by 90 degrees so that straight up is 0 and right
                    // is 90. For example, a touch 50 px right of centre gives atan2(0, 50) = 0,
                    // which becomes 90 degrees. A touch 50 px above gives -90, which becomes 0.
                    // The result is converted to radians.
                    double bearing = Math.toRadians(Math.toDegrees(Math.atan2(touchYd - centerY, touchXd - centerPoint.x)) + 90.0);
                    double dxSquared = Math.pow(touchXd - centerPoint.x, 2.0);
                    // Distance is in pixels. The check below scales it to metres, compares it with
                    // the radius, and divides back to pixels. For example, 2 m/px, 110 px and a
                    // 200 m radius give |220 - 200| / 2 = 10 px, which must not exceed
                    // markerPaddedWidth.
                    float distance = (float) Math.sqrt(Math.pow(touchYd - centerPoint.y, 2.0) + dxSquared);
                    // Only start dragging when the touch lies on the current radius circle
                    if (Math.abs(GeoUtils.getMetersPerPixel(center, projection) * distance - geofenceViewFragment.radiusMeters.floatValue()) / GeoUtils.getMetersPerPixel(center, projection) <= geofenceViewFragment.markerPaddedWidth) {
                        // Before deciding whether a drag starts, the handle jumps to the touch's
                        // bearing on the unchanged circle and the overlay redraws.
                        geofenceViewFragment.radiusMarker.setPosition(GeoUtils.movingPointOnCircle(center, geofenceViewFragment.radiusMeters, bearing));
                        geofenceViewFragment.radiusOverlayView.invalidate();
                        LatLng handlePosition = geofenceViewFragment.radiusMarker.getPosition();
                        // The handle's map position is projected back to screen pixels so it can
                        // be compared with the touch point.
                        Point handlePoint = geofenceViewFragment.map.getProjection().toScreenLocation(handlePosition);
                        int handleX = handlePoint.x;
                        int halfWidth = geofenceViewFragment.markerWidth;
                        boolean onHandle;
                        // Inclusive box of ±markerWidth by ±markerHeight pixels around the
                        // handle's screen point.
                        if (touchX <= handleX + halfWidth && touchX >= handleX - halfWidth) {
                            int handleY = handlePoint.y;
                            int halfHeight = geofenceViewFragment.markerHeight;
                            if (touchY <= handleY + halfHeight && touchY >= handleY - halfHeight) {
                                onHandle = true;
                            } else {
                                onHandle = false;
                            }
                        } else {
                            onHandle = false;
                        }
                        // Only touches on the ring reach this assignment, so a touch off the ring
                        // leaves radiusDragging unchanged. Because the handle now sits at the
                        // touch's bearing, this box test in effect measures how far the touch lies
                        // off the ring along that line.
                        radiusDragging = onHandle;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Ending or cancelling the gesture always stops the drag. A later move without
                    // a new down therefore changes nothing.
                    radiusDragging = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && radiusDragging) {
                    // This branch runs only when the preceding down started a drag.
                    Projection projection = geofenceViewFragment.map.getProjection();
                    Point centerPoint = projection.toScreenLocation(center);
                    double touchXd = touchX;
                    double dxSquared = Math.pow(touchXd - centerPoint.x, 2.0);
                    double touchYd = touchY;
                    // Example: at 2 metres per pixel, a touch 150 px from the centre asks for 300
                    // m before clamping.
                    float distance = (float) Math.sqrt(Math.pow(touchYd - centerPoint.y, 2.0) + dxSquared);
                    // The new radius is the touch's pixel distance in metres, passed through
                    // GeoUtils.clampRadius before use.
                    geofenceViewFragment.radiusMeters = GeoUtils.clampRadius(GeoUtils.getMetersPerPixel(center, projection) * distance);
                    // The bearing uses the same formula as on down. The handle is placed at the
                    // clamped radius, so it can sit short of or beyond the finger when clamping
                    // applies.
                    double bearing = Math.toRadians(Math.toDegrees(Math.atan2(touchYd - centerPoint.y, touchXd - centerPoint.x)) + 90.0);
                    geofenceViewFragment.radiusMarker.setPosition(GeoUtils.movingPointOnCircle(center, geofenceViewFragment.radiusMeters, bearing));
                    // Float zoom levels are compared exactly, so any difference from the camera's
                    // zoom starts an animation.
                    float zoom = GeoUtils.getZoomLevel(geofenceViewFragment.radiusMeters);
                    if (zoom != geofenceViewFragment.map.getCameraPosition().zoom) {
                        GeofenceRadiusView radiusView = geofenceViewFragment.radiusOverlayView;
                        // For this fragment, the overlay gets state 100 and its pendingTask is
                        // posted after 16 ms. The camera animates over 100 ms and reports to
                        // cameraCallback.
                        radiusView.state = 100;
                        radiusView.mainHandler.postDelayed(radiusView.pendingTask, 16L);
                        geofenceViewFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom), 100, geofenceViewFragment.cameraCallback);
                    } else {
                        // If the zoom is unchanged, only the overlay is redrawn.
                        geofenceViewFragment.radiusOverlayView.invalidate();
                    }
                    // Every drag move enables saving, even when clamping leaves the radius
                    // unchanged.
                    geofenceViewFragment.saveButton.setEnabled(true);
                }
                // Returning true consumes every event, including ones that start no drag, so the
                // view does not receive them for its own touch handling.
                return true;
            }
            default: {
                // Any kind other than 0 follows the same steps against a GeofenceMapFragment,
                // differing in the fields it uses and in the final updates.
                GeofenceMapFragment geofenceMapFragment = (GeofenceMapFragment) baseLocationFragment;
                LatLng center = geofenceMapFragment.centerMarker.getPosition();
                Float x = event.getX();
                Float y = event.getY();
                int touchX = Math.round(x.floatValue());
                int touchY = Math.round(y.floatValue());
                new Point().set(touchX, touchY);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Projection projection = geofenceMapFragment.googleMap.getProjection();
                    Point centerPoint = projection.toScreenLocation(center);
                    double touchYd = touchY;
                    double dy = touchYd - centerPoint.y;
                    double touchXd = touchX;
                    Double bearing = Math.toRadians(Math.toDegrees(Math.atan2(dy, touchXd - centerPoint.x)) + 90.0);
                    double dxSquared = Math.pow(touchXd - centerPoint.x, 2.0);
                    // The ring tolerance in the check below is markerWidthF rather than
                    // markerPaddedWidth.
                    float distance = (float) Math.sqrt(Math.pow(touchYd - centerPoint.y, 2.0) + dxSquared);
                    // Only start dragging when the touch lies on the current radius circle
                    if (Math.abs(GeoUtils.getMetersPerPixel(center, projection) * distance - geofenceMapFragment.radiusMeters.floatValue()) / GeoUtils.getMetersPerPixel(center, projection) <= geofenceMapFragment.markerWidthF) {
                        geofenceMapFragment.radiusMarker.setPosition(GeoUtils.movingPointOnCircle(center, geofenceMapFragment.radiusMeters, bearing));
                        // This variant refreshes the overlay by passing it the radius instead of
                        // calling invalidate.
                        geofenceMapFragment.radiusOverlay.setRadius(geofenceMapFragment.radiusMeters);
                        LatLng handlePosition = geofenceMapFragment.radiusMarker.getPosition();
                        Point handlePoint = geofenceMapFragment.googleMap.getProjection().toScreenLocation(handlePosition);
                        int handleX = handlePoint.x;
                        int halfWidth = geofenceMapFragment.markerWidth;
                        boolean onHandle;
                        if (touchX <= handleX + halfWidth && touchX >= handleX - halfWidth) {
                            int handleY = handlePoint.y;
                            int halfHeight = geofenceMapFragment.markerHeight;
                            if (touchY <= handleY + halfHeight && touchY >= handleY - halfHeight) {
                                onHandle = true;
                            } else {
                                onHandle = false;
                            }
                        } else {
                            onHandle = false;
                        }
                        // As with kind 0, a touch off the ring leaves the flag as it was.
                        radiusDragging = onHandle;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    radiusDragging = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && radiusDragging) {
                    Projection projection = geofenceMapFragment.googleMap.getProjection();
                    Point centerPoint = projection.toScreenLocation(center);
                    double touchXd = touchX;
                    double dxSquared = Math.pow(touchXd - centerPoint.x, 2.0);
                    double touchYd = touchY;
                    float distance = (float) Math.sqrt(Math.pow(touchYd - centerPoint.y, 2.0) + dxSquared);
                    geofenceMapFragment.radiusMeters = GeoUtils.clampRadius(GeoUtils.getMetersPerPixel(center, projection) * distance);
                    Double bearing = Math.toRadians(Math.toDegrees(Math.atan2(touchYd - centerPoint.y, touchXd - centerPoint.x)) + 90.0);
                    geofenceMapFragment.radiusMarker.setPosition(GeoUtils.movingPointOnCircle(center, geofenceMapFragment.radiusMeters, bearing));
                    float zoom = GeoUtils.getZoomLevel(geofenceMapFragment.radiusMeters);
                    if (zoom != geofenceMapFragment.googleMap.getCameraPosition().zoom) {
                        GeofenceRadiusView radiusView = geofenceMapFragment.radiusOverlay;
                        // Here the overlay state is 1000, and the camera animation runs for 1000
                        // ms.
                        radiusView.state = 1000;
                        radiusView.mainHandler.postDelayed(radiusView.pendingTask, 16L);
                        geofenceMapFragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom), 1000, geofenceMapFragment.cameraCallback);
                    }
                    // Unlike kind 0, there is no redraw-only branch. The setRadius call below runs
                    // on every dragging move, whether or not the zoom changed.
                    geofenceMapFragment.nextButton.setEnabled(true);
                    geofenceMapFragment.radiusOverlay.setRadius(geofenceMapFragment.radiusMeters);
                }
                return true;
            }
        }
    }
}
