/*
 * A flow step whose only added behaviour is its screen: each getUIFragment call returns a new
 * DeviceChooserFragment for the given flow section.
 */
package app.deviceflow;

import app.diy.sensor.DeviceChooserFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class DeviceChooseStep extends DiyStepLogic {

	public DeviceChooseStep(DiySection mFlowModel) {
		super(mFlowModel);
		this.mFlowModel = mFlowModel;
	}

	@Override
	public DiyStepFragment getUIFragment() {
		return new DeviceChooserFragment();
	}

}
