/*
 * The Install step of the DIY flow. It returns a new DasInstallFragment on every getUIFragment
 * call, and takes its BLE device from the shared BleSensorSession once, when the step is
 * constructed.
 */
package diy.onboarding;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.switchmap.BleSensorSession;

import diy.install.DasInstallFragment;

public final class DiyUiFlow extends DiyStepLogic {
    public final BleWifiProvisioner bleManager;

    public DiyUiFlow(DiySection diySection) {
        super(diySection);
        // The device is read once into a final field, so a device the session returns later is not
        // seen by this step.
        this.bleManager = BleSensorSession.instance.getBleDevice();
    }

    @Override // com.honeywell.granite.framework.diy.domain.DiyStepLogic
    public final DiyStepFragment getUIFragment() {
        return new DasInstallFragment();
    }
}
