/*
 * Adapts the framework's configuration-initiation step to the two connection flows by switching on
 * variant in each override. With variant 1 it does three things through the shared BLE
 * communication object from DiySetupState. On start it wires that object to the device and network
 * logic stored in BleSessionState. It starts socket communication over that object. On back it
 * stops pairing and resets both shared states. Every other value hands those calls to the base
 * class. Incoming replies are handled by the same steps for every variant, each one sending the
 * next request or reporting to the listener.
 */
package alvono;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.ble.state.BleSessionState;
import app.diy.setup4.BleCharacteristic;
import app.diy.pairing3.DiyInitiateConfigFragment;
import app.setup3.SetupMessageListener;
import logging.Logger2;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.DeviceInfo;
import diy.device.session.Message2;
import diy.device.session.WifiSsidPayload;

/**
 * One step shared by both connection flows. ApModeConnectFlowLogic creates it with variant 0 and
 * ConnectDeviceFlowLogic with variant 1. Any value other than 1 uses the base-class behaviour
 * everywhere except message handling.
 */
// The base is the framework step of the same simple name, so it is named in full here.
public final class InitiateConfigViewLogic extends com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic {
    // 0: AP mode connection flow, 1: BLE connection flow
    public final int variant;

    /**
     * The value is stored unchecked; any value other than 1 behaves like 0 in every method here.
     */
    public InitiateConfigViewLogic(int i, DiySection diySection) {
        super(diySection);
        this.variant = i;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // Every variant, 1 included, gets a DiyInitiateConfigFragment, because case 0 shares the
        // default branch.
        switch (this.variant) {
            case 0:
            default:
                return new DiyInitiateConfigFragment();
        }
    }

