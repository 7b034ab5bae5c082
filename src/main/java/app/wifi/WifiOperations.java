package app.wifi;

import java.util.List;

import app.wifi.model.WifiNetwork;

/**
 * The phone's Wi-Fi as the setup flow's reachability manager drives it: whether Wi-Fi is on, the
 * saved and the current network, connecting to a network and listening for its changes.
 */
public interface WifiOperations {

    boolean isWifiEnabled();

    List getKnownNetworks();

    WifiNetwork getCurrentNetwork();

    void connect(WifiNetwork wifiNetwork);

    void registerReceiver();
}
