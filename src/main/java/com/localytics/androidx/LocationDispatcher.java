/*
 * Runnable that hands a Location to a LocationHandler: type 0 wraps it in message 402 and queues
 * it on the handler, and any other type calls updateLocation directly on whichever thread runs
 * this.
 */
package com.localytics.androidx;

import android.location.Location;

public final class LocationDispatcher implements Runnable {
    public final int type;
    public final LocationHandler handler;
    public final Location location;

    public LocationDispatcher(LocationHandler handler, Location location, int type) {
        this.type = type;
        this.handler = handler;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                handler.queueMessage(
                        handler.obtainMessage(402, location));
                return;
            default:
                handler.updateLocation(location);
                return;
        }
    }
}
