package settings2;

import app.signalr.SignalREventPayload;

/**
 * Holds one request body (SignalREventPayload) in a final field set at construction.
 */
public final class SourceHolder {
    public final SignalREventPayload source;

    public SourceHolder(SignalREventPayload source) {
        this.source = source;
    }
}
