/*
 * Drives the Wi-Fi provisioning step for a device over the shared BLE session. On start it
 * registers as the socket listener, then waits up to 60 seconds for the device to report verified
 * home Wi-Fi credentials. After that it polls the cloud for the device record every 20 seconds
 * until the record is checked in, provisioned and registered. Device messages, timer callbacks and
 * REST callbacks share the timedOut flag and retryCount. DelayedTaskScheduler calls back into
 * onHandlerUtilitComplete with a tag that picks which phase resumes. Outcomes reach the UI only
 * through the optional view listener.
 */
package app.diy.wifi5

import app.api.HomeApiFacade
import app.card.SortableCard
import app.devices.DeviceResponse2
import app.error.HasReadableName
import app.lyric.util.AppHelper
import app.model.DeviceHolder
import app.model.DeviceServiceType
import app.model.DeviceType2
import app.model.LocationManager2
import app.wifi.model.WifiNetwork
import app.wifi3.ProvisioningListener
import app.wifi3.WifiProvisioningEvent
import app.wifi6.DiyWld3WifiConnectFragment
import support.Preconditions
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.model.DiySection as AddressUtils
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse
import diy.ble2.BleDiyState
import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.DeviceStatus
import diy.device.session.DisconnectPayload
import diy.device.session.Message2
import diy.device.session.WifiSsidPayload
import events.EventBus
import logging.Logger2
import network.ErrorResponse
import socket.SocketError
import wifi.WifiStateEvent

