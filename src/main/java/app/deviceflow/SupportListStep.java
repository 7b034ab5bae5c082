package app.deviceflow;

import app.diy.sensor.FirmwareUpgradeSensorListFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Support list step of the sensor flow
 */
public final class SupportListStep extends DiyStepLogic {

	protected SupportListStep()
	{
		// Leaves no flow model, so setSupportListEnabled cannot reach a parent controller.
		super(null);

	}

	/**
	 * The model's parent flow logic must be a SensorController, because setSupportListEnabled
	 * casts to it.
	 */
	SupportListStep(DiySection flowModel)
	{
		super(flowModel);
	}

	@Override
	public DiyStepFragment getUIFragment() {
		return new FirmwareUpgradeSensorListFragment();
	}

	/**
	 * enable/disable upgrade
	 * 
	 * @param upgradeEnabled
	 */
	public void setSupportListEnabled(boolean upgradeEnabled) {
		((SensorController) mFlowModel.mDiyParentFlowLogic).supportListEnabled = upgradeEnabled;
	}

}
