package app.integration;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.TaskQueueProvider;

/**
 * The user properties that analytics reports with the user: sent properties are merged in and
 * removed keys dropped. Changes run on the analytics queue, in order with the events queued there.
 */
public final class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";
    private static final JSONObject userProperties = new JSONObject();

    private IntegrationHelper() {
    }

    public static void sendUserProperties(JSONObject properties) {
        final JSONObject sent;
        try {
            // A copy, so later changes to the caller's object are not sent.
            sent = new JSONObject(properties.toString());
        } catch (JSONException e) {
            Log.e(TAG, "user properties not sent", e);
            return;
        }
        TaskQueueProvider.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                Iterator<String> keys = sent.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        userProperties.put(key, sent.get(key));
                    } catch (JSONException e) {
                        Log.e(TAG, "user property " + key + " not set", e);
                    }
                }
                Log.d(TAG, "user properties " + userProperties);
            }
        });
    }

    public static void removeKey(final String key) {
        TaskQueueProvider.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                if (userProperties.remove(key) != null) {
                    Log.d(TAG, "user properties " + userProperties);
                }
            }
        });
    }
}
