package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): how much a
 * client log line matters, from the most to the least important.
 */
public enum LogLevel {
    Critical,
    Information,
    Verbose
}
