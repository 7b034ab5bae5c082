/*
 * Supplies the logic for one setup step. It reads the BLE provisioner from the shared device setup
 * state when it is constructed, and shows the step with a camera power-up fragment.
 */
package camera;

import app.camerasetup.CameraPowerUpFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import devicesetup.DeviceSetupState;

public final class CameraPairingDomain extends DiyStepLogic {
    public final BleWifiProvisioner bleService;

    public CameraPairingDomain(DiySection diySection) {
        super(diySection);
        // Read once at construction, so a provisioner stored in DeviceSetupState later is not seen
        // by this instance.
        this.bleService = DeviceSetupState.instance.getBleDeviceInfo();
    }


    @Override
    public final DiyStepFragment getUIFragment() {
        // A new fragment is created on every call.
        return new CameraPowerUpFragment();
    }
}
