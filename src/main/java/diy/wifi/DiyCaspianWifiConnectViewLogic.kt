/*
 * Drives the Wi-Fi connection step of DIY setup for a Caspian device over the BLE communication
 * logic and reports progress through a ProvisioningListener. onStart registers this object as the
 * socket listener, and device messages then follow a set order. A DisconnectPayload starts a
 * 60-second credential wait. A verified DeviceStatus asks for the radio module status. The
 * returned SSID is matched against the user's chosen network before configuration done is sent. A
 * DeviceStatusAck or a remote config status then starts the 60-second home-router wait. Flags
 * shared by the timer and the message handler make a message that arrives after its timeout be
 * dropped, because the timer has already reported the failure.
 */
package diy.wifi

import android.text.TextUtils
import app.diy.wifi4.DiyCaspianWifiConnectFragment
import app.model.DeviceType2
import app.wifi.model.WifiNetwork
import app.wifi3.ProvisioningListener
import app.wifi3.WifiProvisioningEvent
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import diy.device.session.ConnectionState2 as ConnectionState
import diy.device.session.DeviceListener
import diy.device.session.DeviceStatus
import diy.device.session.DeviceStatusAck
import diy.device.session.DisconnectPayload
import diy.device.session.Message2
import diy.device.session.WifiSsidPayload
import logging.Logger2
import socket.SocketError
import wifi.WifiStateEvent

class DiyCaspianWifiConnectViewLogic(section: DiySection): DiyStepLogic(section), DeviceListener {

