/*
 * Adapts BleDiscoveryBase to cameras. It supplies the service UUIDs to scan for, and it turns a
 * found device into a list option only when its advertised extra matches the camera model being
 * set up. It keeps the discovery status, errors and chosen device on the shared DeviceSetupState
 * instance. The model being set up is read from DiySetupState's shared device type.
 */
package norvitro;

import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;

import app.diy.model.OptionItem2;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.presentation.fragment.ble.BleDiscoveryFragment;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;

import java.util.Arrays;
import java.util.UUID;

public final class CameraBleDiscovery extends BleDiscoveryBase {

    public static final UUID CAMERA_UUID = UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb");
    /**
     * Defaults to the one camera service UUID. The array constructor stores a copy instead, and
     * getUUIDs returns copies, so changing a returned array leaves this field unchanged.
     */
    public ParcelUuid[] uuids = { new ParcelUuid(CAMERA_UUID) };

    public CameraBleDiscovery(DiySection diySection) {
        super(diySection);
    }

    public CameraBleDiscovery(ParcelUuid[] uuids) {
        super(null);
        this.uuids = Arrays.copyOf(uuids, uuids.length);
    }

    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        return DeviceSetupState.instance.getBleDeviceInfo();
    }

    @Override
    public final OptionItem2 createUIModel(BleDeviceInfo device) {
        String cameraType = DeviceType2.Camera.getDeviceTypeValue();
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        // The device type is compared ignoring case, but the "C1" or "C2" prefix is
        // case-sensitive. A match drops the first three characters for the shown name, e.g. an
        // extra "C1_Den" gives "Den". Any other combination returns null, so that device is not
        // offered.
        if (cameraType.equalsIgnoreCase(sharedState.mDeviceType)) {
            if (device.extra.startsWith("C1")) {
                String deviceName = device.extra.substring(3);
                return new OptionItem2(deviceName, device);
            }
        } else if (DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(sharedState.mDeviceType)
                && device.extra.startsWith("C2")) {
            String deviceName = device.extra.substring(3);
            return new OptionItem2(deviceName, device);
        }
        return null;
    }

    @Override
    public final BleErrorType getBleErrorType() {
        // Unwraps the stored camera error to its BLE type, reporting NA when that is null.
        BleErrorType error = DeviceSetupState.instance.cameraError.getErrorType();
        return error != null ? error : BleErrorType.NA;
    }

    @Override
    public final void setBleError(BleErrorType value) {
        // Stored as a CameraErrorType, which getBleErrorType turns back into a BleErrorType.
        DeviceSetupState.instance.cameraError = CameraErrorType.getCameraErrorType(value);
    }

    @Override
    public final void setBleDevice(BleDeviceInfo value) {
        // The chosen device goes into the shared state's setupStep field.
        DeviceSetupState.instance.setupStep = value;
    }

    @Override
    public final ParcelUuid[] getUUIDs() {
        return  Arrays.copyOf(uuids, uuids.length);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new BleDiscoveryFragment();
    }

    @Override
    public final void resetData() {
        // Resets the shared state that the other overrides here read and write.
        DeviceSetupState.instance.reset();
    }

    @Override
    public final void setCurrentStatus(BleStatus2 bleState) {
        DeviceSetupState.instance.bleState = bleState;
    }
}
