// Stand-in for the Flutter pigeon event sink of the network state channel (Flutter embedding, not served by any
// registry), written from its callers: network/NetworkStateReceiver and connectivity/WifiNetworkCallback.
package channel;

/**
 * Receives each new network state ("wifi", "mobile", "none"...) that the handler pushes.
 */
public interface NetworkListener {
    void onChanged(String state);
}