    @Override
    public final void initiateSocketCommunication() {
        switch (this.variant) {
            case 1:
                Logger2.log("startSocketCommunication(); Initiated");
                // Uses the BLE object that onStart configures with UUIDs, device, network logic
                // and this listener, so onStart is expected to have run first.
                DiySetupState.mSharedInstance.getBleCommLogic().startSocketCommunication();
                return;
            default:
                // Variant 0 and any other value keep the base socket start.
                super.initiateSocketCommunication();
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        switch (this.variant) {
            case 1:
                Logger2.log("onBackPressed");
                DiySetupState diySharedInstance = DiySetupState.mSharedInstance;
                // Pairing is stopped before the shared state it uses is cleared; variant 1 never
                // calls the base back handler.
                diySharedInstance.getBleCommLogic().stopBlePairing();
                BleSessionState.resetState();
                diySharedInstance.resetData();
                return;
            default:
                super.onBackPressed();
                return;
        }
    }

    @Override
    public final void onMessageReceived(final Message2 message) {
        switch (this.variant) {
            case 0:
                if (message instanceof AuthRequiredPayload) {
                    Logger2.info("[DIYREG-Configure]", "Callback -> Connection Request Response received");
                    DiySetupState diySharedInstance = DiySetupState.mSharedInstance;
                    // The flag goes into the shared DiySetupState singleton, where it outlives
                    // this step.
                    diySharedInstance.mIsAuthenticationRequired = ((AuthRequiredPayload) message).isAuthRequired();
                    Logger2.info("[DIYREG-Configure]", "Callback -> Connection request response, is auth required: " + diySharedInstance.mIsAuthenticationRequired);
                    // With no authentication needed, the chain goes on with a device-info request;
                    // a DeviceInfo message, when it arrives, is handled by the branch below.
                    if (!diySharedInstance.mIsAuthenticationRequired) {
                        Logger2.info("[DIYREG-Configure]", "Callback -> deliver message to listener");

                        getDeviceInfo();
                        return;
                    } else {
                        // A device that asks for authentication is treated as a failed pairing and
                        // reported to the listener as a socket error.
                        Logger2.info("[DIYREG-Configure]", "Callback -> Pairing Failed");
                        SetupMessageListener setupMessageListener = this.mDiyInitiateConfigCallback;
                        // With no listener set, the failure is only logged.
                        if (setupMessageListener != null) {
                            setupMessageListener.onSocketError();
                            return;
                        }
                        return;
                    }
                }
                if (message instanceof DeviceInfo) {
                    DiySetupState diySharedInstance2 = DiySetupState.mSharedInstance;
                    // The device id is kept in the shared state as the id for the new
                    // registration.
                    diySharedInstance2.mNewRegistrationMacId = ((DeviceInfo) message).getDeviceId();
                    Logger2.info("[DIYREG-Configure]", "Callback -> Device info response, mid: " + diySharedInstance2.mNewRegistrationMacId + ", radio module version: " + ((DeviceInfo) message).getRadioModuleVersion());
                    // Next link in the chain: after device info, the radio module status is
                    // requested.
                    getRadioModuleStatusRequest();
                    return;
                } else {
                    if (message instanceof WifiSsidPayload) {
                        WifiSsidPayload wifiSsidPayload = (WifiSsidPayload) message;
                        Logger2.info("[DIYREG-Configure]", "Device already connected to ssid: " + wifiSsidPayload.getSsid());
                        // A device already on a network has that SSID recorded as the configured
                        // network.
                        DiySetupState.mSharedInstance.setStatConfiguredNetwork(wifiSsidPayload.getSsid());
                        // The inherited flag is set before the message reaches the listener.
                        mIsDeviceInfoRequest = true;
                        SetupMessageListener setupMessageListener2 = this.mDiyInitiateConfigCallback;
                        if (setupMessageListener2 != null) {
                            // This is the only reply forwarded to the listener as a message; the
                            // two above are consumed here.
                            setupMessageListener2.onMessageReceived(message);
                            return;
                        }
                        return;
                    }
                    // Any other message type is ignored for this variant.
                    return;
                }
            // Runs the same steps as case 0, line for line, so a change in one branch needs the
            // same change here to keep both flows alike.
            default:
                if (message instanceof AuthRequiredPayload) {
                    Logger2.info("[DIYREG-Configure]", "Callback -> Connection Request Response received");
                    DiySetupState diySharedInstance3 = DiySetupState.mSharedInstance;
                    diySharedInstance3.mIsAuthenticationRequired = ((AuthRequiredPayload) message).isAuthRequired();
                    Logger2.info("[DIYREG-Configure]", "Callback -> Connection request response, is auth required: " + diySharedInstance3.mIsAuthenticationRequired);
                    if (!diySharedInstance3.mIsAuthenticationRequired) {
                        Logger2.info("[DIYREG-Configure]", "Callback -> deliver message to listener");

                        // Same device-info request as in case 0 when no authentication is needed.
                        getDeviceInfo();
                        return;
                    } else {
                        Logger2.info("[DIYREG-Configure]", "Callback -> Pairing Failed");
                        // Same failure path as case 0: socket error to the listener if one is set.
                        SetupMessageListener setupMessageListener3 = this.mDiyInitiateConfigCallback;
                        if (setupMessageListener3 != null) {
                            setupMessageListener3.onSocketError();
                            return;
                        }
                        return;
                    }
                }
                if (message instanceof DeviceInfo) {
                    DiySetupState diySharedInstance4 = DiySetupState.mSharedInstance;
                    diySharedInstance4.mNewRegistrationMacId = ((DeviceInfo) message).getDeviceId();
                    Logger2.info("[DIYREG-Configure]", "Callback -> Device info response, mid: " + diySharedInstance4.mNewRegistrationMacId + ", radio module version: " + ((DeviceInfo) message).getRadioModuleVersion());
                    // Same follow-up radio module status request as case 0.
                    getRadioModuleStatusRequest();
                    return;
                } else {
                    if (message instanceof WifiSsidPayload) {
                        WifiSsidPayload wifiSsidPayload2 = (WifiSsidPayload) message;
                        Logger2.info("[DIYREG-Configure]", "Device already connected to ssid: " + wifiSsidPayload2.getSsid());
                        DiySetupState.mSharedInstance.setStatConfiguredNetwork(wifiSsidPayload2.getSsid());
                        // Same inherited flag set before forwarding, as in case 0.
                        mIsDeviceInfoRequest = true;
                        SetupMessageListener setupMessageListener4 = this.mDiyInitiateConfigCallback;
                        if (setupMessageListener4 != null) {
                            setupMessageListener4.onMessageReceived(message);
                            return;
                        }
                        return;
                    }
                    // Other message types are ignored here as well.
                    return;
                }
        }
    }

    @Override
    public final void onStart() {
        switch (this.variant) {
            case 1:
                Logger2.trace(" onStart() Setting READ/WRITE UUIDs and registering for BLE notifications");
                DiySetupState diySharedInstance = DiySetupState.mSharedInstance;
                // Points the inherited mCommunicationLogic at the shared BLE object, so base
                // methods that use it work through BLE.
                mCommunicationLogic = diySharedInstance.getBleCommLogic();
                diySharedInstance.getBleCommLogic().setWriteUUID(BleCharacteristic.WRITE_CMD.getUUID());
                diySharedInstance.getBleCommLogic().setReadUUID(BleCharacteristic.READ_CMD.getUUID());
                diySharedInstance.getBleCommLogic().setBleNetworkLogic(BleSessionState.getBleNetworkLogic());
                // The device is the one BleDiscoveryViewLogic.setBleDevice stored, or null if none
                // was set.
                diySharedInstance.getBleCommLogic().setBleDevice(BleSessionState.connectionInfo);
                // Band data and system check are both switched off for this flow.
                diySharedInstance.getBleCommLogic().setBandDataRequired(false);
                diySharedInstance.getBleCommLogic().setSystemCheckRequired(false);
                diySharedInstance.getBleCommLogic().registerBleNotification();
                // Makes this step the listener on the BLE object, so replies come back into
                // onMessageReceived above.
                diySharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);
                return;
            default:
                // Variant 0 and any other value start the base way.
                super.onStart();
                return;
        }
    }
}
