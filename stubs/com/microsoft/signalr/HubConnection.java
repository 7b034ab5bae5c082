// Stand-in for the SignalR client (not served by any registry): a hub connection with no server behind it.
package com.microsoft.signalr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.geo.ConnectionState2;
import io.reactivex.rxjava3.core.Completable;

/**
 * Holds the connection state, the connection id and the handlers registered per event; start()
 * connects at once with a new id, stop() disconnects and drops the id.
 */
public final class HubConnection {

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, List<Action1<Object>>> handlers = new HashMap<>();
    private volatile ConnectionState2 state = ConnectionState2.DISCONNECTED;
    private volatile String connectionId;

    HubConnection(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public Completable start() {
        return Completable.fromAction(() -> {
            synchronized (this) {
                if (state == ConnectionState2.DISCONNECTED) {
                    state = ConnectionState2.CONNECTING;
                    connectionId = UUID.randomUUID().toString();
                    state = ConnectionState2.CONNECTED;
                }
            }
        });
    }

    public Completable stop() {
        return Completable.fromAction(() -> {
            synchronized (this) {
                state = ConnectionState2.DISCONNECTED;
                connectionId = null;
            }
        });
    }

    public ConnectionState2 getConnectionState() {
        return state;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /** Registers a handler for the hub's event of that name; each message of it is passed on. */
    @SuppressWarnings("unchecked")
    public synchronized <T> void on(String target, Action1<T> callback, Class<T> param) {
        List<Action1<Object>> list = handlers.get(target);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(target, list);
        }
        list.add(message -> callback.invoke(param.cast(message)));
    }

    /** Hands a message of the event to every handler registered for it, while connected. */
    void deliver(String target, Object message) {
        List<Action1<Object>> list;
        synchronized (this) {
            if (state != ConnectionState2.CONNECTED || handlers.get(target) == null) {
                return;
            }
            list = new ArrayList<>(handlers.get(target));
        }
        for (Action1<Object> handler : list) {
            handler.invoke(message);
        }
    }
}
