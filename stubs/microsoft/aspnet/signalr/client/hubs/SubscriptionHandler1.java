package microsoft.aspnet.signalr.client.hubs;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): handles one
 * hub event with one argument.
 */
public interface SubscriptionHandler1<E> {
    void run(E p1);
}
