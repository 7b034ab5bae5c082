/*
 * Drives onboarding as a sequence of sections kept in the inherited mFlowMap. The first
 * getNextViewLogic call resets the map to a single intro section and makes it active. Later calls
 * put the get-started section under its key while the intro is active, then defer to the base
 * class to advance. getPreviousViewLogic steps back through the base class and removes the section
 * it left unless that section had completed, so the section is added again on the next forward
 * move.
 */
package app.diy.flow8;

import app.flow4.StepFragmentFactory;
import app.onboarding4.OnboardingFlowType;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * Flow of View Logics is established here: the intro flow comes first and the get started
 * flow is added after it.
 */
public final class OnboardingViewLogic extends DiyFlowLogic {

    @Override
    public DiyBaseLogic getNextViewLogic()
    {
        // A null active manager means the flow has not started, so the map is cleared to drop
        // sections from any earlier run.
        if(mActiveManager == null) {
            mFlowMap.clear();

            mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingFlowType.INTRO_FLOW_TYPE.name(), OnboardingFlowType.INTRO_FLOW_TYPE.name()), 8), OnboardingFlowType.INTRO_FLOW_TYPE.name());

            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        } else {
            // valueOf throws IllegalArgumentException if the active section's id is not an
            // OnboardingFlowType name.
            String flowId = mActiveManager.getDiyFlowModel().mId;

            if(OnboardingFlowType.valueOf(flowId) == OnboardingFlowType.INTRO_FLOW_TYPE) {
                // add get started flow
                mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingFlowType.GET_STARTED_FLOW_TYPE.name(), OnboardingFlowType.GET_STARTED_FLOW_TYPE.name()), 7), OnboardingFlowType.GET_STARTED_FLOW_TYPE.name());
            }

            return super.getNextViewLogic();
        }
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        // The active section and its status are captured before the base call, because that call
        // may change both.
        DiyBaseLogic activeManager = mActiveManager;
        StepResult result = mFlowStatus;

        DiyBaseLogic previousVl = super.getPreviousViewLogic();

        if(result != StepResult.Completed) {
            mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
        }

        return previousVl;
    }

    public OnboardingViewLogic(DiySection section) {
        // The section under which its parent flow keys it.
        super(section);
    }
}
