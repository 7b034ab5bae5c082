/*
 * Wi-Fi password step that adds device-session callbacks on top of the base password screen. A
 * disconnected session or a failed send both replace the detail pane with the reconnect screen.
 * Incoming messages, network changes and remote configuration are only logged.
 */
package app.diy.wifi2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.diy.pairing2.EvrilixReconnectFragment
import com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment as BaseDiyWifiPasswordFragment
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import diy.device.session.DeviceListener
import diy.device.session.ConnectionState2
import diy.device.session.Message2
import logging.Logger
import socket.SocketError
import wifi.WifiStateEvent

class DiyEvrilixWifiPasswordFragment : BaseDiyWifiPasswordFragment(), DeviceListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base class builds the whole view; this override only adds a log line.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        Logger.info("[DIYREG-CloudConnection]", "Screen -> Connect, Enter your Wi-Fi password")
        return view
    }

    override fun onDeviceStatus(state: ConnectionState2) {
        // Only Disconnected navigates away; every other connection state is ignored.
        when (state) {
            ConnectionState2.Disconnected -> {
                Logger.error("[DIYREG-CloudConnection]", "Socket communication failure, Reason: ${state.name}")
                Logger.info("[DIYREG-Configure]", "Callback -> onBleDisconnect")
                (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
            }

            else -> Unit
        }
    }

    /**
     * A failed send is treated like a disconnect and leads to the same reconnect screen.
     */
    override fun onDataSendFailed(error: SocketError) {
        Logger.error("[DIYREG-CloudConnection]", "Data send failure due to socket error: $error")

        Logger.info("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    /**
     * Device messages are logged but not acted on in this step.
     */
    override fun onMessageReceived(message: Message2) {
        Logger.info("[DIYREG-Configure]", "Callback -> Device message received")

    }

    override fun onNetworkChange(networkStatus: WifiStateEvent) {
        Logger.info("[DIYREG-CloudConnection]", "Network change event received: ${networkStatus.name}")
    }

    override fun onRemoteConfiguration(remoteConfiguration: RemoteConfiguration) {
        Logger.info("[DIYREG-CloudConnection]", "Callback -> onRemoteConfiguration")
    }
}
