package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): receives the
 * client's log lines.
 */
public interface Logger {
    void log(String message, LogLevel level);
}
