// Stand-in for the Flutter embedding's message-channel handler (io.flutter, not served by any registry),
// written from its implementer app.provisioning.HostApiDispatcher.
package messaging;

import geofence.GeofenceRequestFactory;

/**
 * Receives each decoded message sent on a channel; the answer goes back through the reply.
 */
public interface MessageHandler {
    void handleMessage(Object message, GeofenceRequestFactory reply);
}
