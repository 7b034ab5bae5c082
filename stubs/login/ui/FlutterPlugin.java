// Stand-in for the Flutter plugin side (io.flutter, not served), written from its callers:
// network/CheckCommandHandler, network/NetworkStateReceiver, device/flutter/FlutterDeviceBridge and BrileTorLogic.
// It holds the engine's messenger as it is handed over and reads the network state from Android; no Flutter
// engine is behind it.
package login.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The plugin as the app's handlers see it: the messenger that pigeon calls go over, the system
 * connectivity service, and the current network state.
 */
public class FlutterPlugin {
    /** The messenger of the Flutter engine; callers cast it to the messenger type they send on. */
    public final Object messenger;

    /** The system ConnectivityManager. */
    public final Object service;

    public FlutterPlugin(Context context, Object messenger) {
        this.messenger = messenger;
        this.service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The kind of the active network: "wifi", "ethernet", "vpn", "mobile", "bluetooth", "other",
     * or "none" when there is no active network.
     */
    public String getState() {
        ConnectivityManager manager = (ConnectivityManager) service;
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "other";
    }
}
