/*
 * Routes the pairing step's reads and writes of device, status, error, provisioner and reset to
 * one of three shared singleton states, chosen by the integer given at construction. Type 0 uses
 * BleSensorSession, type 1 uses DeviceSetupState, and any other value uses SetupState; the UI
 * fragment follows the same three-way split. Type 2 also enables three notifications before
 * passing service-discovery and state-change callbacks to the base class. Type 0 starts pairing
 * itself with this handler as listener, while the other types use the base class. Because the data
 * lives in singletons, any handlers built with the same type read and overwrite the same state.
 */
package cyveto;

import app.bluetooth.BleDeviceInfo;

import app.camerasetup.CameraPowerUpFragment;

import app.diy.discovery.PairingFragment;

import app.diy.setup.PairingError;
import app.diy.setup.SetupState;

import logging.Logger2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;

import wld.WldPairingFragment;

/**
 * BLE Pairing compound model processor.
 */
public final class MultiDeviceBleHandler extends BlePairingBase {

    /**
     * Set once in a constructor and read by every switch below, so one handler never changes which
     * singleton it uses during the flow.
     */
    public final int deviceType;

    /**
     * offer becomes deviceType unchecked; BleFlowSetup passes 0, which selects the
     * BleSensorSession branch.
     */
    public MultiDeviceBleHandler(final int offer, final DiySection section) {
        super(section);
        deviceType = offer;
    }

    /**
     * The no-argument form has a null section and type 0, so it shares BleSensorSession with the
     * type 0 handler.
     */
    public MultiDeviceBleHandler() {
        super(null);
        deviceType = 0;
    }

    /**
     * Obtains the current BLE Device info from state.
     */
    @Override
    public final BleDeviceInfo getBleDevice() {

        BleDeviceInfo bleDevice = null;
        // The default arm is written first, but Java still matches cases 0 and 1 before it; for
        // example, type 2 falls to default and reads SetupState.instance.session.
        switch (deviceType) {
            default: {
                bleDevice = SetupState.instance.session;
                break;
            }
            case 0: { //DAS station
                bleDevice = BleSensorSession.instance.device;
                break;
            }
            case 1: {
                bleDevice = DeviceSetupState.instance.setupStep;
                break;
            }
        }
        return bleDevice;
    }

    /**
     * Obtains the current Status from state.
     */
    @Override
    public final BleStatus2 getCurrentStatus() {

        BleStatus2 bleStatus = null;
        switch (deviceType) {
            default: {
                bleStatus = SetupState.instance.bleState;
                break;
            }
            case 0: {
                bleStatus = BleSensorSession.instance.state;
                break;
            }
            case 1: {
                bleStatus = DeviceSetupState.instance.bleState;
                break;
            }
        }
        return bleStatus;
    }

    /**
     * Resets the shared data from state.
     */
    @Override
    public final void resetData() {
        switch (deviceType) {
            default: {
                SetupState.instance.reset();
                break;
            }
            case 0: {
                BleSensorSession.instance.reset();
                break;
            }
            case 1: {
                DeviceSetupState.instance.reset();
                break;
            }
        }
    }

    /**
     * Gets the BLE network logic.
     */
    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        switch (deviceType) {
            default: {
                return SetupState.instance.helper;
            }
            case 0: {
                return BleSensorSession.instance.getBleDevice();
            }
            case 1: {
                return DeviceSetupState.instance.getBleDeviceInfo();
            }
        }
    }

    /**
     * Enables the notification.
     */
    public final void enableNotifications() {

        // Each line looks up the provisioner again through getBleNetworkLogic, so all three use
        // the same deviceType mapping. The command-result notification passes 0 as its second
        // argument and the other two pass 500.
        getBleNetworkLogic().setNotifications(BleUuids.UUID_APP_CMD_RESULT, 0, true);
        getBleNetworkLogic().setNotifications(BleUuids.UUID_WIFI_STATE, 500, true);
        getBleNetworkLogic().setNotifications(BleUuids.UUID_CLOUD_STATE, 500, true);
    }

    /**
     * Update the current status for the state machine.
     */
    @Override
    public final void setCurrentStatus(final BleStatus2 bleState) {
        switch (deviceType) {
            default: {
                // Only this branch calls bleState.name(), so a null status is stored as is for
                // types 0 and 1 but must be non-null here.
                Logger2.debug("[DIYREG-ConnectToDevice]","Callback -> Set Status" + bleState.name());
                SetupState.instance.bleState = bleState;
                break;
            }
            case 0: {
                BleSensorSession.instance.state = bleState;
                break;
            }
            case 1: {
                DeviceSetupState.instance.bleState = bleState;
                break;
            }
        }
    }

    /**
     * Sets the BLE error object.
     */
    @Override
    public final void setBleError(final BleErrorType errorType) {
        switch (deviceType) {
            default: {
                // Each type converts the generic error into its own error enum: PairingError here,
                // DasErrorType for type 0 and CameraErrorType into cameraError for type 1. Only
                // this branch calls name(), so it needs a non-null error.
                Logger2.error("[DIYREG-ConnectToDevice]", "Callback -> Ble Error :" + errorType.name());
                SetupState.instance.errorType = PairingError.getWldErrorType(errorType);
                break;
            }
            case 0: {
                BleSensorSession.instance.errorType = DasErrorType.getDASErrorType(errorType);
                break;
            }
            case 1: {
                DeviceSetupState.instance.cameraError = CameraErrorType.getCameraErrorType(errorType);
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceDiscovered() {
        switch (deviceType) {
            // Only type 2 enables notifications, and it does so before handing the callback to the
            // base class; every other type only forwards the callback.
            case 2 : {
                enableNotifications();
                super.onServiceDiscovered();
                break;
            }
            default : {
                super.onServiceDiscovered();
                break;
            }
        }
    }

    /**
     * Enables notifications for device type 2 before passing on the state change.
     * @param newState ongoing status
     */
    @Override
    public final void onBleStateChange(int newState) {
        // Type 2 follows the same pattern as in onServiceDiscovered, so it requests the three
        // notifications again on every state change.
        switch (deviceType) {
            case 2 : {
                enableNotifications();
                super.onBleStateChange(newState);
                break;
            }
            default : {
                super.onBleStateChange(newState);
                break;
            }
        }
    }
    /**
     * Starts ble pairing.
     */
    @Override
    public final void startBlePairing() {

        switch (deviceType) {
            case 0 : {
                Logger2.info("start Ble Pairing...");
                final BleDeviceInfo bleDevice = getBleDevice();
                final BleWifiProvisioner bleNetworkLogic = getBleNetworkLogic();
                // If BleSensorSession holds no device, the method returns without pairing and
                // without setting any status or error.
                if(bleDevice != null ) {
                    // The listener is set before pairing starts, with this handler as the
                    // listener.
                    bleNetworkLogic.setBleListener(this);
                    bleNetworkLogic.startBlePairing(bleDevice, 30000, 500);
                }
                break;
            }
            default: {
                // Every type except 0, including types 1 and 2, uses the base class pairing.
                super.startBlePairing();
                break;
            }
        }
    }

    /**
     * A new fragment is built on each call: PairingFragment for type 0, CameraPowerUpFragment for
     * type 1 and WldPairingFragment for any other value.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        DiyStepFragment fragment = null;
        switch (deviceType) {
            default : {
                fragment = new WldPairingFragment();
                break;
            }
            case 0 : {
                fragment = new PairingFragment();
                break;
            }
            case 1 : {
                fragment = new CameraPowerUpFragment();
                break;
            }
        }
        return fragment;
    }
}