class Wld3WifiConnectLogic(config: AddressUtils) : DiyStepLogic(config),
        DeviceListener, HandlerCompleteListener, RequestCallback {

    /**
     * Every status report goes through a null-safe call, so while no view is set, events are
     * dropped silently.
     */
    var view: ProvisioningListener? = null

    companion object {
        private val TAG = "DiyWld3WifiConnectViewLogic"
        private val WIFI_CREDENTIAL_VERIFIED = "wifiCredentialVerified"
        private val DEVICE_STATUS_TAG = "deviceStatusTag"
        /**
         * onData gives up once retryCount exceeds 3, which happens on the response to the fourth
         * poll. onError stops rescheduling once retryCount reaches 3.
         */
        private val MAX_RETRY_COUNT = 3
        private val THREAD_SLEEP_INTERVAL = 20000
    }

    /**
     * This is set when the 60-second credential window expires, and it is cleared again by a
     * DisconnectPayload. While it is set, late verification and failure messages are ignored, so
     * the UI receives only one outcome.
     */
    var timedOut: Boolean = false
    var retryCount = 0
    /**
     * The scheduler reports back to this object as HandlerCompleteListener. Its tasks are keyed by
     * tag, so the credential timeout and the status poll can be cancelled separately.
     */
    val timer = DelayedTaskScheduler(this)

    override fun getUIFragment(): DiyStepFragment {
        return DiyWld3WifiConnectFragment()
    }

    override fun onComplete() {
        Logger2.logDebug(TAG, "Oncomplete called")
        val notNull = DiySetupState.mSharedInstance.getBleCommLogic()
        if (notNull != null) {
            notNull.removeListener()
        }
        super.onComplete()
    }

    /**
     * DeviceListener
     */
    override fun onDataSendFailed(error: SocketError?) {
        Logger2.logDebug(TAG, "onDataSendFailed")

        view?.let {
            it.onSocketError(error)
            val notNull = DiySetupState.mSharedInstance.getBleCommLogic()
            if (notNull != null) {
                notNull.removeListener()
            }
        }
    }

    override fun onDeviceStatus(state: ConnectionState2) {
        Logger2.logDebug(TAG, "onDeviceStatus $state")
        // Only a disconnect is acted on. Cancelling the credential timer keeps the timeout from
        // reporting a second failure after the socket-failure event.
        if (state == ConnectionState2.Disconnected) {
            timer?.cancel(WIFI_CREDENTIAL_VERIFIED)
            view?.onSocketConnectionFailed()
            val notNull = DiySetupState.mSharedInstance.getBleCommLogic()
            if (notNull != null) {
                notNull.removeListener()
            }
        }
    }

    override fun onMessageReceived(message: Message2?) {
        Logger2.logInfo(TAG, "onMessageReceived")
        // A DisconnectPayload means the device has taken the credentials. It resets the timeout
        // flag and opens a 60-second window for a verification result.
        if (message is DisconnectPayload) {
            timedOut = false
            Logger2.logDebug(TAG, "NetworkCredentialsReceived hence wait for wifi credential verification")
            timer?.schedule(60000, WIFI_CREDENTIAL_VERIFIED)

        } else if (message is DeviceStatus) {
            // The checks run in order and the first match wins, so a message that carries several
            // flags produces one outcome.
            if (message.wifiCredentialVerified()) {
                // Once the window has expired, the UI has already received NETWORK_FAILURE, so no
                // radio module status request is sent.
                if (timedOut) {
                    Logger2.logDebug(TAG, "wifi credential verified came after timeout of :60 Sec")
                    return
                }
                timer?.cancel(WIFI_CREDENTIAL_VERIFIED)
                Logger2.logDebug(TAG, "wifi credential verified hence sending the radio module status request")
                DiySetupState.mSharedInstance.getBleCommLogic().sendRadioModuleStatusRequest()
            } else if (message.wifiCredentialInvalid()) {
                notifyWifiFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE)
            } else if (message.unspecifiedError()) {
                notifyWifiFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
            } else if (message.wifiNotAvailable()) {
                notifyWifiFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE)
            } else if (message.wifiPasswordInvalid()) {
                notifyWifiFailure(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID)
            } else if (message.isProvisioningDownloadOk()) {
                // A successful provisioning download starts the cloud polling phase; the first
                // poll fires after 20 seconds.
                timer?.schedule(THREAD_SLEEP_INTERVAL, DEVICE_STATUS_TAG)
            } else if (message.deviceCreatedOnLCC()) {
                view?.onProvisioningStatus(WifiProvisioningEvent.PROVISIONING_FAILURE)
            }
        } else if (message is WifiSsidPayload) {
            val availableWifiNetwork = WifiNetwork()
            availableWifiNetwork.ssid = message.ssid
            val ssid = availableWifiNetwork.ssid
            // The connection counts as good only when the reported SSID is non-empty and equals
            // the user-selected home network. For example, "HomeNet" reported against a chosen
            // "Guest" gives NETWORK_FAILURE. The `!!` throws if no home network was selected. A
            // match only logs and sends no UI event.
            if (!ssid.isNullOrEmpty() && DiySetupState.mSharedInstance.mUserSelectedHomeNetwork!!.ssid == availableWifiNetwork.ssid) {
                Logger2.logDebug(TAG, "RadioModuleStatus received, wld3 connected to SSId = ${message.ssid}")
            } else {
                Logger2.logDebug(TAG, "lRadioModuleStatus.getSSId() is empty")
                view?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
            }
        }
    }

    override fun onStart() {
        Logger2.logDebug(TAG, "onStart called")
        // The listener is registered before the base start, so device messages are routed here
        // from the beginning.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this)
        super.onStart()
    }

    /**
     * RequestCallback
     */

    override fun onData(response: EmptyResponse?) {
        // Both casts assume the REST call returned a WLD device response; any other type throws
        // ClassCastException.
        val deviceResponse = response as DeviceResponse2
        val rawResponse = deviceResponse.titanDeviceResponse as WldDeviceResponse
        // retryCount is incremented when each poll is sent. Polls 1 to 3 pass this check, and the
        // response to poll 4 reports failure before its status is inspected.
        if (retryCount > MAX_RETRY_COUNT) {
            view?.onProvisioningStatus(WifiProvisioningEvent.PROVISIONING_FAILURE)
            return
        }
        // All three flags must be true. A missing status object makes every comparison false,
        // which leads to another poll.
        if (rawResponse.getStatus()?.hasDeviceCheckedIn == true && rawResponse.getStatus()?.isProvisioned == true
            && rawResponse.getStatus()?.isRegistered == true
        ) {
            // Adds the new device and publishes it
            val state = DiySetupState.mSharedInstance
            val cardType = CardType.getCardType(state.mCardType)
            val deviceType = DeviceType2.getDeviceType(state.mDeviceType)
            val partnerRef = rawResponse.getIdentifier()?.partnerReference ?: ""
            val userDefaultName = rawResponse.getDeviceName()
            // The location is looked up by the id of the step's selected location; the `!!` throws
            // if no location was set.
            val location = LocationManager2.INSTANCE.locationStore.getLocation(state.mLocation!!.locationId)
            val isOffline = rawResponse.getStatus()?.isDeviceOffline ?: false
            val isUpgrading = rawResponse.getUpgrading()
            val deviceSvcType = DeviceServiceType.DeviceServiceUp
            val addedCard = SortableCard(
                cardType,
                deviceType,
                rawResponse,
                partnerRef,
                userDefaultName,
                location,
                isOffline,
                isUpgrading,
                deviceSvcType
            )
            addedCard.subtitle = rawResponse.getDeviceId()
            // The card returned by addDevice, not addedCard itself, is marked selected and posted
            // on the event bus.
            val deviceCard = Preconditions.addDevice(addedCard)
            deviceCard.selected = true
            EventBus.instance.post(DeviceHolder(deviceCard))
            // Informs the UI of the wifi connection progress
            view?.onProvisioningStatus(WifiProvisioningEvent.PROVISIONING_SUCCESS)
            // Pending tasks are cancelled and the listener and handler are detached, so no queued
            // tick can start another poll after success. The counter is then reset.
            timer?.cancelAll()
            timer?.listener = null
            timer?.handler = null
            retryCount = 0
            Logger2.logWarning("Wld3 is Provisioned in cloud, post DIY Success")
        } else {
            // send another request after 20 seconds
            timer?.schedule(THREAD_SLEEP_INTERVAL, DEVICE_STATUS_TAG)
            // The counter is not changed here; it increases when the scheduled tick fires.
            Logger2.logWarning("Restart timer with count, $retryCount")
        }
    }

    override fun onError(source: HasReadableName?, errorResponse: ErrorResponse?) {
        // The parsed error code is used only for this log line.
        Logger2.logError("Wld3 is Device cloud status failed: ${AppHelper.buildLyricError(errorResponse, true).mCode}")
        // Errors on polls 1 and 2 reschedule. An error once retryCount is 3 or more reports
        // failure and stops polling.
        if (retryCount < MAX_RETRY_COUNT) {
            // send another request after 20 seconds
            timer?.schedule(THREAD_SLEEP_INTERVAL, DEVICE_STATUS_TAG)
        } else {
            view?.onProvisioningStatus(WifiProvisioningEvent.PROVISIONING_FAILURE)
        }
    }

    override fun onNetworkChange(stateEvent: WifiStateEvent?) {
        // don't care
    }

    override fun onRemoteConfiguration(configuration: RemoteConfiguration?) {
        // don't care
    }

    /**
     * HandlerCompleteListener
     */

    override fun onHandlerUtilitComplete(tag: String?) {
        // The 60-second credential window expired without a result. The flag set here makes later
        // device messages for this window no-ops.
        if (tag == WIFI_CREDENTIAL_VERIFIED) {
            timedOut = true
            Logger2.logDebug(TAG, "lRadioModuleStatus.getSSId() is empty")
            view?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        } else if (tag == DEVICE_STATUS_TAG) {
            // The counter is bumped before the request is made, so it counts polls sent rather
            // than responses received.
            retryCount++
            Logger2.logInfo(TAG, "retry count --> $retryCount")
            val mDeviceId: String = DiySetupState.mSharedInstance.mDeviceID.toString()
            val mLocationId = DiySetupState.mSharedInstance.mLocation!!.locationId
            // If either id is missing, the step fails at once without a request, and no further
            // poll is scheduled.
            if ((mLocationId.isEmpty() || mDeviceId.isEmpty())) {
                Logger2.logWarning("Device id or location is empty")
                view?.onProvisioningStatus(WifiProvisioningEvent.PROVISIONING_FAILURE)
                return
            }
            val request = HomeApiFacade()
            // This object is passed as the callback, so the result arrives in onData or onError.
            request?.getDevicesByDeviceId(mDeviceId, this)
        } else {
            Logger2.logWarning("Received TAG did not match")
        }
    }

    /**
     * Four credential-failure branches share this method. It ignores failures that arrive after
     * the timeout, and it cancels the pending timeout so that the UI gets exactly one event.
     */
    fun notifyWifiFailure(event: WifiProvisioningEvent) {
        if (timedOut) {
            Logger2.logDebug(TAG, "wifi credential invalid came after timeout of :60 Sec")
            return
        }
        timer?.cancel(WIFI_CREDENTIAL_VERIFIED)
        Logger2.logDebug(TAG, "wifi credential invalid move back to wifi list")
        Logger2.logDebug(TAG,"lRadioModuleStatus.getSSId() is empty")
        view?.onProvisioningStatus(event)
    }

    override fun onSuccess(source: HasReadableName?) {
        // don't care
    }
}
