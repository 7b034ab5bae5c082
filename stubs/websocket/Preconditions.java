// Stand-in for the web socket wrapper of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from app/geo/ComponentHost, which starts, feeds and stops one.
package websocket;

import java.nio.ByteBuffer;

import subjects.CompletionSubject;

/**
 * A web socket that completes start once open and stop once closed, and hands what arrives and its
 * close to callbacks.
 */
public interface Preconditions {
    /** Gets each message that arrives. */
    interface OnReceive {
        void onReceive(ByteBuffer message);
    }

    /** Gets the close code and reason once the socket has closed. */
    interface OnClose {
        void onClose(int code, String reason);
    }

    CompletionSubject start();

    CompletionSubject stop();

    void send(ByteBuffer message);

    void setOnReceive(OnReceive callback);

    void setOnClose(OnClose callback);
}
