package cyveto;

import activitylog.ProvisionController;
import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;

import app.diy.discovery.BaseStationDiscoveryFragment;

import app.diy.model.OptionItem2;

import app.identity.TokenKey;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Ble network Das settings class.
 */
public final class DasBleHandler extends BleDiscoveryBase {

    public ParcelUuid[] serviceUuids = null;
    public UUID deviceUuid = null;

    public DasBleHandler(final ParcelUuid[] uuids) {
        // No section is passed to the base class.
        super(null);
        serviceUuids = uuids;
    }

    /**
     * The discovery step of a pairing flow: looks for the base station by the same service UUIDs
     * that ProvisionController scans for.
     */
    public DasBleHandler(final DiySection section) {
        super(section);
        serviceUuids = ProvisionController.serviceUuids;
    }

    @Override
    public final ParcelUuid[] getUUIDs() {
        // Returns the array given to the constructor, which may be null.
        return serviceUuids;
    }

    @Override
    public final void resetData() {
        // State lives in the shared BleSensorSession, so this also clears what
        // MultiDeviceBleHandler reads for type 0.
        BleSensorSession.instance.reset();
    }

    @Override
    public final void setBleError(final BleErrorType bleError) {
        BleSensorSession.instance.errorType = DasErrorType.getDASErrorType(bleError);
    }

    /**
     * Gets the BLE error type.
     */
    @Override
    public final BleErrorType getBleErrorType() {
        BleErrorType bleError = BleSensorSession.instance.errorType.getErrorType();
        // Falls back to NA when the stored DAS error has no BLE error type.
        if(bleError == null) {
            return BleErrorType.NA;
        }
        return bleError;
    }

    /**
     * Returns UI Fragment class corresponding to pairing type.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        return new BaseStationDiscoveryFragment();
    }

    /**
     * Sets up the Model item that will be used to populate the entry.
     * @param deviceInfo BLE Device information object.
     * @return OptionItem2 object
     */
    @Override
    public final OptionItem2 createUIModel(final BleDeviceInfo deviceInfo) {
        final String macAddress = deviceInfo.extra;
        // extra must have at least three characters, or substring throws. For example, "01:A1:B2"
        // is shown as "A1:B2".
        final String macModified = macAddress.substring(3); //Drop the first three characters
        return new OptionItem2(macModified, deviceInfo);
    }

    /**
     * Update the current status for the state machine.
     */
    @Override
    public final void setCurrentStatus(final BleStatus2 bleState) {
        BleSensorSession.instance.state = bleState;
    }

    /**
     * Sets the BLE device in the session.
     */
    @Override
    public final void setBleDevice(final BleDeviceInfo device) {
        BleSensorSession.instance.device = device;
    }

    /**
     * Checks whether the passed particular device is a known device.
     * For DAS Pro, the device address must match one of the token keys.
     */
    public static boolean isKnownDevice(final OptionItem2 item) {
        final DiySetupState sharedState = DiySetupState.mSharedInstance;
        // Only DAS Pro is filtered; a null or any other device type accepts every device.
        if (sharedState.mDeviceType != null
                && (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(
                sharedState.mDeviceType))) {

            // The row data must be a BleDeviceInfo, as set by createUIModel.
            final BleDeviceInfo rowData = (BleDeviceInfo) item.getRowData();
            final ArrayList<TokenKey> tokenKeys = BleSensorSession.instance.pending;
            boolean foundTokenMatch = false;

            for(int index = 0; index < tokenKeys.size(); index++) {
                final String deviceAddress = rowData.extra.replace(":","");
                final String keyMatchPattern = "01" +  tokenKeys.get(index).value;
                // With colons removed, the address must equal "01" plus a token value, ignoring
                // case, so "01:A1:B2" matches token "a1b2". With no token keys nothing matches and
                // the device is rejected.
                if(keyMatchPattern.equalsIgnoreCase(deviceAddress)) {
                    foundTokenMatch = true;
                    break;
                }
            }
            return foundTokenMatch;
        }
        return true;
    }

    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        return BleSensorSession.instance.getBleDevice();
    }
}
