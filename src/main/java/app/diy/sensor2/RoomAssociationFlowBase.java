/*
 * Base step logic for room association. It registers itself with the shared BLE communication
 * logic and sends the associate-accessory command with the selected room's name and id. Each
 * outcome becomes an integer code for handleAssociateResult: the device's own result from
 * ResponseCmdAssociateAccessory, 99 for a failed send, or 101 for a disconnect. That method logs
 * the code and passes it to analytics. onStart must run before associateAccessory, because it
 * assigns bleCommLogic. analytics must be set to a TaggedCallback before any result arrives.
 */
package app.diy.sensor2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.diy.setup4.SetupState;
import app.enrollment.steps.StepAnalytics;
import diydata.DiyDataStore;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import socket.SocketError;
import wifi.WifiStateEvent;
import logging.Logger2;

/**
 * Sends the accessory association command over BLE and reports the result code.
 */

public abstract class RoomAssociationFlowBase extends DiyStepLogic implements DeviceListener {
    /**
     * Uses RoomAssociationFlow's simple name, so RoomAssociationPinFlow also logs under this tag.
     */
    public static final String TAG = RoomAssociationFlow.class.getSimpleName();
    public BleCommunicationLogic bleCommLogic;
    public StepAnalytics analytics;

    protected RoomAssociationFlowBase(DiySection section) {
        super(section);
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Logger2.logTagged(TAG, "onDataSendFailed");
        // 99 is the code this class uses when the command could not be sent.
        handleAssociateResult(99);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The BLE logic is fetched from the shared setup state each time the step starts. This
        // object is then registered to receive its callbacks.
        bleCommLogic = DiySetupState.mSharedInstance.getBleCommLogic();
        bleCommLogic.setDiySocketCommunicationListener(this);
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 status) {
        Logger2.logTagged(TAG, "onDeviceStatus");
        if (ConnectionState2.Disconnected == status) {
            // The disconnect is recorded in the setup4 SetupState before the 101 code is reported.
            SetupState.instance.deviceState = BleStatus2.DisConnected;
            handleAssociateResult(101);
        }
    }

    @Override
    public final void onMessageReceived(Message2 message) {
        Logger2.logTagged(TAG, "onMessageReceived");
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Logger2.logTagged(TAG, "onNetworkChange");
    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration cmd) {
        Logger2.logTagged(TAG, "onRemoteConfiguration");
        // Only associate-accessory responses are handled, and only the first entry of getCfg() is
        // read. Other responses are only logged.
        if (cmd.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseCmdAssociateAccessory.class)) {
            handleAssociateResult(((DiySocketDeviceConfigurationMessageParser.ResponseCmdAssociateAccessory)cmd.getCfg()[0]).result);
        }
    }

    public final void associateAccessory() {
        // The selected room is looked up when the command is sent, so its current name and id are
        // used.
        bleCommLogic.sendAssociateAccessoryCmd(
                DiyDataStore.getInstance().getSelectedRoom().name,
                DiyDataStore.getInstance().getSelectedRoom().id);
    }

    public final void handleAssociateResult(int result) {
        // Codes other than 0, 1, 99 and 101 match no case and are neither logged nor passed to
        // analytics.
        switch (result) {
            case 0:
                Logger2.logInfo("room association success");
                String roomName = DiyDataStore.getInstance().getSelectedRoom().name;
                int roomIndex = DiyDataStore.getInstance().getSelectedRoom().id;
                ((com.google.firebase.crashlytics.TaggedCallback) analytics).e(0);
                break;
            case 1:
                Logger2.logInfo("room association invalid param");
                ((com.google.firebase.crashlytics.TaggedCallback) analytics).e(1);
                break;
            case 99:
                Logger2.logInfo("room association data send fail");
                ((com.google.firebase.crashlytics.TaggedCallback) analytics).e(99);
                break;
            case 101:
                Logger2.logInfo("room association socket error");
                ((com.google.firebase.crashlytics.TaggedCallback) analytics).e(101);
                break;
        }
    }
}
