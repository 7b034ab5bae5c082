/*
 * Tracks reachability in two ways: a static check reports whether the current network state is
 * Wi-Fi with internet, and the shared listener republishes each internet status change on the
 * event bus as a PostReachabilityModel.
 */
package network.reachability;

import app.context.AppContext;

import com.honeywell.granite.framework.model.reachability.PostReachabilityModel;

import connectivity.ConnectivityMonitor;

import events.EventBus;

import app.features.FeatureFlags;

import logging.Logger2;

import app.network3.InternetStatus;
import app.network3.InternetStatusListener;
import app.network3.NetworkState;

public final class NetworkStatusListener extends ConnectivityMonitor implements
        InternetStatusListener {
    public static final NetworkStatusListener INSTANCE = new
            NetworkStatusListener();
    private static final String TAG = "a";

    public static boolean isWifiInternetConnected() {
        NetworkState networkState = ConnectivityMonitor.getNetworkState(AppContext.INSTANCE.getContext());

        // The state is logged on every call, before the comparison.
        FeatureFlags.log(TAG, networkState.toString());

        // Only WIFI_INTERNET yields true; every other NetworkState yields false.
        if (networkState == NetworkState.WIFI_INTERNET) {
            return true;

        } else {

            return false;

        }
    }


    @Override
    public final void onInternetStatusChanged(
            final InternetStatus status) {
        Logger2.debug(TAG, "onNetworkChange() InternetStatus : " +
                status);
        // The status is wrapped in a PostReachabilityModel before it is posted.
        EventBus.INSTANCE.post(new PostReachabilityModel(status));
    }

}
