/*
 * Sets up the install placement step: the constructor takes the BLE Wi-Fi provisioner from the
 * shared SetupState, and getUIFragment returns a new StormPlacementFragment, without arguments,
 * each time it is called.
 */
package app.diy.flow4;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.setup4.SetupState;

import app.diy.storm2.StormPlacementFragment;

public final class InstallFlow extends DiyStepLogic
{
    public final BleWifiProvisioner bleService;

    public InstallFlow(DiySection diyStep)
    {

        super(diyStep);
        bleService = SetupState.instance.getNetworkLogic();
    }

    @Override
    public final DiyStepFragment getUIFragment()
    {

        return new StormPlacementFragment();
    }
}
