package app.deviceflow;

import android.os.Bundle;

import app.diy.sensor.CheckLocationFragment;
import app.diy.sensor.CheckLocationFragment2;
import app.diy.sensor.CheckPlacementFragment;
import app.diy.sensor.CheckPlacementFragment2;
import app.diy.sensor.DetectorConfirmFragment;
import app.diy.sensor.DetectorTestFragment;
import app.diy.sensor.KeyFobAssignedFragment;
import app.diy.sensor.KeyFobInstructionsFragment;
import app.diy.sensor.MotionSensitivityFragment;
import app.diy.sensor.MountLocationFragment2;
import app.diy.sensor.OutdoorMountSensorFragment;
import app.diy.sensor.SensorLocationFragment;
import app.diy.sensor.SensorPlacementBasicFragment;
import app.diy.sensor.SensorPlacementFragment;
import app.diy.sensor.SensorPlacementFragment2;
import app.diy.sensor.SensorPlacementFragment3;
import app.diy.sensor.SensorPlacementFragment5;
import app.diy.sensor.SensorPlacementVideoFragment;
import app.diy.sensor.BasePlatePlacementFragment;
import app.diy.sensor.ShelfPlacementFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * This class act as a proxy to the application fragments
 * for integrating with DIY framework
 */
public final class SensorStep extends DiyStepLogic {
	/** SWITCH-ON sequenceNumber of the fragment */
    public final int stepIndex;

    /**
     * Instantiates a new sensor flow step.
     */
    public SensorStep(DiySection flowModel, int stepIndex) {
        // Leaves the flow model to the superclass constructor, unlike the (int, DiySection)
        // overload, which also assigns mFlowModel itself.
        super(flowModel);
        this.stepIndex = stepIndex;
    }

    /**
     * Instantiates a new sensor flow step and keeps the given flow model.
     */
    public SensorStep(int stepIndex, DiySection flowModel) {
        // The argument order is the reverse of the other constructor; this overload also stores
        // the flow model in mFlowModel directly.
        super(flowModel);
        this.mFlowModel = flowModel;
        this.stepIndex = stepIndex;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        // Maps stepIndex to a fragment, creating a new instance on every call. Indices 0 to 18
        // each have their own screen.
        DiyStepFragment fragment = null;
        switch (stepIndex) {
        	case 0:
        		fragment = new SensorPlacementFragment2();
        		break;
        	case 1:
        		fragment = new SensorPlacementFragment3();
        		break;
        	case 2:
				fragment = new ShelfPlacementFragment();
				break;
			case 3:
				fragment = new KeyFobAssignedFragment();
				break;
			case 4:
				fragment = new KeyFobInstructionsFragment();
				break;
			case 5:
				fragment = new CheckLocationFragment();
				break;
			case 6:
				fragment = new CheckPlacementFragment();
				break;
			case 7:
				fragment = new SensorPlacementFragment();
				break;
			case 8:
				fragment = new OutdoorMountSensorFragment();
				break;
			case 9:
				fragment = new MotionSensitivityFragment();
				break;
			case 10:
				fragment = new CheckPlacementFragment2();
				break;
			case 11:
				fragment = new CheckLocationFragment2();
				break;
			case 12:
				fragment = new SensorLocationFragment();
				break;
			case 13:
				fragment = new SensorPlacementBasicFragment();
				break;
			case 14:
				fragment = new BasePlatePlacementFragment();
				break;
			case 15:
				fragment = new SensorPlacementFragment5();
				break;
			case 16:
				fragment = new MountLocationFragment2();
				break;
			case 17:
				fragment = new SensorPlacementVideoFragment();
				break;
			case 18:
				fragment = new DetectorConfirmFragment();
				break;
			// Any other index, including negatives and 19 or more, falls back to
			// DetectorTestFragment, so this method never returns null.
			default:
				fragment = new DetectorTestFragment();
				break;
        }

        return fragment;
    }

    @Override
    public DiyStepFragment getUIFragment(Bundle extraDataBundle) {
        // Only indices 0, 1, 4, 6, 10 and 17 are resolved here, and the bundle is ignored for
        // them. Every other index, including ones the no-arg version maps, goes to the superclass
        // with the bundle, so a case added to one switch does not change the other.
        DiyStepFragment fragment = null;
        switch (stepIndex) {
        	case 0:
        		fragment = new SensorPlacementFragment2();
        		break;
        	case 1:
        		fragment = new SensorPlacementFragment3();
        		break;
			case 4:
				fragment = new KeyFobInstructionsFragment();
				break;
			case 6:
				fragment = new CheckPlacementFragment();
				break;
			case 10:
				fragment = new CheckPlacementFragment2();
				break;
			// Delegates to the no-arg mapping, which yields SensorPlacementVideoFragment for index
			// 17.
			case 17:
				fragment = getUIFragment();
				break;
			default:
				fragment = super.getUIFragment(extraDataBundle);
				break;
        }

        return fragment;
    }
}
