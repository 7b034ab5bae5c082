// Stand-in for the Flutter embedding's channel reply (io.flutter, not served), written from its implementer
// app.provisioning.IndexedResultCallback and the BasicMessageChannel that calls it.
package messaging;

/**
 * Gets the decoded reply to a message sent on a channel; null when the other side sent none.
 */
public interface MessageCallback {
    void onResult(Object obj);
}
