package microsoft.aspnet.signalr.client.hubs;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): the client side
 * of one hub; on() keeps the handler of each event name, receive() hands it the hub's event.
 */
public class HubProxy {
    public final String hubName;
    private final Map<String, SubscriptionHandler1> handlers = new HashMap<>();

    public HubProxy(String hubName) {
        this.hubName = hubName;
    }

    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> argumentType) {
        handlers.put(eventName.toLowerCase(), handler);
    }

    /** The hub pushes a message of the event: its handler gets it (none registered: dropped). */
    @SuppressWarnings("unchecked")
    public void receive(String eventName, Object message) {
        SubscriptionHandler1<Object> handler = handlers.get(eventName.toLowerCase());
        if (handler != null) {
            handler.run(message);
        }
    }
}
