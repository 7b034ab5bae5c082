// Stand-in for the analytics SDK's internal EventHandler (the event silo); it keeps its events on this device.
package com.localytics.androidx;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The event silo: on its own thread it holds the events that the in-app and places parts look at,
 * flushes them when the device moves, and drops them when the customer changes.
 */
public final class EventHandler extends o_2 {
    public static final int MESSAGE_LOCATION_CHANGED = 501;
    public static final int MESSAGE_CUSTOMER_CHANGED = 502;

    /** The listeners told of each flush (d: the set). */
    public final androidx.biometric.u_2 G = O;
    public final List<Object> pendingEvents = new ArrayList<>();

    public EventHandler(LocalyticsManager agent, Looper looper, Logger2 logger) {
        super(agent, looper, logger, "Event", false, 0);
    }

    /** Drops the held events and tells the listeners; runs on the silo's thread. */
    public final void flushEvents() {
        int count = pendingEvents.size();
        pendingEvents.clear();
        logger.logEntry(LogLevel2.VERBOSE, String.format("%s events flushed on the event silo", count), null);
        Object[] listeners;
        synchronized (G) {
            listeners = ((java.util.Set) G.d).toArray();
        }
        for (Object listener : listeners) {
            if (listener instanceof u3_2) {
                ((u3_2) listener).e();
            }
        }
    }

    /** Asks for the manifest again; nothing is fetched, so the held events are flushed on the silo's thread. */
    public final void refreshManifestDelivery() {
        post(this::flushEvents);
    }

    @Override
    public void handle(Message message) {
        switch (message.what) {
            case MESSAGE_LOCATION_CHANGED:
                flushEvents();
                break;
            case MESSAGE_CUSTOMER_CHANGED:
                if (Boolean.TRUE.equals(((CustomerIdCheck) message.obj).isCustomerIdChanged())) {
                    pendingEvents.clear();
                }
                break;
            default:
                super.handle(message);
        }
    }
}
