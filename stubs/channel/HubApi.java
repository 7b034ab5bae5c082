// Stand-in for the Flutter pigeon stream handler of the network state channel (Flutter embedding, not served by
// any registry), written from network/NetworkStateReceiver, which implements it.
package channel;

/**
 * The Flutter side subscribes with a listener and later cancels; the handler pushes each network state to it.
 */
public interface HubApi {
    void startListening(Object arguments, NetworkListener listener);

    void stopListening();
}
