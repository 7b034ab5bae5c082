// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementers
// app.subscriber.SubscriberGroup and SubscriberNode: only the member they override.
package app.hostaware;

import app.geo.ComponentHost;

/**
 * A plugin part that is told the host it runs in (the engine binding: context and messenger).
 */
public interface HostAware {
    void setHost(ComponentHost host);
}
