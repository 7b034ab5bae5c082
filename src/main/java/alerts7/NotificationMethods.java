/*
 * Turns two on/off notification flags into a JSON array holding one object with a method key for
 * each enabled flag.
 */
package alerts7;

import app.deviceflow.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationMethods {
    public final boolean pushEnabled;
    public final boolean emailEnabled;

    public NotificationMethods(boolean pushEnabled, boolean emailEnabled) {
        this.pushEnabled = pushEnabled;
        this.emailEnabled = emailEnabled;
    }

    public final JSONArray toJsonArray() {
        try {
            JSONArray array = new JSONArray();
            // Order is fixed with push before email; when both flags are false the result is an
            // empty array, not null.
            if (this.pushEnabled) {
                JSONObject json = new JSONObject();
                json.put("method", "push");
                array.put(json);
            }
            if (this.emailEnabled) {
                JSONObject json = new JSONObject();
                json.put("method", "email");
                array.put(json);
            }
            return array;
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("Methods toJsonObject() , "), e);
            return null;
        }
    }
}
