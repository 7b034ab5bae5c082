/*
 * Relays flush completion to the owning ConnectionController's client by passing notifyListener a
 * new ErrorHolder of kind 4 carrying this poster.
 */
package app.delegate;

import app.dynamic.ErrorHolder;
import location2.LocationCallbackStub;

public final class CallbackPoster extends LocationCallbackStub {
    public final ConnectionController owner;

    public CallbackPoster(ConnectionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFlushComplete() {
        this.owner.getClient().notifyListener(new ErrorHolder(4, this));
    }
}
