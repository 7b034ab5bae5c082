// Stand-in for a Firebase sessions callback type (firebase-sessions, not served at the pom's Firebase versions), written
// from app/location2/MultiCallbackHandler, which implements it; no member is called through it.
package sessions;

public interface MessageHandler {
}
