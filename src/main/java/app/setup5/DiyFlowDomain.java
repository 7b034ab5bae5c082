package app.setup5;

import app.diy.sensor.MountLocationFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class DiyFlowDomain extends DiyStepLogic {
	public DiyFlowDomain(DiySection flowModel) {
		super(flowModel);
		mFlowModel = flowModel;
	}

	/**
	 * Builds a fresh MountLocationFragment on every call, so callers never get a shared instance.
	 */
	@Override
	public final DiyStepFragment getUIFragment() {
		return new MountLocationFragment();
	}
}
