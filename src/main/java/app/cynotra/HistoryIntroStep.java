/*
 * Supplies the first screen of the diagnostics flow, which is the system test menu, as a step with
 * no logic of its own.
 */
package app.cynotra;

import app.sensors.ui.SystemTestMenuFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class HistoryIntroStep extends DiyStepLogic {

    public HistoryIntroStep(DiySection flowModel) {
        super(flowModel);
        this.mFlowModel = flowModel;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SystemTestMenuFragment();
    }
}
