// Stand-in for the OkHttp web socket wrapper of the project's SignalR client (its Java client's internals as the project
// holds them, not served by any registry), written from app/geo/ComponentHost, which builds it from the url, the
// headers and its OkHttpClient.
package app.geo;

import java.nio.ByteBuffer;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import subjects.CompletionSubject;
import websocket.Preconditions;

/**
 * An OkHttp web socket: start completes when it opens (or fails with the reason it could not), stop
 * closes it normally and completes when it is closed.
 */
public final class WebSocketConnection extends WebSocketListener implements Preconditions {
    private final String url;
    private final Map<String, String> headers;
    private final OkHttpClient client;
    private final CompletionSubject started = new CompletionSubject();
    private final CompletionSubject closed = new CompletionSubject();
    private WebSocket socket;
    private volatile boolean open;
    private OnReceive onReceive;
    private OnClose onClose;

    public WebSocketConnection(String url, Map headers, OkHttpClient client) {
        this.url = url;
        this.headers = headers;
        this.client = client;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public CompletionSubject start() {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        socket = client.newWebSocket(request.build(), this);
        return started;
    }

    @Override
    public CompletionSubject stop() {
        if (socket != null) {
            socket.close(1000, "HubConnection stopped.");
        } else {
            closed.onComplete();
        }
        return closed;
    }

    @Override
    public void send(ByteBuffer message) {
        socket.send(ByteString.of(message));
    }

    @Override
    public void setOnReceive(OnReceive callback) {
        onReceive = callback;
    }

    @Override
    public void setOnClose(OnClose callback) {
        onClose = callback;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        open = true;
        started.onComplete();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (onReceive != null) {
            onReceive.onReceive(ByteString.encodeUtf8(text).asByteBuffer());
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (onReceive != null) {
            onReceive.onReceive(bytes.asByteBuffer());
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        open = false;
        closed.onComplete();
        if (onClose != null) {
            onClose.onClose(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        boolean wasOpen = open;
        open = false;
        started.onError(t);
        closed.onComplete();
        if (wasOpen && onClose != null) {
            onClose.onClose(1006, t.getMessage());
        }
    }
}
