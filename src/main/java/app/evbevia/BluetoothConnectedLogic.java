package app.evbevia;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothConnectedFragment;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Step logic for the screen shown when bluetooth is on.
 */
public final class BluetoothConnectedLogic extends DiyStepLogic
{
    public BluetoothConnectedLogic(final DiySection diyFlowModel)
    {
        super(diyFlowModel);
    }

    /**
     * Provide Fragment instance for success case.
     */
    @Override
    public DiyStepFragment getUIFragment()
    {
        return new BluetoothConnectedFragment();
    }

    /**
     * Check whether bluetooth is on for the current device type.
     *
     * @return return true if bluetooth switch on.
     */
    public boolean isBluetoothOn()
    {
        // The cast assumes the parent flow logic is a BluetoothModeCheckLogic. Any other parent
        // throws ClassCastException.
        final DeviceType2 deviceType = ((BluetoothModeCheckLogic) mFlowModel.mDiyParentFlowLogic).getDeviceType();
        // A new provisioner is built on every call from the parent's device type, instead of
        // reusing the parent's instance.
        final BleWifiProvisioner diyBleNetworkLogic = new BleWifiProvisioner(deviceType);
        return diyBleNetworkLogic.isBluetoothOn();
    }
}
