package app.logic;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class ProMonitoringCompleteFlow extends DiyStepLogic {
    @Override
    public final DiyStepFragment getUIFragment() {
        // Each call builds a new fragment; this step keeps no fragment instance.
        return new app.fenratia.DiySetupCompleteFragment();
    }

    protected ProMonitoringCompleteFlow(DiySection section) {
        super(section);
    }
}
