/*
 * Acts as a setup step that listens for device socket and configuration-session events and turns
 * them into InterviewEvent values for an InterviewListener. Device callbacks first record state in
 * lastFailure, disconnected and cancelRequested. notifyCallback then schedules the event's name
 * through a DelayedTaskScheduler, and onHandlerUtilitComplete maps that name back and calls the
 * listener. onStart must run before any event, because it creates the scheduler and registers this
 * handler with the shared BLE logic. On a config-status reply the handler closes the session, and
 * the session-closed reply then reports done or cancelled according to cancelRequested.
 */
package app.diy.flow7;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.diy.config.StormConfigDoneFragment;
import app.diy.setup4.SetupState;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import wifi.WifiStateEvent;
import socket.SocketError;
import logging.Logger2;

public final class DiyConfigurationHandler extends DiyStepLogic
        implements HandlerCompleteListener, DeviceListener {

    /**
     * Holds the failure passed to listener.onSocketError when a SOCKET_ERROR is delivered, so it
     * is set before that event is scheduled.
     */
    public SocketError lastFailure;
    public boolean disconnected;
    /**
     * When true, the next session-closed reply is reported as DIY_CANCELLED instead of
     * ISU_CONFIG_DONE. A disconnect or a cancelled status sets it, and a done or re-config status
     * clears it.
     */
    public boolean cancelRequested;
    public BleCommunicationLogic bleCommLogic;

    public InterviewListener listener;
    /**
     * Created in onStart with this handler as its completion listener, so scheduled names come
     * back through onHandlerUtilitComplete.
     */
    public DelayedTaskScheduler callbackSender;

    /**
     * Sends the event's enum name through the scheduler with zero delay instead of calling the
     * listener directly. If onStart has not run, callbackSender is null and this throws
     * NullPointerException.
     */
    public final void notifyCallback(InterviewEvent action) {
        Logger2.info("sendCallback :" + action);
        callbackSender.schedule(0, action.name());
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new StormConfigDoneFragment();
    }

    @Override
    public void onDataSendFailed(SocketError socketError) {
        lastFailure = socketError;
        Logger2.debug("g", "onDataSendFailed");
        // UNKNOW_FAILURE_TYPE is reported as a data-send failure, and every other error as
        // SOCKET_ERROR carrying the stored lastFailure.
        if (SocketError.UNKNOW_FAILURE_TYPE == socketError) {
            notifyCallback(InterviewEvent.DATA_SEND_FAIL);
        } else {
            notifyCallback(InterviewEvent.SOCKET_ERROR);
        }
    }

    @Override
    public void onDeviceStatus(ConnectionState2 state) {
        Logger2.debug("g", "onDeviceStatus");
        // Only Disconnected is acted on. It marks the flow cancelled and stores an auth-required
        // failure, so the listener receives that error.
        if (ConnectionState2.Disconnected == state) {
            cancelRequested = true;
            disconnected = true;
            lastFailure = SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED;
            notifyCallback(InterviewEvent.SOCKET_ERROR);
        }
    }

    @Override
    public void onHandlerUtilitComplete(String messageEvent) {
        // With no listener set, delivered events are dropped after a warning.
        if (listener == null) {
            Logger2.warn("mDiyStatConfigCallback null");
            return;
        }
        // The names come from notifyCallback's action.name(), so valueOf maps them back to the
        // same constant. Any other string would throw IllegalArgumentException.
        final InterviewEvent action = InterviewEvent.valueOf(messageEvent);
        Logger2.log("g", "onHandlerUtilityComplete callback :" + action);
        // Each of the four InterviewEvent constants has its own listener call here.
        switch (action) {

            case ISU_CONFIG_DONE: listener.onConfigDone(); break;
            case SOCKET_ERROR: listener.onSocketError(lastFailure); break;
            case DATA_SEND_FAIL: listener.onDataFailure(); break;
            case DIY_CANCELLED: listener.onDiyCancelled(); break;
        }
    }

    @Override
    public void onMessageReceived(Message2 message) {
        Logger2.debug("g", "onMessageReceived");
    }

    @Override
    public void onNetworkChange(WifiStateEvent state) {
        Logger2.debug("g", "onNetworkChange");
    }

    @Override
    public void onRemoteConfiguration(RemoteConfiguration remoteConfiguration) {
        Logger2.debug("g", "onRemoteConfiguration");

        // A null configuration is only logged.
        if (remoteConfiguration == null) {
            Logger2.debug("g", "null data");
        } else {
            // For session replies, only the close confirmation is acted on, and open replies are
            // ignored.
            if (remoteConfiguration.isSessionResponse()) {

                if (!remoteConfiguration.isSessionOpenResponse()) {
                    Logger2.debug("g", "Session closed");
                    // For example, after a Disconnected status has set cancelRequested, the close
                    // confirmation reports DIY_CANCELLED.
                    if (cancelRequested) {
                        notifyCallback(InterviewEvent.DIY_CANCELLED);
                    } else {
                        notifyCallback(InterviewEvent.ISU_CONFIG_DONE);
                    }
                }
            } else {

                if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class)) {

                    // Only the first element of getCfg() is read, cast as the status reply.
                    final ResponseDiyConfigStatus cmd =
                            ((ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0]);
                    // ConfigStatus is built from the module value, and its done, re-config and
                    // cancelled checks are read below.
                    final ConfigStatus status = new ConfigStatus(cmd.getModule());

                    if (status.isIsuConfigDone() || status.isReConfigDone()) {

                        cancelRequested = false;
                        Logger2.debug("g", "Isu Config/Re-Config Done, Closing Session");
                        // On completion, the answers recorded in the shared setup queue are
                        // discarded.
                        SetupState.instance.queue.clear();

                    } else if (status.isDiyCanceled()) {

                        cancelRequested = true;
                        Logger2.debug("g", "Diy cancelled, Closing Session");
                    }

                    // The session is closed for every status reply, including one that is neither
                    // done nor cancelled, which leaves cancelRequested unchanged. The resulting
                    // close confirmation then picks the event.
                    DiySetupState.mSharedInstance.getBleCommLogic().closeConfigurationSession();
                }
            }
        }
    }


    @Override
    public void onStart() {
        Logger2.info("onstart");
        super.onStart();

        // Registers this handler as the socket listener of the shared BLE logic so device
        // callbacks arrive here.
        this.bleCommLogic = DiySetupState.mSharedInstance.getBleCommLogic();
        this.bleCommLogic.setDiySocketCommunicationListener(this);
        // Must exist before any callback calls notifyCallback.
        this.callbackSender = new DelayedTaskScheduler(this);
    }

    public DiyConfigurationHandler(DiySection section) {
        super(section);
    }
}
