/*
 * Tracks whether the device joins the home Wi-Fi network the user chose after credentials are
 * sent, and reports the result to view as a ProvisionResultCode. A DisconnectPayload starts a
 * 60-second timer. A DeviceStatus reporting verified credentials cancels that timer and requests
 * the radio module status. The WifiSsidPayload reply is then compared with the user's selected
 * SSID. A match sets homeWifiConnected and reports success, while failure flags, a mismatch or the
 * timer firing report failure. timedOut and homeWifiConnected are shared between these handlers
 * and decide whether late messages are still acted on.
 */
package app.diy.wifi

import events.DiyEventType
import android.text.TextUtils
import app.diy.wifi2.DiyEvrilixWifiConnectFragment
import app.provision.status.ProvisionResultCode
import app.wifi.model.WifiNetwork
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic as DiySocketCommunicationLogic
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.DeviceStatus
import diy.device.session.DisconnectPayload
import diy.device.session.Message2
import diy.device.session.WifiSsidPayload
import logging.Logger2
import socket.SocketError
import calbero.SocketListener
import wifi.WifiStateEvent

class DiyWifiConnectLogic(diysection: DiySection?) : DiyStepLogic(diysection), DeviceListener {
    /**
     * Receives every result and socket failure; each report is skipped while this is null.
     */
    var view: SocketListener? = null
    /**
     * Set when the timer fires and cleared only when a new DisconnectPayload restarts the wait, so
     * results arriving after expiry are ignored.
     */
    var timedOut = false
    /**
     * Becomes true only when the reported SSID matches the user's network, and it gates
     * notifyHomeWifiConnected.
     */
    var homeWifiConnected = false
    /**
     * Fires after 60000 ms unless cancelled with the same "wifiCredentialVerified" tag. It posts
     * the failure before setting timedOut, so the timedOut check in postWifiResult does not
     * suppress this report.
     */
    val timeoutTimer = DelayedTaskScheduler(
        HandlerCompleteListener {
            Logger2.log(
                "DiyEvrilixWifiConnectViewLogic",
                "timeout timer received.. wifiCx is not verified by remote host "
            )
            postWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
            timedOut = true
        })

