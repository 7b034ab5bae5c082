package app.diy.steps;

import app.devicepicker.DeviceSelectionFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Flow step whose UI is the device picker; each call builds a new fragment instance.
 */
public final class DeviceSelectStep extends DiyStepLogic {
    protected DeviceSelectStep() {
        super(null);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DeviceSelectionFragment();
    }
}
