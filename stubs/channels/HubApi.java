// Stand-in for the Flutter event channel's stream handler (Flutter embedding, not served by any registry),
// written from app/geo/ComponentHost, which implements it for the position stream.
package channels;

/**
 * Starts a stream when a listener subscribes and stops it when the listener cancels.
 */
public interface HubApi {
    void onListen(Object arguments, EventSink events);

    void onCancel();
}
