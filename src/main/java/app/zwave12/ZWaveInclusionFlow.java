package app.zwave12;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import zwave.diy.ZWaveFailureFragment;

/**
 * Inclusion step that shows its own UI fragment.
 */
public final class ZWaveInclusionFlow extends ZWaveInclusionDomain {
    /**
     * Same inclusion logic, shown with the failure fragment instead of the configure fragment.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        return new ZWaveFailureFragment();
    }

    /** The inclusion step of a Z-Wave flow, for the given section. */
    public ZWaveInclusionFlow(DiySection stepModel) {
        super(stepModel);
    }
}
