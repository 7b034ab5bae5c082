package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): the result of
 * an asynchronous client operation; get() waits for it.
 */
public class SignalRFuture<V> extends CompletableFuture<V> {
}
