/*
 * Runs the PIN authentication and configuration start-up step over the shared BLE communication
 * logic. onStart must run first: it sets the read and write characteristics, the network logic and
 * the chosen device, turns on the band and system checks, registers notifications and makes this
 * object the socket listener. The authentication request sends the stored PIN if it decodes to
 * bytes and asks for a new PIN otherwise. The answer then moves on to device info, or calls the
 * RoomActionListener, and initIriSession passes socket callbacks on to a DiyInitLogic.
 */
package app.setup.flow;

import android.util.Base64;

import app.analytics7.ConnectionKey;
import app.analytics7.ConnectionValue;
import app.analytics7.ThermostatConnectionTracker;
import app.diy.flow7.DiyInitLogic;
import app.listeners.RoomActionListener;
import logging.Logger2;
import app.diy.flow2.PairingSuccessFragment;
import diy.device.session.Message2;
import diy.device.session.PinResult;
import app.diy.setup4.BleCharacteristic;
import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class StormPinAuthLogic extends InitiateConfigViewLogic {

    /**
     * Callbacks check this listener for null and skip the notification when none is set.
     */
    public RoomActionListener listener;

    public StormPinAuthLogic(DiySection section) {
        super(section);
    }

    @Override
    public void onStart() {
        Logger2.logDetail(" onStart() Setting READ/WRITE UUIDs and registering for BLE notifications");
        DiySetupState diySharedState = DiySetupState.mSharedInstance;
        // Cached here so initConnectionAuthenticationRequest can use it, which makes onStart a
        // precondition of that call.
        mCommunicationLogic = diySharedState.getBleCommLogic();
        diySharedState.getBleCommLogic().setWriteUUID(BleCharacteristic.WRITE_CMD.getUUID());
        diySharedState.getBleCommLogic().setReadUUID(BleCharacteristic.READ_CMD.getUUID());
        diySharedState.getBleCommLogic().setBleNetworkLogic(SetupState.INSTANCE.getNetworkLogic());
        diySharedState.getBleCommLogic().setBleDevice(SetupState.INSTANCE.connectionState);
        diySharedState.getBleCommLogic().setBandDataRequired(true);
        diySharedState.getBleCommLogic().setSystemCheckRequired(true);
        diySharedState.getBleCommLogic().registerBleNotification();

        // The listener is set after notification registration, so every setting above is in place
        // first.
        diySharedState.getBleCommLogic().setDiySocketCommunicationListener(this);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new PairingSuccessFragment();
    }

    @Override
    public void initiateSocketCommunication() {
        Logger2.log("Storm startSocketCommunication(); Initiated");
        DiySetupState.mSharedInstance.getBleCommLogic().startSocketCommunication();
    }

    /**
     * After this call, socket callbacks go to the new DiyInitLogic rather than to this object, and
     * that logic reports back through its listener field.
     */
    @Override
    public void initIriSession() {
        Logger2.log("initIriSession");
        CommonCommunicationLogic logic = DiySetupState.mSharedInstance.getBleCommLogic();
        DiyInitLogic initLogic = new DiyInitLogic(logic);
        initLogic.listener = this;
        logic.setDiySocketCommunicationListener(initLogic);
        // A reconfiguration flow starts with a get-next request given 0; any other flow opens a
        // new configuration session.
        if (initLogic.isReconfigurationFlow()) {
            initLogic.sendGetNextForIsu(0);
        } else {
            logic.openConfigurationSession();
        }
    }

    @Override
    public void initConnectionAuthenticationRequest() {
        Logger2.logTagged("[DIYREG-PIN-AUTH]", "Send Connection Authentication Request");
        // The stored PIN is Base64 text; it is sent only when it is non-null and decodes to at
        // least one byte, and Base64.decode throws IllegalArgumentException on malformed text.
        if (SharedPrefManager.getInstance().getPin() != null &&
                Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT).length != 0) {
            mCommunicationLogic.sendConnectionAuthentication(Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT));
        } else {
            Logger2.logTagged("[DIYREG-PIN-AUTH]", "Pin Lost : Storm Initiate Configuration");
            // With no usable stored PIN, the device is asked for a new one instead.
            mCommunicationLogic.sendPinRequest();
        }
    }

    @Override
    public void onConnectionAuthReceived(Message2 message) {
        Logger2.logTagged("[DIYREG-PIN-AUTH]", "DiyStormInitiateConfigurationViewLogic : PinAuthValidity ");
        // The cast throws ClassCastException if any other message type arrives.
        PinResult pinResult = (PinResult) message;
        // Branches run in order: valid goes on to device info, closed calls onNext, and any
        // remaining result, which is necessarily not valid, calls onCancel.
        if (pinResult.isPinValid()) {
            Logger2.logTagged("[DIYREG-PIN-AUTH]", "DiyStormInitiateConfigurationViewLogic : Valid PIN");
            Logger2.logTagged("[DIYREG-Configure]", "Callback -> Initiate device info request");
            getDeviceInfo();
        } else if (pinResult.isConnectionClosed()) {
            Logger2.logTagged("[DIYREG-PIN-AUTH]", "DiyStormInitiateConfigurationViewLogic : Socket connection closed, PIN auth aborted!");
            if(listener != null) {
                listener.onNext();
            }
        } else if (!pinResult.isPinValid()) {
            Logger2.logTagged("[DIYREG-PIN-AUTH]", "DiyStormInitiateConfigurationViewLogic : Invalid PIN");
            if(listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onPinGenerationFailed() {
        Logger2.logTagged("[DIYREG-PIN-AUTH]", "Callback --> DiyStormInitiateConfigurationViewLogic : onPinGenerationFailed");
        if(listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Logs BACK as the tracked end state before ending the BLE pairing and resetting both the
     * Storm state and the shared setup state.
     */
    @Override
    public void onBackPressed() {
        Logger2.log("onBackPressed");
        ThermostatConnectionTracker tracker = ThermostatConnectionTracker.getInstance();
        tracker.tags.put(ConnectionKey.END_STATE, ConnectionValue.BACK.toString());
        tracker.trackConnection();
        DiySetupState diySharedState = DiySetupState.mSharedInstance;
        diySharedState.getBleCommLogic().stopBlePairing();
        SetupState.INSTANCE.reset();
        diySharedState.resetData();
    }
}
