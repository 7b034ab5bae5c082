package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.core.MessengerIpcClient;

/**
 * Turns the BLE connection-state messages that the connection-state stream sends to the Flutter
 * side (TaskRunner kind 28) into JSON text: a message holds the peripheral's id (state) and its
 * new connection state (data).
 */
public final class AnalyticsManager {

    public static String toJson(MessengerIpcClient message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("peripheralIdentifier", message.state);
        Object connectionState = message.data;
        json.put("connectionState", connectionState instanceof Enum
                ? ((Enum<?>) connectionState).name().toLowerCase(Locale.ROOT)
                : String.valueOf(connectionState));
        return json.toString();
    }
}
