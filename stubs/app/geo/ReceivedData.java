// Stand-in for the received-message record of the project's SignalR client long-polling transport (its Java client's
// internals as the project holds them, not served by any registry), written from app/dispatch/DispatchTask kind 27.
package app.geo;

import java.nio.ByteBuffer;

/** One message the transport received, as bytes. */
public final class ReceivedData {
    public final ByteBuffer buffer;

    public ReceivedData(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
