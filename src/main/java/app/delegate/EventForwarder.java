/*
 * Relays location-listener flush events to the owning ConnectionController's client as a new
 * ErrorHolder of kind 5 carrying this forwarder.
 */
package app.delegate;

import app.dynamic.ErrorHolder;
import location2.LocationListenerStub;

public final class EventForwarder extends LocationListenerStub {
    public final ConnectionController owner;

    public EventForwarder(ConnectionController owner) {
        this.owner = owner;
    }


    @Override
    public final void onFlush() {
        this.owner.getClient().notifyListener(new ErrorHolder(5, this));
    }

}
