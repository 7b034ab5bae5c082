package app.util;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request that registers the app's geofences with the location service (the
 * geofences and the initial trigger), and carries the code and payload of a device command
 * whose SignalR answer timed out (CommandCallback).
 */
public final class GeofencingRequestBuilder {

    /** What this builder is for; callers pass their own kind. */
    public final int kind;

    /** GeofencingRequest.INITIAL_TRIGGER_* flags; enter by default. */
    public int initialTrigger = GeofencingRequest.INITIAL_TRIGGER_ENTER;

    public final List<Geofence> geofences = new ArrayList<Geofence>();

    /** The command's result code (998: refresh comfort rooms, 999: refresh the device status). */
    public int code;

    /** The command's payload (the device id). */
    public Object payload;

    public GeofencingRequestBuilder(int kind) {
        this.kind = kind;
    }

    public GeofencingRequestBuilder addGeofences(List<Geofence> list) {
        geofences.addAll(list);
        return this;
    }

    /** The request; it must hold at least one geofence. */
    public GeofencingRequest build() {
        if (geofences.isEmpty()) {
            throw new IllegalArgumentException("No geofence has been added to this request.");
        }
        return new GeofencingRequest.Builder()
                .setInitialTrigger(initialTrigger)
                .addGeofences(geofences)
                .build();
    }
}
