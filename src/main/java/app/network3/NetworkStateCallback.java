/*
 * Turns system network callbacks into changes of a shared monitor's state, and notifies the
 * monitor's listeners only when that stored state actually changes. A capability change picks
 * internet or no internet through a capability check on the changed network. A lost network
 * triggers a one-packet ping, and only a failed ping moves the state to NO_WIFI. The monitor owns
 * the listener set, and this callback writes its state field directly.
 */
package app.network3;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.io.IOException;

import app.auth.AppLogger;
import app.lyric.util2.LyricUtils;
import app.features.FeatureFlags;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "zz.d";

    // --------------------------------- Variables
    public final NetworkStatusMonitor monitor;
    public final ConnectivityManager connectivityManager;

    // --------------------------------- Init
    public NetworkStateCallback(NetworkStatusMonitor monitor, final ConnectivityManager connectivityManager) {
        this.monitor = monitor;
        this.connectivityManager = connectivityManager;
    }


    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        // Debug logging goes to the app logger when one is set, and otherwise to the Android log
        // under the same tag.
        if (FeatureFlags.isDebugEnabled()) {
            AppLogger logger = FeatureFlags.appLogger;
            if (logger != null) {
                logger.d(TAG.concat(", onCapabilitiesChanged"));
            } else {
                Log.d(TAG, "onCapabilitiesChanged");
            }
        }
        // Every capability change re-checks internet access. Because of the state guard, repeated
        // results stay silent: two calls in a row that both find internet send HasInternet only
        // once.
        if (LyricUtils.hasInternetCapability(connectivityManager, network)) {
            if (monitor.state != NetworkState.WIFI_INTERNET) {
                FeatureFlags.log(TAG, "has internet");
                monitor.state = NetworkState.WIFI_INTERNET;
                NetworkStatusMonitor.notifyListeners(monitor, InternetStatus.HasInternet);
            }
        }
        else {
            // Covers both a drop from WIFI_INTERNET and a first report after NO_WIFI, and each of
            // them notifies NoInternet.
            if (monitor.state != NetworkState.WIFI_NO_INTERNET) {
                FeatureFlags.log(TAG, "Wifi connected but No internet");
                monitor.state =  NetworkState.WIFI_NO_INTERNET;
                NetworkStatusMonitor.notifyListeners(monitor, InternetStatus.NoInternet);
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        // Probe data connectivity with a single ping
        FeatureFlags.log("r7.b", "isDataAvailable()");
        Runtime runtime = Runtime.getRuntime();
        boolean dataAvailable;
        try {
            // exec starts ping as a child process, and waitFor blocks this callback thread until
            // it exits. Exit code 0 means a reply came back.
            if (runtime.exec("/system/bin/ping -c 1 8.8.8.8").waitFor() == 0) {
                dataAvailable = true;
            } else {
                dataAvailable = false;
            }
        } catch (IOException e) {
            FeatureFlags.logError("IOException in isDataAvailable", e);
            dataAvailable = false;
        } catch (InterruptedException e) {
            FeatureFlags.logError("InterruptedException in isDataAvailable", e);
            dataAvailable = false;
        }
        FeatureFlags.log("r7.b", "isDataAvailable -> " + dataAvailable);

        // No Internet and No WiFi
        if (!dataAvailable) {
            // Going from WIFI_NO_INTERNET to NO_WIFI still notifies, so listeners can get
            // NoInternet twice in a row.
            if (monitor.state != NetworkState.NO_WIFI) {
                FeatureFlags.log(TAG, "onLost -  No Network");
                monitor.state = NetworkState.NO_WIFI;
                NetworkStatusMonitor.notifyListeners(monitor, InternetStatus.NoInternet);
            }
        }
    }
}
