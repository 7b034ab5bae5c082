/*
 * Drives a sensor enrollment setup flow that holds one step, the enroll-complete screen. The first
 * call to getNextViewLogic builds the flow map and makes that step active; later calls defer to
 * the base class. Going back removes the step being left from the map unless the flow status is
 * Completed.
 */
package app.sensor.enroll;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import app.fragments.UiFragmentFactory;
import device.switchmap.BleSensorSession;
import diy.uuids.SetupStep;

public final class SensorEnrollFlow extends DiyFlowLogic
{
	public SensorEnrollFlow(DiySection section)
	{
		super(section);
	}

	// //////////////////////
	// create flow
	// //////////////////////
	@Override
	public final DiyBaseLogic getNextViewLogic()
	{
		// //////////////////////
		// first time load
		// //////////////////////
		if (mActiveManager == null)
		{
			// Runs only while no step is active, so the map is rebuilt from empty with the single
			// keyed step.
			mFlowMap.clear();
			mFlowMap.putKeyed(new UiFragmentFactory(1, new DiySection(this, SetupStep.SensorEnrollComplete.name(), SetupStep.SensorEnrollComplete.name())),
					SetupStep.SensorEnrollComplete.name());

			// When the sensor flow is disabled, the base class decides what follows from the newly
			// set step; otherwise that step is returned itself.
			if (!BleSensorSession.instance.sensorFlowEnabled)
			{
				mActiveManager = mFlowMap.getFirstItem();
				return super.getNextViewLogic();
			}

			return mActiveManager = mFlowMap.getFirstItem();
		}
		return super.getNextViewLogic();
	}

	// /////////////////////////
	//
	// back button
	//
	// /////////////////////////

	@Override
	public final DiyBaseLogic getPreviousViewLogic()
	{
		// Captured before super runs, so the removal uses the step and status from the moment back
		// was pressed.
		DiyBaseLogic result = mActiveManager;
		StepResult status = mFlowStatus;
		DiyBaseLogic logic = super.getPreviousViewLogic();

		if (status != StepResult.Completed)
		{
			mFlowMap.removeKeyed(result, result.getDiyFlowModel().mId);
		}

		return logic;
	}
}
