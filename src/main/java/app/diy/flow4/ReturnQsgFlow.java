/*
 * Sets up a step that keeps the shared BLE provisioner from SetupState and shows a
 * StormInstallFragment. Each getUIFragment call builds a new fragment and passes it the flow
 * model's id under the "title_id" key.
 */
package app.diy.flow4;

import android.os.Bundle;

import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.storm2.StormInstallFragment;

public final class ReturnQsgFlow extends DiyStepLogic {

    public final BleWifiProvisioner bleService;

    public ReturnQsgFlow(DiySection diyStep) {

        super(diyStep);
        bleService = SetupState.instance.getNetworkLogic();
    }

    @Override
    public final DiyStepFragment getUIFragment() {

        StormInstallFragment stormInstallFragment = new StormInstallFragment();
        Bundle args = new Bundle();
        // The id is stored as a Serializable, so the fragment finds it only by reading a
        // Serializable under this same key.
        args.putSerializable("title_id", getDiyFlowModel().mId);
        stormInstallFragment.setArguments(args);
        return stormInstallFragment;
    }
}
