/*
 * Setup step logic that supplies a new DetectorFragment as its screen and keeps the BLE Wi-Fi
 * provisioner taken from the shared SetupState.
 */
package app.setup;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.setup.SetupState;
import app.wifisetup.DetectorFragment;

public final class DetectorPresenter extends DiyStepLogic
{
    public final BleWifiProvisioner bleDetector;

    public DetectorPresenter(DiySection section)
    {
        super(section);
        // Captured once at construction, so a later change to SetupState.instance.helper is not
        // seen through this final field.
        bleDetector = SetupState.instance.helper;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // A fresh fragment is built on each call.
        return new DetectorFragment();
    }

}
