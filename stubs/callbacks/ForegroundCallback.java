// Stand-in for the geolocator plugin's position/error callbacks (Flutter plugin, not served by any registry),
// written from app/geo/ComponentHost (kinds 0 and 1 for the foreground service's client, 2 and 3 for the
// host's own) and stubs/location/PositionListener.
package callbacks;

import android.location.Location;

import channels.EventSink;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards a position (as a map) or an error to the stream's sink.
 */
public final class ForegroundCallback {
    private final EventSink sink;
    /** 0 and 2 forward positions, 1 and 3 errors; 0 and 1 belong to the foreground service. */
    public final int kind;

    public ForegroundCallback(EventSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    public void onLocation(Location location) {
        Map<String, Object> position = new HashMap<>();
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        position.put("altitude", location.getAltitude());
        position.put("accuracy", (double) location.getAccuracy());
        position.put("heading", (double) location.getBearing());
        position.put("speed", (double) location.getSpeed());
        position.put("is_mocked", location.isFromMockProvider());
        sink.success(position);
    }

    public void onError(String code, String description) {
        sink.error(code, description, null);
    }
}
