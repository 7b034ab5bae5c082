package diy.wifi.flow;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import devicesetup.DeviceSetupState;
import wifipassword.WifiPasswordFragment;

/**
 * Step logic for the wifi password the user inputs.
 */
public final class WifiPasswordLogic extends DiyStepLogic {


    public final BleWifiProvisioner bleManager;

    /**
     * @param diyModel The model for the wifi password step.
     */
    public WifiPasswordLogic(final DiySection diyModel) {
        super(diyModel);
        // Read once at construction. The provisioner must exist in DeviceSetupState before the
        // flow is built.
        bleManager= DeviceSetupState.instance.getBleDeviceInfo();

    }

    @Override
    public DiyStepFragment getUIFragment(){
        return new WifiPasswordFragment();
    }


}
