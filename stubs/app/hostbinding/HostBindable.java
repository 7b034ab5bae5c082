// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementers
// app.subscriber.SubscriberGroup and SubscriberNode, which override no member of it.
package app.hostbinding;

/**
 * A plugin part that the engine can attach to and detach from a host.
 */
public interface HostBindable {
}
