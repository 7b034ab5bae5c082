// Stand-in for Firebase sessions' subscriber type (firebase-sessions, not served by any registry), written from
// app/location2/MultiCallbackHandler, which collects the container's set of them; no member is called.
package sessions;

/** A component that wants to hear of app sessions. */
public interface SessionSubscriber {
}
