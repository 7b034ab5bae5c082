package app.diy.flow6;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import app.flow4.StepFragmentFactory;
import app.geofence3.GeofenceRuleHolder;
import app.modes.OnboardingStep;
import app.onboarding2.OnboardingFlow;
import app.onboarding2.OnboardingFlowLogic;

public final class DiyFlowNavigator extends OnboardingFlowLogic {
    public DiyFlowNavigator(DiySection diyFlowModel) {
        super(0, diyFlowModel);
    }

    /**
     * Steps are appended lazily; each is keyed, identified and titled by its step name.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic diyBaseLogic2 = this.mActiveManager;
        // First call only: rebuilds the map from scratch and makes its first item active.
        if (diyBaseLogic2 == null) {
            this.mFlowMap.clear();
            // A stored rule schema starts the flow at SUMMARY; otherwise it starts at INTRO.
            if (GeofenceRuleHolder.getInstance().ruleSchema != null) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                OnboardingStep onboardingStep = OnboardingStep.SUMMARY;
                keyedCircularList.putKeyed(new OnboardingFlow(3, new DiySection(this, onboardingStep.name(), onboardingStep.name())), onboardingStep.name());
            } else {
                KeyedCircularList keyedCircularList2 = this.mFlowMap;
                OnboardingStep onboardingStep2 = OnboardingStep.INTRO;
                keyedCircularList2.putKeyed(new StepFragmentFactory(new DiySection(this, onboardingStep2.name(), onboardingStep2.name()), 8), onboardingStep2.name());
            }
            DiyBaseLogic mActiveManager = this.mFlowMap.getFirstItem();
            this.mActiveManager = mActiveManager;
            return mActiveManager;
        }
        // valueOf throws IllegalArgumentException if the active id is not an OnboardingStep name.
        // Only MAPVIEW adds a following step, the MODES security sub-flow; other steps advance
        // over what is already mapped.
        switch (OnboardingStep.valueOf(diyBaseLogic2.getDiyFlowModel().mId)) {
            case MAPVIEW:
                KeyedCircularList keyedCircularList3 = this.mFlowMap;
                OnboardingStep onboardingStep3 = OnboardingStep.MODES;
                keyedCircularList3.putKeyed(new SecurityFlowLogic(new DiySection(this, onboardingStep3.name(), onboardingStep3.name())), onboardingStep3.name());
                break;
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        return super.getPreviousViewLogic();
    }
}
