/*
 * Handles the BLE reconnect step shown on SensorReconnectFragment, including PIN authentication
 * with the device. An auth-required message is stored in DiySetupState. It is answered with the
 * PIN saved in SharedPrefManager, or with a PIN request when none is usable. PIN results either
 * release the screen through a SensorReconnectRunnable on the UI thread or lead to a new PIN
 * request. A disconnect records the state and restarts pairing through the inherited
 * startBlePairing. The view field must hold a SensorReconnectFragment.
 */
package app.diy.sensor2;

import android.util.Base64;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.PinPayload;
import diy.device.session.PinResult;
import app.listeners.RoomActionListener;
import logging.Logger2;
import app.welsalin.SensorReconnectFragment;
import app.welsalin.SensorReconnectRunnable;
import app.diy.setup4.SetupState;
import app.setup.flow.StormPairingLogic;
import socket.SocketError;
import wifi.WifiStateEvent;

public final class SensorReconnectController extends StormPairingLogic implements DeviceListener {

    public SensorReconnectCallbacks view;
    /**
     * May be null; PinPayload messages are handled only while it is set.
     */
    public  RoomActionListener pinCallback;
    public static final int INITIAL_STATE = 0;

  public    SensorReconnectController(final DiySection diySection3) {
        super(diySection3);
        // Passes null as the socket listener of the shared BLE logic, replacing whatever listener
        // an earlier step set in its onStart.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(null);
    }

    @Override
    public DiyStepFragment getUIFragment() {

        return new SensorReconnectFragment();
    }

    @Override
    public void onDataSendFailed(SocketError error) {

        // The device wants authentication first: restart the socket session
        if(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED==error){
            Logger2.info("onDataSendFailed system check fail startSocketCommunication()");
            // Any other SocketError falls through with no action.
            DiySetupState.mSharedInstance.getBleCommLogic().startSocketCommunication();
        }
    }

    @Override
    public void onDeviceStatus(ConnectionState2 status) {
        if(ConnectionState2.Disconnected==status){
            Logger2.info("disconnect happen during reconnect of device");
            // deviceState is set before startBlePairing(false) runs, so the shared state already
            // marks the link as down when pairing starts.
            SetupState.instance.deviceState = BleStatus2.DisConnected;
            startBlePairing(false);
        }
    }

    @Override
    public void onMessageReceived(Message2 dsm) {
        if(dsm instanceof AuthRequiredPayload){
            DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
            // Stored on the shared DiySetupState instance, where other code holding that instance
            // can read it.
            mSharedInstance.mIsAuthenticationRequired = ((AuthRequiredPayload) dsm).isAuthRequired();
            Logger2.infoTagged("[DIYREG-ConnectToDevice]", "Callback -> Sensor Reconnect: Is Auth Required: "
                    + mSharedInstance.mIsAuthenticationRequired);
            if (mSharedInstance.mIsAuthenticationRequired){
                Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Send Re-Connection Authentication Request");
                // Authenticate with the stored PIN if there is one, else ask the device for a new PIN
                if (SharedPrefManager.getInstance().getPin() != null && Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT).length != 0) {
                    // Reaching here means the stored PIN is non-null and decodes from Base64 to at
                    // least one byte. A malformed string would already have thrown
                    // IllegalArgumentException in the check above.
                    mSharedInstance.getBleCommLogic().sendConnectionAuthentication(Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT));
                } else {
                    Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: Pin lost by phone");
                    Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: Send Pin Request");
                    mSharedInstance.getBleCommLogic().sendPinRequest();
                }
            }else {
                // No auth is needed here. The cast requires view to be a SensorReconnectFragment,
                // and the runnable is posted only while the fragment has an activity.
                SensorReconnectFragment fragment = (SensorReconnectFragment) view;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new SensorReconnectRunnable(fragment, 1));
                }
            }
        }else if(dsm instanceof PinResult){

            Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: PinAuthValidity ");
            PinResult pinResult = ((PinResult) dsm);
            // Validity is tested first, so a valid result goes ahead even if it also reports the
            // connection closed.
            if (pinResult.isPinValid()) {
                Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: : Valid PIN");
                SensorReconnectFragment fragment = (SensorReconnectFragment) view;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new SensorReconnectRunnable(fragment, 1));
                }
            } else if ((pinResult.isConnectionClosed())) {
                Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: : Socket connection closed, PIN auth aborted!");
                Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: On Auth Connection Failed/Invalid Pin");

                // A closed socket aborts the PIN check, and a fresh PIN is requested from the
                // device, just as in the invalid PIN branch below.
                DiySetupState.mSharedInstance.getBleCommLogic().sendPinRequest();
            } else if (!pinResult.isPinValid()) {
                Logger2.warnTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: : Invalid PIN");
                Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: On Auth Connection Failed/Invalid Pin");
                DiySetupState.mSharedInstance.getBleCommLogic().sendPinRequest();
            }

        }else if(dsm instanceof PinPayload && pinCallback != null){

            Logger2.infoTagged("[DIYREG-PIN-AUTH]", "Sensor Reconnect: Pin Generation Failed");
            // This is the only reaction to a PinPayload. A PinPayload arriving while pinCallback
            // is null, or a message of any other type, is dropped.
            pinCallback.onRefresh();
        }

    }

    @Override
    public void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration configuration) {

    }

    @Override
    public void onNetworkChange(WifiStateEvent event) {

    }
}
