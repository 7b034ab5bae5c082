package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.network3.NetworkState;

/**
 * Base of the app's network status listeners. getNetworkState reads the current state of the
 * active network: none is NO_WIFI; one that has the internet capability (validated or not, as
 * NetworkStateCallback judges it) is WIFI_INTERNET; any other is WIFI_NO_INTERNET.
 */
public abstract class ConnectivityMonitor {

    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager != null ? manager.getActiveNetwork() : null;
        if (network == null) {
            return NetworkState.NO_WIFI;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NetworkState.WIFI_INTERNET;
        }
        return NetworkState.WIFI_NO_INTERNET;
    }
}
