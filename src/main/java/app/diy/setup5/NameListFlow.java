/*
 * Reads the room name from the device during setup and reports the outcome to a
 * NameCallbackListener. onStart registers this object as the shared socket listener and creates
 * the scheduler. Device responses and disconnects become NameCallbackEvent values, and any data
 * they carry is stored in roomName or connectionError. sendCallback passes the event's name to the
 * scheduler, and onHandlerUtilitComplete maps the parsed event to one listener method. Events can
 * only be sent after onStart, because messageHandler is null until then.
 */
package app.diy.setup5;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdGetName;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import app.diy.storm.RoomSelectionFragment;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import socket.SocketError;
import wifi.WifiStateEvent;
import logging.Logger2;

import java.util.ArrayList;

public final class NameListFlow extends DiyStepLogic implements HandlerCompleteListener, DeviceListener {
    /**
     * While this is null, onHandlerUtilitComplete logs and drops each event.
     */
    public NameCallbackListener callbackListener;
    public boolean disconnected;
    public SocketError connectionError;
    public DelayedTaskScheduler messageHandler;

    /**
     * A fixed list of seven room names, kept in this order.
     */
    public final String[] roomNames = new String[]{"Bedroom", "Dining Room", "Entry", "Family Room", "Hallway", "Kitchen", "Living Room"};
    public ArrayList roomList = new ArrayList();
    /**
     * Holds the last room name received; onNameSuccess takes no argument, so a listener must read
     * the name from here.
     */
    public String roomName = "";

    public NameListFlow(DiySection diySection) {
        super(diySection);
    }


    @Override
    public final DiyStepFragment getUIFragment() {
        return new RoomSelectionFragment();
    }

    @Override
    public final void onMessageReceived(Message2 message2) {
    }


    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Logger2.info("n", "onDataSendFailed");
    }


    @Override
    public final void onDeviceStatus(ConnectionState2 connectionState) {
        Logger2.info("n", "onDeviceStatus");
        // Only a Disconnected state acts; the error is always recorded as auth-required before
        // SOCKET_ERROR is scheduled.
        if (ConnectionState2.Disconnected == connectionState) {
            this.disconnected = true;
            this.connectionError = SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED;
            sendCallback(NameCallbackEvent.SOCKET_ERROR);
        }
    }

    public final void sendCallback(NameCallbackEvent nameCallbackEvent) {
        Logger2.debug("sendCallback :" + nameCallbackEvent);
        // Uses name(), which the handler's NameCallbackEvent.valueOf turns back into the same
        // constant.
        this.messageHandler.schedule(0, nameCallbackEvent.name());
    }


    /**
     * Runs for each scheduled event string and calls exactly one listener method per event.
     */
    @Override
    public final void onHandlerUtilitComplete(String str) {
        if (this.callbackListener == null) {
            Logger2.error("mCallbackListener null");
            return;
        }
        // Throws IllegalArgumentException if the string is not a NameCallbackEvent constant name.
        NameCallbackEvent valueOf = NameCallbackEvent.valueOf(str);
        Logger2.debug("onHandlerUtilitComplete callback :" + valueOf);
        switch (valueOf) {
            case GET_NAME_SUCCESS:
                this.callbackListener.onNameSuccess();
                break;
            case SOCKET_ERROR:
                // Passes the error stored by onDeviceStatus; this is auth-required for every
                // disconnect.
                this.callbackListener.onSocketError(this.connectionError);
                break;
            case GET_NAME_FAIL:
                this.callbackListener.onNameFail();
                break;
            case DIY_CANCELLED:
                this.callbackListener.onDiyCancelled();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Logger2.info("n", "onNetworkChange");
    }

    /**
     * Checks run in order: session responses, then the room-name response, then config status, and
     * ResponseCmd last. Only ResponseCmd responses not matched earlier report GET_NAME_FAIL.
     */
    @Override
    public final void onRemoteConfiguration(RemoteConfiguration remoteConfiguration) {
        Logger2.debug("onRemoteConfiguration");
        if (remoteConfiguration == null) {
            Logger2.debug("null data");
        } else if (remoteConfiguration.isSessionResponse()) {
            // A session response that is not an open response is reported as a cancel; open
            // responses are ignored.
            if (!remoteConfiguration.isSessionOpenResponse()) {
                sendCallback(NameCallbackEvent.DIY_CANCELLED);
            }
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseCmdGetName.class)) {
            // Takes the first element of the config array as the room-name response and stores the
            // name before scheduling success.
            this.roomName = ((ResponseCmdGetName) remoteConfiguration.getCfg()[0]).getRoomName();
            sendCallback(NameCallbackEvent.GET_NAME_SUCCESS);
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class)) {
            ConfigStatus configStatus = new ConfigStatus(((ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0]).getModule());
            // A cancel flag in the config status only closes the configuration session; no event
            // is scheduled from this branch.
            if (configStatus.isDiyCanceled()) {
                DiySetupState.mSharedInstance.getBleCommLogic().closeConfigurationSession();
            }
        } else if (remoteConfiguration.isResponseInstanceOf(ResponseCmd.class)) {
            sendCallback(NameCallbackEvent.GET_NAME_FAIL);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Device callbacks on the shared setup state now come to this step; the scheduler is
        // created right after, before sendCallback can run.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);
        this.messageHandler = new DelayedTaskScheduler(this);

    }
}
