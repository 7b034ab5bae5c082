/*
 * Forwards device events and errors to one event sink that a listener attaches through onListen
 * and clears through onCancel. The sink field is shared state guarded by the instance lock:
 * sendEvent and sendError are synchronized, and the listen and cancel paths assign the field
 * inside synchronized blocks. Any send made while no sink is attached is dropped without error.
 */
package analytics4;

import com.localytics.androidx.JsonConverters;

import analytics.AnalyticsManager;

import channels.EventSink;
import channels.HubApi;

import org.json.JSONException;
import org.json.JSONObject;

import errors.BleError;

import app.geofence9.ScreenEventHandler;

import diydata.DiyDataStore;

public final class EventStreamHandler implements HubApi {

    public final Object encoder;
    public final JsonConverters serializer;

    public EventSink sink;
    public final int mode;

    /**
     * A mode of 1 gets an AnalyticsManager as encoder, and every other mode a ScreenEventHandler;
     * both get a JsonConverters built with 4.
     */
    public EventStreamHandler(int i) {
        this.mode = i;
        if (i != 1) {
            this.encoder = new ScreenEventHandler();
            this.serializer = new JsonConverters(4);
            return;
        }
        this.encoder = new AnalyticsManager(6);
        this.serializer = new JsonConverters(4);
    }

    public final synchronized void sendEvent(DiyDataStore eventArgs) {
        EventSink eventSink = this.sink;
        if (eventSink != null) {
            // The encoder turns the data store into JSON, and that JSON is what the sink receives.
            eventSink.success(((ScreenEventHandler) this.encoder).toCharacteristicJson(eventArgs));
        }
    }

    public final synchronized void sendError(BleError error, String str) {
            EventSink eventSink = this.sink;
            if (eventSink != null) {
                // The error code goes out as a string and the reason as the message.
                String valueOf = String.valueOf(error.errorCode.code);
                String message = error.reason;
                String str2 = null;
                try {
                    JSONObject errorToJson = JsonConverters.errorToJson(error);
                    // A null transaction id is written as JSON null, so the transactionId key is
                    // present either way.
                    errorToJson.put("transactionId", str == null ? JSONObject.NULL : str);
                    str2 = errorToJson.toString();
                } catch (JSONException e) {
                    // If building the JSON fails, the details stay null but the error is still
                    // delivered to the sink.
                    e.printStackTrace();
                }
                eventSink.error(valueOf, message, str2);
            }
        }

        @Override
        public final void onListen(Object obj, EventSink eventSink) {
            switch (this.mode) {
                case 0:
                    synchronized (this) {
                        this.sink = eventSink;
                    }
                    return;
                default:
                    synchronized (this) {
                        this.sink = eventSink;
                    }
                    return;
            }
        }

        @Override
        public final void onCancel() {
            switch (this.mode) {
                case 0:
                    synchronized (this) {
                        this.sink = null;
                    }
                    return;
                default:
                    synchronized (this) {
                        this.sink = null;
                    }
                    return;
            }
        }
}
