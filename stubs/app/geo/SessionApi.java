// Stand-in for the SignalR client's transport interface (its Java client's internals as the project holds them,
// not served by any registry), written from app/geo/ComponentHost, which implements it over a web socket.
package app.geo;

import java.nio.ByteBuffer;

import app.reactive.Observable;

/**
 * A connection to the hub that sends bytes and hands what arrives, and its close, to callbacks.
 */
public interface SessionApi {
    Observable start(String url);

    Observable send(ByteBuffer data);

    void setOnReceive(BleMode callback);

    void setOnClose(BleMode callback);

    Observable stop();
}
