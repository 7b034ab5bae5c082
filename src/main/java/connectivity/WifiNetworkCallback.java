package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

import app.wifi.WifiConnector;
import app.wifi.model.WifiEvent;
import network.NetworkStateReceiver;

/**
 * Project class under a shrunk name: the network callback of the screens that watch the phone's
 * connection; its kind picks the screen.
 * <ul>
 *   <li>1: WifiConnector's request for a device's Wi-Fi (API 30 and up): once the network is up the
 *       app's traffic is bound to it and the reachability manager is told it is connected; when no
 *       such network can be had, or it is lost, it is told so.</li>
 *   <li>3: NetworkStateReceiver (the Flutter side's network state): each change of the default
 *       network hands the new state to its listener on the main thread, as a broadcast does.</li>
 * </ul>
 */
public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final Object target;

    public WifiNetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (kind) {
            case 1: {
                WifiConnector connector = (WifiConnector) target;
                if (connector.connectivityManager != null) {
                    connector.connectivityManager.bindProcessToNetwork(network);
                }
                connector.reachability.onWifiNetworkChange(WifiEvent.Connected, connector.networkInfo);
                return;
            }
            case 3:
                postState();
                return;
            default:
                return;
        }
    }

    @Override
    public void onUnavailable() {
        if (kind == 1) {
            WifiConnector connector = (WifiConnector) target;
            connector.reachability.onWifiNetworkError(WifiEvent.ConnectionFailed, connector.networkInfo);
        }
    }

    @Override
    public void onLost(Network network) {
        switch (kind) {
            case 1: {
                WifiConnector connector = (WifiConnector) target;
                if (connector.connectivityManager != null) {
                    connector.connectivityManager.bindProcessToNetwork(null);
                }
                connector.reachability.onWifiNetworkChange(WifiEvent.DisConnected, connector.networkInfo);
                return;
            }
            case 3:
                postState();
                return;
            default:
                return;
        }
    }

    private void postState() {
        NetworkStateReceiver receiver = (NetworkStateReceiver) target;
        receiver.mainHandler.post(() -> {
            if (receiver.listener != null) {
                receiver.listener.onChanged(receiver.context.getState());
            }
        });
    }
}
