// Stand-in for the Flutter embedding's message-channel reply (io.flutter, not served by any registry),
// written from app.provisioning.HostApiDispatcher, which answers each message through it.
package geofence;

/**
 * Sends the answer to one channel message back to the sender.
 */
public interface GeofenceRequestFactory {
    void reply(Object reply);
}
