package app.deviceflow;

import app.diy.sensor.MountOptionFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * A setup step whose only behaviour is showing MountOptionFragment. Everything else comes from
 * DiyStepLogic.
 */
public final class SimpleFragmentFlow extends DiyStepLogic {
    public SimpleFragmentFlow(DiySection flowModel) {
        super(flowModel);
        this.mFlowModel = flowModel;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new MountOptionFragment();
    }
}
