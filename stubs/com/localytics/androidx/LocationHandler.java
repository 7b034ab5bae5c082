// Stand-in for the analytics SDK's internal LocationHandler (the places silo); it watches no region on its own.
package com.localytics.androidx;

import android.location.Location;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The places silo: on its own thread it keeps the last location of the device and the regions being
 * monitored, and tells its listeners of each change.
 */
public final class LocationHandler extends o_2 {
    public static final int MESSAGE_LOCATION = 402;
    public static final int MESSAGE_GEOFENCES_REMOVED = 403;
    public static final int MESSAGE_PUSH_ENABLED = 407;

    public final DatabaseConfig config;
    /** The listeners told of locations and regions (d: the set). */
    public final androidx.biometric.u_2 H = O;
    public Location lastLocation;
    public final List<Object> monitoredRegions = new ArrayList<>();

    public LocationHandler(LocalyticsManager agent, Looper looper, DatabaseConfig config) {
        super(agent, looper, Logger2.getLogger(agent), "Location", false, 0);
        this.config = config;
    }

    public final void setLocation(Location location) {
        queueMessage(obtainMessage(MESSAGE_LOCATION, location));
    }

    /** Keeps the location and tells the listeners, on the calling thread. */
    public final void updateLocation(Location location) {
        lastLocation = location;
        for (Object listener : listeners()) {
            if (listener instanceof y2_2) {
                ((y2_2) listener).f(location);
            }
        }
    }

    private Object[] listeners() {
        synchronized (H) {
            return ((Set) H.d).toArray();
        }
    }

    @Override
    public void handle(Message message) {
        switch (message.what) {
            case MESSAGE_LOCATION:
                updateLocation((Location) message.obj);
                break;
            case MESSAGE_GEOFENCES_REMOVED: {
                List<Object> removed = new ArrayList<>(monitoredRegions);
                monitoredRegions.clear();
                for (Object listener : listeners()) {
                    if (listener instanceof y2_2) {
                        ((y2_2) listener).h(new ArrayList<>(), removed);
                    }
                }
                break;
            }
            case MESSAGE_PUSH_ENABLED:
                logger.logEntry(LogLevel2.DEBUG, String.format("Push enabled; %s regions monitored", monitoredRegions.size()), null);
                break;
            default:
                super.handle(message);
        }
    }
}
