package result

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.Message2
import logging.Logger2
import socket.SocketError
import wifi.WifiStateEvent

/**
 * A DIY step screen that takes the device socket's events (the DeviceListener that
 * setDiySocketCommunicationListener is handed). The step's logic acts on them; a screen that
 * implements this only records them in the log unless it overrides one.
 */
interface DiySocketCommunicationListener : DeviceListener {

    override fun onDataSendFailed(socketError: SocketError?) {
        Logger2.debug(TAG, "onDataSendFailed $socketError")
    }

    override fun onDeviceStatus(connectionState: ConnectionState2?) {
        Logger2.debug(TAG, "onDeviceStatus $connectionState")
    }

    override fun onMessageReceived(message2: Message2?) {
        Logger2.debug(TAG, "onMessageReceived")
    }

    override fun onNetworkChange(wifiStateEvent: WifiStateEvent?) {
        Logger2.debug(TAG, "onNetworkChange $wifiStateEvent")
    }

    override fun onRemoteConfiguration(remoteConfiguration: RemoteConfiguration?) {
        Logger2.debug(TAG, "onRemoteConfiguration")
    }

    companion object {
        const val TAG = "DiySocketCommunicationListener"
    }
}
