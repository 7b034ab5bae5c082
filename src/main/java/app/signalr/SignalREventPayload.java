package app.signalr;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One small request body of the cloud API, of a kind given at construction: kind 2 carries the
 * SignalR connection id that the live-feed calls register, activate or delete; kind 3 the new name
 * of an outdoor unit (ODU).
 */
public final class SignalREventPayload {

    public static final int KIND_CONNECTION = 2;
    public static final int KIND_ODU_NAME = 3;

    /** The SignalR connection id (kind 2); null for other kinds. */
    public final String connectionId;
    /** The ODU name (kind 3); null for other kinds. */
    public final String name;
    public final int kind;

    public SignalREventPayload(String value, int kind) {
        this.kind = kind;
        this.connectionId = kind == KIND_CONNECTION ? value : null;
        this.name = kind == KIND_ODU_NAME ? value : null;
    }

    /** The body as JSON text, or null when it cannot be built. */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            if (this.kind == KIND_ODU_NAME) {
                json.put("oduName", this.name);
            } else {
                json.put("SignalRConnectionID", this.connectionId);
            }
            return json.toString();
        } catch (JSONException e) {
            Log.e("SignalREventPayload", "toJson(): " + e.getMessage(), e);
            return null;
        }
    }
}
