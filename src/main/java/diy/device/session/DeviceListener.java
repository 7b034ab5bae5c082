/*
 * Callbacks through which a device session reports send failures, connection state changes,
 * incoming messages, network changes and remote configuration.
 */
package diy.device.session;

import socket.SocketError;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;

import wifi.WifiStateEvent;

public interface DeviceListener {
    void onDataSendFailed(SocketError socketError);

    void onDeviceStatus(ConnectionState2 connectionState);

    void onMessageReceived(Message2 message2);

    void onNetworkChange(WifiStateEvent wifiStateEvent);

    void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration);
}
