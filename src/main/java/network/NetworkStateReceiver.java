/*
 * Pushes state changes to a single listener. startListening stores the listener and registers a
 * WifiNetworkCallback with the ConnectivityManager kept in the FlutterPlugin's service field.
 * onReceive forwards the plugin's current state to the stored listener. stopListening unregisters
 * that callback.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import login.ui.FlutterPlugin;

import channel.NetworkListener;
import channel.HubApi;

import connectivity.WifiNetworkCallback;

public final class NetworkStateReceiver extends BroadcastReceiver implements HubApi {
    public static final int DEFAULT_TYPE = 0;

    public WifiNetworkCallback networkCallback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public NetworkListener listener;

    public final FlutterPlugin context;

    public NetworkStateReceiver(Context context, FlutterPlugin networkState) {
        this.context = networkState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before startListening has stored a listener are dropped.
        if (listener != null) {
            listener.onChanged(this.context.getState());
        }
    }

    @Override
    public void startListening(Object arg, NetworkListener listener) {
        this.listener = listener;

        // The callback is built with code 3 and this receiver.
        networkCallback = new WifiNetworkCallback(3, this);

        ConnectivityManager connMgr = (ConnectivityManager) this.context.service;

        connMgr.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void stopListening() {
        if (networkCallback != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.service;
            connMgr.unregisterNetworkCallback(networkCallback);
            // Clearing the field makes a repeated stopListening do nothing, and lets a later
            // startListening register a fresh callback.
            networkCallback = null;
        }
    }
}
