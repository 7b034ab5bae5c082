/*
 * Deferred close action for the geofence map fragment. In mode 0 a SCHEDULE geofence posts a new
 * PostGeofenceScheduleModel on the event bus, and every other type closes the host; any other mode
 * always closes the host.
 */
package app.geofence10;

import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.PostGeofenceScheduleModel;

import events.EventBus;

public final class GeofenceCloseTask implements Runnable {
    public final GeofenceMapFragment host;
    public final int mode;

    public GeofenceCloseTask(GeofenceMapFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }


    @Override
    public final void run() {
        switch (mode){
            case 0:
                // For SCHEDULE the host is not closed here; only the event is posted.
                if (host.geofenceType == GeofenceType.SCHEDULE) {
                    // Post the geofence schedule model.
                    EventBus.instance.post(new PostGeofenceScheduleModel());
                } else {
                    host.close();
                }
            break;
            default:
                host.close();
            break;
        }
    }
}
