/*
 * Drives the Wi-Fi configuration step by recording the outcome the UI asks for (cancel, done or
 * skip) in configStatus and sending the matching status message over the shared communication
 * logic. When the device answers with a config-status response reporting skip, done or cancel, the
 * recorded outcome is passed through timeoutTimer with zero delay. onHandlerUtilitComplete then
 * turns the outcome's name back into the enum and acts on callback. A Disconnected device state
 * takes the same route with ON_BLE_DISCONNECT. onStart must run first, since it creates
 * timeoutTimer and registers this object as the socket listener; before that, sendCallback does
 * nothing.
 */
package app.diy.wifi

import app.setup.analytics.CloudConnectionAnalytics
import app.diy.wifi2.DiyStatWifiConfigFragment
import app.ui.progress.ProgressDialogs
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus
import wifisetup2.ConfigResult as CaspianConfigurationFragment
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
import diy.device.session.Message2
import app.diy3.JsonUtils
import logging.Logger2
import socket.SocketError
import wifi.WifiStateEvent

/**
 * DIY Configuration Logic
 */
open class DiyConfigLogic(section: DiySection?) : DiyStepLogic(section), HandlerCompleteListener,
    DeviceListener {
    /**
     * Created in onStart with this object as the completion listener; while it is still null,
     * every scheduled callback is dropped by the safe call.
     */
    var timeoutTimer: DelayedTaskScheduler? = null

    //DIY cancel|skip|done|BLE disconnect callback.
    var callback: DiyFragmentCallback? = null
    /**
     * Outcome last requested by the UI; this value, not the module state the device reports,
     * decides what onHandlerUtilitComplete does once the device confirms.
     */
    var configStatus: CaspianConfigurationFragment? = null
    /**
     * Set when a Disconnected state arrives and never cleared in this class.
     */
    var bleDisconnected = false

    final override fun onStart() {
        timeoutTimer = DelayedTaskScheduler(this)
        val communicationLogic: DiySocketCommunicationLogic =
            DiySetupState.mSharedInstance.getCommunicationLogic()
        communicationLogic.setDiySocketCommunicationListener(this)
    }

    /**
     * Schedules the status's enum name as the task tag with a 0 ms delay, so the work runs later
     * in onHandlerUtilitComplete instead of inside the listener callback that triggered it.
     */
    fun sendCallback(status: CaspianConfigurationFragment?) {
        JsonUtils.appendAndLog(StringBuilder("sendCallback "), status?.name)
        timeoutTimer?.schedule(0, status?.name)
    }

    /**
     * The outcome is recorded before the message is sent so that the device's reply, which may
     * arrive at any time after, is matched to it.
     */
    open fun cancelDiyConfig() {
        configStatus = CaspianConfigurationFragment.DIY_CANCELLED_CONFIG
        val communicationLogic: DiySocketCommunicationLogic =
            DiySetupState.mSharedInstance.getCommunicationLogic()
        communicationLogic.sendDiyConfigStatusDiyCancelled()
    }

    /**
     * Same pattern as cancelDiyConfig: record WIFI_DONE_CONFIG first, then send the done status.
     */
    open fun completeWifiConfig() {
        configStatus = CaspianConfigurationFragment.WIFI_DONE_CONFIG
        val communicationLogic: DiySocketCommunicationLogic =
            DiySetupState.mSharedInstance.getCommunicationLogic()
        communicationLogic.sendDiyConfigStatusWifiDone()
    }

    override fun getUIFragment(): DiyStepFragment? {
        return DiyStatWifiConfigFragment()
    }

    final override fun onMessageReceived(message: Message2) {
        Logger2.logMessage("onMessageReceived : $message")
    }

    final override fun onRemoteConfiguration(configuration: RemoteConfiguration?) {
        Logger2.logMessage("onRemoteConfiguration")
        // Without a callback nothing could receive the outcome, so the reply is only logged and
        // dropped.
        if (configuration == null || callback == null) {
            Logger2.logMessage("null data")
        } else {
            if (configuration.isResponseInstanceOf(ResponseDiyConfigStatus::class.java)) {
                val configStatus: ResponseDiyConfigStatus =
                    configuration.cfg[0] as ResponseDiyConfigStatus
                val configStatusHelper = ConfigStatus(configStatus.getModule())
                // Any of the three states delivers the locally recorded outcome. For example,
                // after skipWifiConfig, a device reply reporting done still delivers
                // WIFI_SKIP_CONFIG.
                if (configStatusHelper.isWifiSkip || configStatusHelper.isWifiConfigDone || configStatusHelper.isDiyCanceled) {
                    sendCallback(this.configStatus)
                }
            }
        }
    }

    /**
     * Same pattern as the other requests: record WIFI_SKIP_CONFIG first, then send the skip
     * status.
     */
    open fun skipWifiConfig() {
        configStatus = CaspianConfigurationFragment.WIFI_SKIP_CONFIG
        val communicationLogic: DiySocketCommunicationLogic =
            DiySetupState.mSharedInstance.getCommunicationLogic()
        communicationLogic.sendDiyConfigStatusWifiSkip()
    }

    final override fun onDataSendFailed(error: SocketError) {
        Logger2.logMessage("onDataSendFailed SocketError : $error")
    }

    final override fun onNetworkChange(networkStatus: WifiStateEvent) {
    }

    final override fun onDeviceStatus(state: ConnectionState2) {
        Logger2.logMessage("onDeviceStatus SocketState : $state")
        // Only Disconnected is acted on; other connection states are just logged.
        if (ConnectionState2.Disconnected == state) {
            bleDisconnected = true
            sendCallback(CaspianConfigurationFragment.ON_BLE_DISCONNECT)
        }
    }

    open fun onUiReady() {}

    /**
     * Receives the tag given to schedule. valueOf needs it to be an exact constant name, which
     * sendCallback supplies through name.
     */
    final override fun onHandlerUtilitComplete(tag: String) {
        if (callback == null) {
            Logger2.logMessage("callback null data")
            return
        }
        val status = CaspianConfigurationFragment.valueOf(tag)
        Logger2.logMessage("onHandlerUtilitComplete callback :  $status")

        // Done and skip run the same steps: dismiss progress, mark Wi-Fi setup false and record
        // completion in analytics, then move to the next screen. Cancel only clears configuration
        // data, and any other value is ignored.
        when (status) {
            CaspianConfigurationFragment.DIY_CANCELLED_CONFIG -> {
                val diyCancelCallback = callback as DiyStatWifiConfigFragment?
                diyCancelCallback?.clearConfigurationData()
            }

            CaspianConfigurationFragment.WIFI_DONE_CONFIG -> {
                val wifiSucessCallback = callback as DiyStatWifiConfigFragment?
                if (wifiSucessCallback != null) {
                    Logger2.logEvent("[DIYREG-CloudConnection]", "Callback -> onWifiDoneConfigSuccess")
                    ProgressDialogs.dismiss()
                    CloudConnectionAnalytics.getInstance().setWifiSetup(false)
                    CloudConnectionAnalytics.getInstance().recordCompletion()
                    Logger2.logEvent(
                        "[DIYREG-CloudConnection]",
                        "Action -> Auto Next, Wi-Fi done config success"
                    )
                    wifiSucessCallback.navigateToNext()
                }
            }

            CaspianConfigurationFragment.WIFI_SKIP_CONFIG -> {
                val skipCallback = callback as DiyStatWifiConfigFragment?
                if (skipCallback != null) {
                    Logger2.logEvent("[DIYREG-CloudConnection]", "Callback -> onWifiSkipConfigSuccess")
                    ProgressDialogs.dismiss()
                    CloudConnectionAnalytics.getInstance().setWifiSetup(false)
                    CloudConnectionAnalytics.getInstance().recordCompletion()
                    Logger2.logEvent(
                        "[DIYREG-CloudConnection]",
                        "Action -> Auto Next, wifi skip config success"
                    )
                    skipCallback.navigateToNext()
                }
            }

            // The only branch that uses callback through its own interface rather than casting it
            // to the fragment type.
            CaspianConfigurationFragment.ON_BLE_DISCONNECT -> callback?.onBleDisconnect()
            else -> {}
        }
    }
}
