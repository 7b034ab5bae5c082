/*
 * Runnable that ends the geofence step. With kind 0 and the fragment in SCHEDULE mode, it posts a
 * PostGeofenceScheduleModel on the event bus instead of closing the fragment. With kind 0 in any
 * other mode, or with any other kind, it closes the fragment.
 */
package app.geofence;

import events.EventBus;

import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.PostGeofenceScheduleModel;

public final class GeofenceCloseTask implements Runnable {
    public final int kind;
    public final GeofenceViewFragment fragment;

    public GeofenceCloseTask(GeofenceViewFragment geofenceViewFragment, int i) {
        this.kind = i;
        this.fragment = geofenceViewFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        GeofenceViewFragment geofenceViewFragment = this.fragment;
        switch (i) {
            case 0:
                if (geofenceViewFragment.radiusMode == GeofenceType.SCHEDULE) {
                    // In the SCHEDULE case the fragment is left open, and only the event is
                    // posted.
                    EventBus.instance.post(new PostGeofenceScheduleModel());
                    return;
                } else {
                    geofenceViewFragment.close();
                    return;
                }
            default:
                int defaultIndex = GeofenceViewFragment.DEFAULT_INDEX;
                geofenceViewFragment.close();
                return;
        }
    }
}
