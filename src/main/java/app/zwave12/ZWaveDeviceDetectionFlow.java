package app.zwave12;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import zwave.diy.SettingsProvisioningFragment;

/**
 * Device detection step that shows its own UI fragment.
 */
public final class ZWaveDeviceDetectionFlow extends ZWaveDeviceDetectionDomain {
    /**
     * Same detection logic, shown with the settings provisioning fragment.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        return new SettingsProvisioningFragment();
    }

    /**
     * Built without a step model.
     */
    protected ZWaveDeviceDetectionFlow() {
        super(null);
    }

    /** The detection step of a Z-Wave flow, for the given section. */
    public ZWaveDeviceDetectionFlow(DiySection stepModel) {
        super(stepModel);
    }
}
