/*
 * Step logic that always answers with a new NoDeviceFoundFragment. The current flow id's position
 * within StatFlowStep is passed to it as the FC_EXTRA_FLOW_ID argument.
 */
package app.diy.flow;

import android.os.Bundle;

import app.diy.fragment.NoDeviceFoundFragment;
import app.model.DeviceType2;
import app.setup.model.StatFlowStep;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class StatReadyFlow extends DiyStepLogic {
    public final boolean newRegSupported = DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher);

    public StatReadyFlow(DiySection stepModel) {
        super(stepModel);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        // valueOf needs the id to match a constant name exactly, case included, and throws
        // IllegalArgumentException otherwise.
        int flowStep = StatFlowStep.valueOf(mFlowModel.mId).ordinal();
        NoDeviceFoundFragment noDeviceFoundFragment = new NoDeviceFoundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FC_EXTRA_FLOW_ID", flowStep);
        noDeviceFoundFragment.setArguments(bundle);
        return noDeviceFoundFragment;
    }
}
