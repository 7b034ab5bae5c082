package app.delegate;

import app.dynamic.ErrorHolder;
import location2.LocationListenerStub;

/**
 * Each received event is queued onto the owner's client rather than handled here.
 */
public final class EventForwarder extends LocationListenerStub {
    public final ConnectionController owner;

    public EventForwarder(ErrorHolder owner) {
        this.owner = owner;
    }


    @Override
    public final void onEventReceived() {
        this.owner.getClient().enqueue(new ErrorHolder(5, this));
    }

}
