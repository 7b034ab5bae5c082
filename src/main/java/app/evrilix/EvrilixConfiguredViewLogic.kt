/*
 * Runs the configured-device step of setup: it listens to the device channel and turns device
 * acks, configuration responses and connection drops into IsuEvent values for the interview
 * listener. onStart must run first, because it registers this object as the socket listener and
 * creates the scheduler, and sendCallback drops every event before that. Each event is scheduled
 * with zero delay under its name, and the name comes back as the tag that onHandlerUtilitComplete
 * parses and maps to one listener call. bleDisconnected is shared by the status, config-status and
 * session-close paths, and it decides whether a closed session reports cancellation or completion.
 */
package app.evrilix

import app.diy.compatibility.EvrilixConfiguredFragment
import app.diy.flow7.InterviewListener
import app.diy.setup4.SetupState
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.DeviceStatusAck
import diy.device.session.Message2
import socket.SocketError
import wifi.WifiStateEvent
import logging.Logger2

class EvrilixConfiguredViewLogic(section: DiySection?) : DiyStepLogic(section), HandlerCompleteListener, DeviceListener {
    @JvmField
    var handlerUtility: DelayedTaskScheduler? = null
    @JvmField
    var statConfigCallback: InterviewListener? = null

    @JvmField
    var bleDisconnected = false

    /**
     * The event travels as its enum name, so the tag can be turned back into the same IsuEvent
     * with valueOf.
     */
    fun sendCallback(event: IsuEvent) {
        Logger2.warn("sendCallback : $event")
        if (null != handlerUtility) {
            handlerUtility!!.schedule(0, event.name)
        }

    }

    override fun onStart() {
        Logger2.debug("onStart")
        val source = DiySetupState.mSharedInstance.getCommunicationLogic()

        if (null != source) {
            source.setDiySocketCommunicationListener(this)
        }

        // sendCallback checks this field, so events raised before this line are lost rather than
        // queued.
        handlerUtility = DelayedTaskScheduler(this)

        super.onStart()
    }

    override fun getUIFragment(): DiyStepFragment {
        return EvrilixConfiguredFragment()
    }

    /**
     * The tag must be an IsuEvent name, because valueOf throws IllegalArgumentException for any
     * other string. An event that arrives while no listener is set is discarded and is not
     * replayed later.
     */
    override fun onHandlerUtilitComplete(tag: String) {
        val event: IsuEvent
        if (null == statConfigCallback) {
            Logger2.warn("mDiyStatConfigCallback null")
            return
        }

        event = IsuEvent.valueOf(tag)
        Logger2.debug("onHandlerUtilitComplete callback :$event")

        // Only these four events reach the listener, and any other IsuEvent value falls into the
        // empty branch.
        when (event) {
            IsuEvent.ISU_CONFIG_DONE ->
                statConfigCallback?.onConfigDone()

            // A dropped BLE link reaches the listener as a socket error, not through a separate
            // callback.
            IsuEvent.BLE_DISCONNECTED ->
                statConfigCallback?.onSocketError(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED)

            IsuEvent.DATA_SEND_FAIL ->

                this.statConfigCallback?.onDataFailure()

            IsuEvent.DIY_CANCELLED ->
                this.statConfigCallback?.onDiyCancelled()

            else -> {
            }
        }
    }

    override fun onMessageReceived(message: Message2) {
        // Only a DeviceStatusAck counts as completion, and every other message type is ignored.
        if (message is DeviceStatusAck) {
            Logger2.infoTagged("[DIYREG-Configure]", "Received IRI Configuration Done message")
            sendCallback(IsuEvent.ISU_CONFIG_DONE)
        }
    }

    override fun onRemoteConfiguration(configuration: RemoteConfiguration?) {
        Logger2.debugTagged("EvrilixConfiguredViewLogic", "onRemoteConfiguration")
        if (configuration == null) {
            Logger2.debugTagged("EvrilixConfiguredViewLogic", "null data")
            return
        }

        // Among session responses, only a close does anything, and open responses are ignored.
        if (configuration.isSessionResponse) {
            if (!configuration.isSessionOpenResponse) {
                Logger2.debugTagged("EvrilixConfiguredViewLogic", "Session closed")
                // A closed session reports cancellation or completion
                if (bleDisconnected) {
                    // For example, after onDeviceStatus(Disconnected) or a cancelled config status
                    // the flag is true, so the close reports DIY_CANCELLED. After a done status
                    // the flag is false, so the close reports ISU_CONFIG_DONE.
                    sendCallback(IsuEvent.DIY_CANCELLED)
                } else {
                    sendCallback(IsuEvent.ISU_CONFIG_DONE)
                }
            }
        } else if (configuration.isResponseInstanceOf(ResponseDiyConfigStatus::class.java)) {
            // This takes the first cfg entry and casts it, so it relies on cfg being non-empty.
            val data = configuration.cfg[0]
            val configStatus = ConfigStatus((data as ResponseDiyConfigStatus).module)

            // Trace: with both done flags false and canceled true, bleDisconnected becomes true.
            // With both done flags false and canceled false, the flag keeps its old value. If
            // either done flag is true, the flag is cleared and the shared setup queue is emptied.
            if (!configStatus.isIsuConfigDone && !configStatus.isReConfigDone) {
                if (configStatus.isDiyCanceled) {
                    bleDisconnected = true
                    Logger2.debugTagged("EvrilixConfiguredViewLogic", "Diy cancelled, Closing Session")
                }
            } else {
                bleDisconnected = false
                Logger2.debugTagged("EvrilixConfiguredViewLogic", "Isu Config/Re-Config Done, Closing Session")
                SetupState.instance.queue.clear()
            }

            // The session is closed in every config-status case. When the close response then
            // comes back through this method, the session branch above picks the event from the
            // flag that was just set.
            DiySetupState.mSharedInstance.getCommunicationLogic().closeConfigurationSession()

        }
    }

    /**
     * Only Disconnected acts. The flag is set before the event is sent, so a later session close
     * is reported as a cancellation.
     */
    override fun onDeviceStatus(state: ConnectionState2) {
        if (state == ConnectionState2.Disconnected) {
            bleDisconnected = true
            sendCallback(IsuEvent.BLE_DISCONNECTED)
        }
    }

    /**
     * A send failure produces no event here, so nothing in this class raises DATA_SEND_FAIL.
     */
    override fun onDataSendFailed(error: SocketError) {

    }

    override fun onNetworkChange(event: WifiStateEvent) {

    }
}
