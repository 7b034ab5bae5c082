/*
 * Intro step of the alarm signal flow, shown with AlarmSignalIntroFragment; setSkipped stores the
 * user's choice on the parent AlarmSignalFlowLogic, which reads it when choosing the step after
 * the intro.
 */
package app.diy.onboarding;

import app.alarm.signal.AlarmSignalIntroFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * A logic for skip flag flow step.
 */
public final class SkipFlagFlowStep extends DiyStepLogic {
    /**
     * The cast requires the section's parent flow logic to be an AlarmSignalFlowLogic, as it is
     * when that class creates this step.
     */
    public final void setSkipped(boolean skipped) {
        ((AlarmSignalFlowLogic) mFlowModel.mDiyParentFlowLogic).skipped = skipped;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new AlarmSignalIntroFragment();
    }

    protected SkipFlagFlowStep(DiySection model) {
        super(model);
    }
}
