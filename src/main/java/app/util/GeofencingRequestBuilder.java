package app.util;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import com.localytics.androidx.Agent;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.Logger2;
import com.localytics.androidx.s0_2;

import org.json.JSONArray;
import org.json.JSONException;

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

    /** The in-app campaigns of a test-mode payload, in the payload's order (empty for the other kinds). */
    public final List<s0_2> campaigns = new ArrayList<s0_2>();

    /**
     * Reads the in-app campaigns of a test-mode payload (a JSON array of campaigns, each with its
     * creatives); a campaign that does not read throws.
     */
    public GeofencingRequestBuilder(Agent context, Logger2 logger, String payload) throws JSONException {
        this.kind = 0;
        JSONArray list = new JSONArray(payload);
        for (int i = 0; i < list.length(); i++) {
            campaigns.add(new s0_2(list.getJSONObject(i)));
        }
        logger.log(LogLevel2.VERBOSE, String.format("%d in-app campaigns read for test mode", campaigns.size()), null);
    }
}
