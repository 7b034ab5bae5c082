/*
 * Receives device socket callbacks during the Wi-Fi connection step and forwards them to the
 * ConnectToWifiLogic it was built with. A network-list message replaces the logic's stored list
 * with the filtered networks, then signals success to the logic's discovery callback. A disconnect
 * or a failed send is reported to that same callback as an error. The callback is read from the
 * logic's field on every event, so it may be unset and is null-checked each time.
 */
package com.honeywell.granite.framework.diy.common.connecttowifi.domain;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;

import socket.SocketError;

import java.util.ArrayList;

import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.NetworkListPayload;

import logging.Logger2;

import wifi.WifiStateEvent;

public final class CloudSocketListener implements DeviceListener {

    final ConnectToWifiLogic connectToWifiLogic;

    public CloudSocketListener(ConnectToWifiLogic connectToWifiLogic) {
        this.connectToWifiLogic = connectToWifiLogic;
    }

    @Override
    public void onMessageReceived(Message2 message) {
        Logger2.info("[DIYREG-CloudConnection]", "Callback -> Device message received");

        if (message instanceof NetworkListPayload) {
            Logger2.debug("[DIYREG-CloudConnection]", "AvailableNetworksResponse:");
            NetworkListPayload availableNetworksResponse = (NetworkListPayload) message;

            // A new empty list is set before filling, so networks from an earlier response never
            // pile up; until the first response, the logic's list stays null.
            connectToWifiLogic.setDeviceNetworkList(new ArrayList<>());
            connectToWifiLogic.getDeviceNetworkList().addAll(connectToWifiLogic.filterConfiguredNetworks(availableNetworksResponse.getNetworkList()));

            // The first count is the raw device list and the second is after filtering, so a gap
            // between them shows how many networks the filter dropped.
            Logger2.info("[DIYREG-CloudConnection]", "Count of device networks: " + availableNetworksResponse.getNetworkList().size());
            Logger2.info("[DIYREG-CloudConnection]", "Count of filtered networks: " + connectToWifiLogic.getDeviceNetworkList().size());

            if (null != connectToWifiLogic.mDiyWifiDiscoveryCallback) {
                connectToWifiLogic.mDiyWifiDiscoveryCallback.onStatWifiConnectSuccess();
            }
        }
    }

    @Override
    public void onNetworkChange(WifiStateEvent event) {
        Logger2.info("[DIYREG-CloudConnection]", "Network change event received: " + event.name());
    }

    @Override
    public void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        connectToWifiLogic.onRemoteConfigReceived(remoteConfiguration);
    }

    @Override
    public void onDeviceStatus(ConnectionState2 connectionState) {
        // Only the Disconnected state is acted on; any other connection state is ignored here.
        if (ConnectionState2.Disconnected == connectionState) {
            Logger2.error("[DIYREG-CloudConnection]", "Socket communication failure, Reason: " + connectionState.name());

            if (null != connectToWifiLogic.mDiyWifiDiscoveryCallback) {
                // Every disconnect is reported with the fixed NACK_MESSAGE_RECEIVED error,
                // whatever caused it.
                connectToWifiLogic.mDiyWifiDiscoveryCallback.onSocketError(SocketError.NACK_MESSAGE_RECEIVED);
            }
        }
    }

    @Override
    public void onDataSendFailed(SocketError status) {
        Logger2.error("[DIYREG-CloudConnection]", "Data send failure due to socket error: " + status);

        // A send failure goes to onWifiConnectFailure rather than onSocketError, so the callback
        // sees it as a failed connection.
        if (null != connectToWifiLogic.mDiyWifiDiscoveryCallback) {
            connectToWifiLogic.mDiyWifiDiscoveryCallback.onWifiConnectFailure();
        }
    }
}
