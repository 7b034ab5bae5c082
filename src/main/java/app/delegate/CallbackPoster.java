package app.delegate;

import app.dynamic.ErrorHolder;
import app.request.NetworkRequest2;
import location2.LocationCallbackStub;

/**
 * Flush completion is not handled here; it is queued onto the owner's client.
 */
public final class CallbackPoster extends LocationCallbackStub {
    public final ConnectionController owner;

    public CallbackPoster(NetworkRequest2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFlushComplete() {
        this.owner.getClient().enqueue(new ErrorHolder(4, this));
    }
}
