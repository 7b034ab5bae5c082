package app.deviceflow;

import app.diy.sensor.MountOptionFragment;

import com.honeywell.granite.framework.diy.domain.DiySetupStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * A setup step whose only behaviour is showing MountOptionFragment. Everything else comes from
 * DiySetupStepLogic.
 */
public final class SimpleFragmentFlow extends DiySetupStepLogic {
    public SimpleFragmentFlow(DiySection flowModel) {
        super(flowModel);
        this.mFlowModel = flowModel;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new MountOptionFragment();
    }
}