    /**
     * Reports success and logs a WI_FI_DONE event only after the SSID check has set
     * homeWifiConnected. A deviceConnectedToHomeRouter status that arrives before the SSID reply
     * is ignored.
     */
    fun notifyHomeWifiConnected() {
        if (!homeWifiConnected) {
            Logger2.log(
                "DiyEvrilixWifiConnectViewLogic",
                "deviceConnectedToHomeRouter ignored as  0X0B command response in pending"
            )
            return
        }
        Logger2.log(
            "DiyEvrilixWifiConnectViewLogic",
            "device Connected To Home Router async msg received"
        )
        val communicationLogic: DiySocketCommunicationLogic =
            DiySetupState.mSharedInstance.getCommunicationLogic()
        communicationLogic.sendDiyEventLog(DiyEventType.WI_FI_DONE)
        if (view != null) {
            view!!.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS)
        }
    }

    /**
     * After the timer has expired, later results are dropped. Otherwise the pending timer is
     * cancelled before reporting, so it cannot follow up with a second, failure report.
     */
    fun postWifiResult(res: ProvisionResultCode?) {
        if (timedOut) {
            Logger2.log(
                "DiyEvrilixWifiConnectViewLogic",
                "wifi credential invalid came after timeout of :60 Sec"
            )
            return
        }
        timeoutTimer?.cancel("wifiCredentialVerified")
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "wifi credential invalid move back to wifi list")
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "lRadioModuleStatus.getSSId() is empty")
        if (view != null) {
            view!!.onSocketData(res)
        }
    }

    override fun onStart() {
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "onStart called")
        DiySetupState.mSharedInstance.getCommunicationLogic()
            .setDiySocketCommunicationListener(this)
        // This object is registered as the listener before the base class start runs.
        super.onStart()
    }

    override fun getUIFragment(): DiyStepFragment {
        return DiyEvrilixWifiConnectFragment()
    }

    override fun onMessageReceived(message: Message2?) {
        Logger2.logEvent("DiyEvrilixWifiConnectViewLogic", "onMessageReceived")
        // Message types not matched here are only logged.
        when (message) {
            is DisconnectPayload -> {
                // Clearing timedOut lets a new attempt report results even if an earlier attempt
                // expired.
                timedOut = false
                Logger2.log(
                    "DiyEvrilixWifiConnectViewLogic",
                    "NetworkCredentialsReceived hence wait for wifi credential verification"
                )
                timeoutTimer?.schedule(60000, "wifiCredentialVerified")
            }

            is DeviceStatus -> {
                // The flags are checked in this order and only the first true one is handled, so a
                // status that is both verified and invalid counts as verified.
                if (message.wifiCredentialVerified()) {
                    if (timedOut) {
                        Logger2.log(
                            "DiyEvrilixWifiConnectViewLogic",
                            "wifi credential verified came after timeout of :60 Sec"
                        )
                        return
                    }
                    // Verification alone is not success; success waits for the SSID reply
                    // requested next.
                    timeoutTimer
                        ?.cancel("wifiCredentialVerified")
                    Logger2.log(
                        "DiyEvrilixWifiConnectViewLogic",
                        "wifi credential verified hence sending the radio module status request"
                    )
                    DiySetupState.mSharedInstance.getCommunicationLogic()
                        .sendRadioModuleStatusRequest()
                } else if (message.wifiCredentialInvalid()) {
                    postWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE)
                } else if (message.unspecifiedError()) {
                    postWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
                } else if (message.wifiNotAvailable()) {
                    postWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE)
                } else if (message.wifiPasswordInvalid()) {
                    postWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID)
                } else if (message.deviceConnectedToHomeRouter()) {
                    notifyHomeWifiConnected()
                }
            }

            is WifiSsidPayload -> {
                val radioModuleStatus: WifiSsidPayload = message
                Logger2.log(
                    "DiyEvrilixWifiConnectViewLogic",
                    "RadioModuleStatus received, evrilix connected to SSId = " + radioModuleStatus.ssid
                )
                val lWifiNetwork = WifiNetwork()
                lWifiNetwork.ssid = radioModuleStatus.ssid
                // The check assumes a user-selected network is set. For example, if the user
                // picked "Home" and the device reports "Home", success follows; if it reports ""
                // or "Guest", a network failure is sent.
                if (!TextUtils.isEmpty(lWifiNetwork.ssid) && DiySetupState
                        .mSharedInstance.mUserSelectedHomeNetwork!!.ssid == lWifiNetwork.ssid
                ) {
                    homeWifiConnected = true
                    Logger2.log(
                        "DiyEvrilixWifiConnectViewLogic",
                        "evrilix connected to : " + lWifiNetwork.ssid + " send wifi configuration done"
                    )
                    notifyHomeWifiConnected()
                } else {
                    val res = ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE
                    Logger2.log("DiyEvrilixWifiConnectViewLogic", "lRadioModuleStatus.getSSId() is empty")
                    if (view != null) {
                        view!!.onSocketData(res)
                    }
                }
            }
        }
    }

    override fun onRemoteConfiguration(configuration: RemoteConfiguration?) {
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "onRemoteConfiguration")
        if (configuration == null || view == null) {
            Logger2.log("DiyEvrilixWifiConnectViewLogic", "null data")
        } else if (configuration.isResponseInstanceOf(ResponseDiyConfigStatus::class.java)) {
            // Only the first entry of cfg is read.
            val configStatus: ResponseDiyConfigStatus = configuration.cfg[0] as ResponseDiyConfigStatus
            val configStatusHelper: ConfigStatus = ConfigStatus(configStatus.getModule())
            // Success is reported straight from the device's config status, without the
            // homeWifiConnected or timedOut checks used on the other paths.
            if (configStatusHelper.isWifiConfigDone || configStatusHelper.isReConfigDone) {
                val communicationLogic: DiySocketCommunicationLogic =
                    DiySetupState.mSharedInstance.getCommunicationLogic()
                communicationLogic.sendDiyEventLog(DiyEventType.WI_FI_DONE)
                if (view != null) {
                    view!!.onSocketData(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS)
                }
            }
        }
    }

    override fun onDeviceStatus(state: ConnectionState2) {
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "onDeviceStatus $state")
        // On disconnect the timer is cancelled so no failure fires later, the view is told, and
        // the listener is detached.
        if (state == ConnectionState2.Disconnected) {
            timeoutTimer?.cancel("wifiCredentialVerified")
            if (view != null) {
                view!!.onSocketConnectionFailed()
            }
            val communicationLogic: DiySocketCommunicationLogic? =
                DiySetupState.mSharedInstance.getCommunicationLogic()
            communicationLogic?.removeListener()
        }
    }

    override fun onDataSendFailed(se: SocketError?) {
        Logger2.log("DiyEvrilixWifiConnectViewLogic", "onDataSendFailed")
        // The listener is removed only when a view exists to receive the error.
        if (view != null) {
            view!!.onSocketError(se)
            val communicationLogic: DiySocketCommunicationLogic? =
                DiySetupState.mSharedInstance.getCommunicationLogic()
            communicationLogic?.removeListener()
        }
    }

    /**
     * Network changes are ignored by this step.
     */
    override fun onNetworkChange(se: WifiStateEvent?) {
    }
}
