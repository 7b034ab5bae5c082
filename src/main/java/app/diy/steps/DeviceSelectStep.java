/*
 * Defines a DIY flow step, tied to the given section, whose screen is a new device-selection
 * fragment each time one is requested.
 */
package app.diy.steps;

import com.honeywell.granite.framework.diy.model.DiySection;
import app.devicepicker.DeviceSelectionFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class DeviceSelectStep extends DiyStepLogic {
    public DeviceSelectStep(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DeviceSelectionFragment();
    }
}