    /**
     * Set by the timer when the home-router wait expires, so a later connected-to-router status is
     * dropped; cleared each time a new wait starts.
     */
    var homeRouterTimedOut = false
    /**
     * Set by the timer when the credential wait expires, so late verified or failed statuses are
     * dropped; cleared on the next DisconnectPayload.
     */
    var credentialTimedOut = false
    /**
     * Set only after the device reports the user's chosen SSID; until then a connected-to-router
     * status is ignored.
     */
    var commandPending = false
    var viewListener: ProvisioningListener? = null
    /**
     * Set on DeviceStatusAck; from then on onDeviceStatus ignores every state, including a BLE
     * disconnect.
     */
    var configurationDone = false
    // Reports a failure when an awaited device message does not arrive in time
    val timeoutTimer = DelayedTaskScheduler { token: Any? ->

        when(token) {

            "connectedToHomeRouter" ->
                {
                    Logger2.debug(TAG, "device Connected To Home Router came late after timeout and send failure")

                    // Both tokens report the same network failure; the flag set here is what makes
                    // the matching late message be ignored.
                    homeRouterTimedOut = true
                    viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
                }

            "wifiCredentialVerified" -> {
                Logger2.debug(TAG, "device wifi credential verified came late after timeout and send wifi failure")

                credentialTimedOut = true
                viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)

            }

        }
    }

    fun waitForHomeRouterConnection() {

        // When CASPIAN supports the new registration flow, success is reported at once and no
        // timer is started.
        if (DeviceType2.isNewRegSupportedDevice(DeviceType2.CASPIAN)){
            viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS)
            return
        }
        homeRouterTimedOut = false
        // 60 * 1000 = 60,000 ms; the timer fires unless a connected-to-router status cancels the
        // "connectedToHomeRouter" token first.
        timeoutTimer.schedule(60 * 1000, "connectedToHomeRouter")
        Logger2.debug(TAG, "wait for CONNECTED_HOME_ROUTER_TAG async msg")

    }

    fun handleCredentialFailure(event: WifiProvisioningEvent) {

        // The timer has already reported failure in this case, so reporting again is avoided.
        if(credentialTimedOut) {
            Logger2.debug(TAG, "wifi credential invalid came after timeout of :60 Sec")
            return
        }
        timeoutTimer.cancel("wifiCredentialVerified")
        Logger2.debug(TAG, "wifi credential invalid move back to wifi list")
        moveBackToWifiList(event)

    }



    override fun getUIFragment(): DiyStepFragment {
        return DiyCaspianWifiConnectFragment()
    }

    override fun onComplete() {
        Logger2.debug(TAG, "Oncomplete called")

        // The BLE listener is removed before the step finishes, so no further device messages
        // reach this object.
        DiySetupState.mSharedInstance.getBleCommLogic()?.removeListener()
        super.onComplete()
    }


    override fun onDataSendFailed(error: SocketError?) {
        Logger2.debug(TAG, "onDataSendFailed")

        // The removal runs only when viewListener is set and onSocketError returns a non-null
        // result.
        viewListener?.onSocketError(error)?.run {
            DiySetupState.mSharedInstance.getBleCommLogic()?.removeListener()
        }
    }

    override fun onDeviceStatus(state: ConnectionState) {

        Logger2.debug(TAG, "onDeviceStatus $state")
        if(configurationDone){
            Logger2.info("[DIYREG-CloudConnection]"," once the Configuration Done Received device will disconnect the BLE ignore the state.")
            return
        }
        // A disconnect before configuration done cancels the credential wait and reports the
        // connection failure.
        if(state == ConnectionState.Disconnected) {
            timeoutTimer.cancel("wifiCredentialVerified")
            viewListener?.onSocketConnectionFailed()
            DiySetupState.mSharedInstance.getBleCommLogic()?.removeListener()

        }
    }

    override fun onMessageReceived(msg: Message2?) {

        Logger2.info(TAG, "onMessageReceived")

        // The credentials have reached the device; the flag is reset so that the new wait can
        // either fire or be cancelled.
        if (msg is DisconnectPayload) {
            credentialTimedOut = false
            Logger2.debug(TAG, "NetworkCredentialsReceived hence wait for wifi credential verification")
            timeoutTimer.schedule(60 * 1000, "wifiCredentialVerified")


        } else if (msg is DeviceStatus) {

            val deviceWifiStatusMessage = msg as DeviceStatus
            // The status checks run in this order, and only the first predicate that holds is
            // acted on.
            if (deviceWifiStatusMessage.wifiCredentialVerified()) {

                if (credentialTimedOut) {
                    Logger2.debug(TAG, "wifi credential verified came after timeout of :60 Sec")
                    return
                }

                timeoutTimer.cancel("wifiCredentialVerified")

                Logger2.debug(TAG, "wifi credential verified hence sending the radio module status request")
                // The reply arrives as a WifiSsidPayload, which is handled further down.
                DiySetupState.mSharedInstance.getBleCommLogic().sendRadioModuleStatusRequest()


            }  else if (deviceWifiStatusMessage.wifiCredentialInvalid()) {

                handleCredentialFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE)

            } else if (deviceWifiStatusMessage.unspecifiedError()) {

                handleCredentialFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)

            } else if (deviceWifiStatusMessage.wifiNotAvailable()) {

                handleCredentialFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE)

            } else if (deviceWifiStatusMessage.wifiPasswordInvalid()) {

                handleCredentialFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID)

            } else if (deviceWifiStatusMessage.deviceConnectedToHomeRouter()) {

                if(homeRouterTimedOut) {

                    Logger2.debug(TAG, "device Connected To Home Router came after timeout of :60 Sec")
                    return
                }

                // This blocks the success report until a matching SSID has led to configuration
                // done being sent.
                if(!commandPending){

                    Logger2.debug(TAG, "deviceConnectedToHomeRouter ignored as 0X0B command response in pending")
                    return
                }

                timeoutTimer.cancel("connectedToHomeRouter")

                Logger2.debug(TAG, "device Connected To Home Router async msg received")
                viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS)

            }

        } else if (msg is WifiSsidPayload) {
            val radioModuleStatus = msg as WifiSsidPayload
            Logger2.debug(TAG, "RadioModuleStatus received, Caspian connected to SSId = " + radioModuleStatus.getSsid())

            val lNetwork = WifiNetwork()
            lNetwork.setSSID(radioModuleStatus.getSsid())

            // For example, if the user chose "HomeNet" and the device reports "HomeNet",
            // configuration done is sent. An empty SSID, "Guest", or no user selection (null never
            // equals a non-empty SSID) leads back to the list with a network failure.
            if (TextUtils.isEmpty(lNetwork.getSSID()) == false &&
                DiySetupState.mSharedInstance.mUserSelectedHomeNetwork?.getSSID() == lNetwork.getSSID()) {

                commandPending = true
                Logger2.debug(TAG, "caspian connected to : ${lNetwork.getSSID()} send wifi configuration done")
                // Kept false until the DeviceStatusAck, so a disconnect in the meantime is still
                // reported.
                configurationDone = false
                DiySetupState.mSharedInstance.getBleCommLogic().sendWifiConfigurationDone()

            } else {

                moveBackToWifiList(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
            }
        }else if (msg is DeviceStatusAck){
            // Set before the wait starts, so the BLE disconnect that follows configuration done is
            // ignored.
            configurationDone = true
            waitForHomeRouterConnection()
        }

    }

    override fun onNetworkChange(event: WifiStateEvent?) {
    }


    override fun onRemoteConfiguration(configuration: RemoteConfiguration?) {

        Logger2.debug(TAG, "onRemoteConfiguration")

        // A null configuration or a missing listener ends the call with nothing reported.
        if(configuration == null || viewListener == null) {
            Logger2.debug(TAG, "null data")
            return
        }

        if(configuration!!.isResponseInstanceOf(ResponseDiyConfigStatus::class.java)) {

            // Only the first entry of cfg is read; either a done or a reconfig-done module status
            // starts the home-router wait.
            val deviceStatus = configuration!!.cfg[0] as ResponseDiyConfigStatus
            val statusData = ConfigStatus(deviceStatus.getModule())

            if(statusData.isWifiConfigDone || statusData.isReConfigDone) {
                waitForHomeRouterConnection()
            }
        }
    }

    override fun onStart() {
        Logger2.debug(TAG, "onStart called")
        // Registered before the base start, so device messages from then on reach this object's
        // handlers.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this)

        super.onStart()
    }

    fun moveBackToWifiList(event: WifiProvisioningEvent) {
        Logger2.debug(TAG, "lRadioModuleStatus.getSSId() is empty")
        // The event is reported as given; no timer or flag is changed here.
        viewListener?.onProvisioningStatus(event)
    }

    companion object {
        private const val TAG = "DiyCaspianWifiConnectViewLogic"
    }

}
