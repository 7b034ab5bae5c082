/*
 * Step logic whose only work is giving the framework a MountLocationFragment2 as its screen, with
 * the section passed straight to the DiyStepLogic constructor.
 */
package app.deviceflow;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.sensor.MountLocationFragment2;

public final class WalkTestEntryFlow extends DiyStepLogic {

	@Override
	public final DiyStepFragment getUIFragment() {
		return new MountLocationFragment2();
	}

	public WalkTestEntryFlow(DiySection section) {
		super(section);
	}


}
