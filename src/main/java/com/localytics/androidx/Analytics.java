/*
 * Each public setter and tagEvent checks its input on the caller's thread, then queues a message
 * to the handler thread that create() starts; handleMessage applies the change there, so the
 * events, screens, customerValues and customDimensions collections change only on that thread.
 * Messages are handled in the order queued, so an event queued before setOptedOut(true) is still
 * recorded. The listeners list and the two volatile flags are the state touched from other threads
 * as well.
 */
package com.localytics.androidx;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics core handler. On its own thread it records the tagged events and screens, the
 * customer values and the custom dimensions on this device, writes them to the log while logging
 * is on, and tells the session listeners of each event. Nothing is uploaded anywhere.
 */
public final class Analytics extends o_2 {
    /**
     * The Message.what codes that handleMessage switches on; any other code goes to the
     * superclass.
     */
    public static final int MESSAGE_TAG_EVENT = 101;
    public static final int MESSAGE_TAG_SCREEN = 104;
    public static final int MESSAGE_SET_CUSTOMER_VALUE = 105;
    public static final int MESSAGE_SET_CUSTOM_DIMENSION = 107;
    public static final int MESSAGE_SET_OPT_OUT = 108;

    /** The listeners told of each tagged event. */
    public final List<j_2> listeners = new CopyOnWriteArrayList<j_2>();
    /** The recorded events, oldest first: name, attributes, time and origin of each. */
    public final List<JSONObject> events = new ArrayList<JSONObject>();
    /** The tagged screens, oldest first. */
    public final List<String> screens = new ArrayList<String>();
    public final Map<String, String> customerValues = new HashMap<String, String>();
    /**
     * One slot per dimension index, so valid indexes are 0 to 19; an unset slot is null.
     */
    public final String[] customDimensions = new String[20];
    public volatile boolean loggingEnabled;
    /**
     * Written only on the handler thread, from MESSAGE_SET_OPT_OUT, and read there before each
     * event or screen is recorded.
     */
    public volatile boolean optedOut;

    public Analytics(Looper looper) {
        super(looper);
    }

    /** A core handler on a background thread of its own. */
    public static Analytics create() {
        HandlerThread thread = new HandlerThread(Analytics.class.getSimpleName(), 10);
        thread.start();
        return new Analytics(thread.getLooper());
    }

    public final void queueMessage(Message message) {
        sendMessage(message);
    }

    public final void addListener(j_2 listener) {
        // A listener already present by equals is not added again, so each is told of an event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public final void setOptedOut(boolean optOut) {
        // The flag travels as arg1, 1 or 0, and is read back at the MESSAGE_SET_OPT_OUT case.
        queueMessage(obtainMessage(MESSAGE_SET_OPT_OUT, optOut ? 1 : 0, 0));
    }

    public final void setCustomerValue(String key, String value) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key cannot be null or empty");
        }
        // A null value is queued as is and stored under the key as null.
        queueMessage(obtainMessage(MESSAGE_SET_CUSTOMER_VALUE, new Object[]{key, value}));
    }

    /** Dimensions 0 to 19 are valid. */
    public final void setCustomDimension(int dimension, String value) {
        // For example, 19 is accepted and 20 or -1 throws before anything is queued.
        if (dimension < 0 || dimension >= customDimensions.length) {
            throw new IllegalArgumentException("Only valid dimensions are 0 - 19");
        }
        queueMessage(obtainMessage(MESSAGE_SET_CUSTOM_DIMENSION, new Object[]{dimension, value}));
    }

    /** A time of 0 stands for the time the event is recorded. */
    public final void tagEvent(String event, Map attributes, long time, String origin) {
        if (event == null || event.isEmpty()) {
            throw new IllegalArgumentException("event cannot be null or empty");
        }
        // The copy keeps later changes to the caller's map out of the queued event.
        HashMap copy = attributes == null ? null : new HashMap(attributes);
        queueMessage(obtainMessage(MESSAGE_TAG_EVENT, new Object[]{event, copy, time, origin}));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_TAG_EVENT: {
                Object[] values = (Object[]) message.obj;
                String event = (String) values[0];
                Map attributes = (Map) values[1];
                long time = (Long) values[2];
                String origin = (String) values[3];
                // The flag is read when the message is handled, not when it was queued.
                if (optedOut) {
                    log(LogLevel2.INFO, String.format("Data collection is opted out; event '%s' not recorded", event));
                    return;
                }
                JSONObject entry = new JSONObject();
                try {
                    entry.put("name", event);
                    // JSONObject.NULL keeps the attributes key present in the entry even when no
                    // map was given.
                    entry.put("attributes", attributes == null ? JSONObject.NULL : new JSONObject(attributes));
                    // For example, a time of 0 recorded at 1700 ms past the epoch stores 1700; any
                    // other value is stored unchanged.
                    entry.put("time", time == 0L ? System.currentTimeMillis() : time);
                    entry.put("origin", origin);
                } catch (JSONException e) {
                    log(LogLevel2.ERROR, "Event '" + event + "' not recorded: " + e.getMessage());
                    // A failed entry is neither added to events nor passed to listeners.
                    return;
                }
                events.add(entry);
                log(LogLevel2.DEBUG, "Event recorded: " + entry);
                for (j_2 listener : listeners) {
                    // Listeners get the copied map, not the JSON entry, and run on the handler
                    // thread.
                    listener.a(event, attributes);
                }
                break;
            }
            case MESSAGE_TAG_SCREEN: {
                String screen = (String) message.obj;
                if (optedOut) {
                    log(LogLevel2.INFO, String.format("Data collection is opted out; screen '%s' not recorded", screen));
                    return;
                }
                // The same screen tagged twice in a row is kept once.
                if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(screen)) {
                    // For example, tags A, A, B, A leave A, B, A.
                    screens.add(screen);
                    log(LogLevel2.DEBUG, "Screen recorded: " + screen);
                }
                break;
            }
            case MESSAGE_SET_CUSTOMER_VALUE: {
                Object[] values = (Object[]) message.obj;
                customerValues.put((String) values[0], (String) values[1]);
                log(LogLevel2.DEBUG, String.format("Customer value %s = %s", values[0], values[1]));
                break;
            }
            case MESSAGE_SET_CUSTOM_DIMENSION: {
                Object[] values = (Object[]) message.obj;
                // The index was range-checked in setCustomDimension, so this store cannot go out
                // of bounds.
                customDimensions[(Integer) values[0]] = (String) values[1];
                log(LogLevel2.DEBUG, String.format("Custom dimension %s = %s", values[0], values[1]));
                break;
            }
            case MESSAGE_SET_OPT_OUT:
                // Any arg1 other than 1 turns opt-out off.
                optedOut = message.arg1 == 1;
                log(LogLevel2.VERBOSE, String.format("Opt-out state is %b", optedOut));
                break;
            default:
                super.handleMessage(message);
        }
    }

    private void log(LogLevel2 level, String text) {
        if (loggingEnabled) {
            // Text is built even when logging is off, but only written while loggingEnabled is
            // true.
            LogLevel2.log(level, text, null);
        }
    }
}
