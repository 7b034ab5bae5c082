/*
 * Builds the ordered steps of the thermostat setup flow in one of two ways, chosen by flowType.
 * With 1, the constructor registers the challenge check, its success screen, the registration task
 * and its success screen up front, and navigation is left to DiyFlowLogic. With 0, the map starts
 * empty: getNextViewLogic adds each step only when the step before it is active, and
 * getPreviousViewLogic drops the step being left unless the flow completed. Any other value gets
 * an empty map and plain DiyFlowLogic navigation.
 */
package diy.statflow;

import app.flow4.StepFragmentFactory;
import app.onboarding3.OnboardingStep;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

public final class StatFlowLogic extends DiyFlowLogic {
    public final int flowType;

    public StatFlowLogic(int i, DiySection diySection) {
        super(diySection);
        this.flowType = i;
        if (i == 1) {
            this.mFlowMap.putKeyed(new WifiChallengeLogic(new DiySection(this, OnboardingStep.VERIFY.name(), OnboardingStep.VERIFY.name())), OnboardingStep.VERIFY.name());
            this.mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.VERIFY_SUCCESS.name(), OnboardingStep.VERIFY_SUCCESS.name()), 5), OnboardingStep.VERIFY_SUCCESS.name());
            this.mFlowMap.putKeyed(new CommTaskLogic(new DiySection(this, OnboardingStep.REGISTER.name(), OnboardingStep.REGISTER.name())), OnboardingStep.REGISTER.name());
            this.mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.REGISTER_SUCCESS.name(), OnboardingStep.REGISTER_SUCCESS.name()), 3), OnboardingStep.REGISTER_SUCCESS.name());
        }
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        if (this.flowType != 0) {
            return super.getPreviousViewLogic();
        }
        // The active step and status are read before super.getPreviousViewLogic() runs, so the
        // step removed is the one that was active when going back began.
        DiyBaseLogic activeLogic = this.mActiveManager;
        StepResult flowStatus = this.mFlowStatus;
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        // Dropping an unfinished step lets the switch in getNextViewLogic put a new instance of it
        // into the map when moving forward again.
        if (flowStatus != StepResult.Completed) {
            this.mFlowMap.removeKeyed(activeLogic, activeLogic.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (this.flowType != 0) {
            return super.getNextViewLogic();
        }
        DiyBaseLogic diyBaseLogic;
        // No active step means the flow is starting: the map is cleared and STAT_ON_WALL becomes
        // both the first and the active step.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            this.mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.STAT_ON_WALL.name(), OnboardingStep.STAT_ON_WALL.name()), 2), OnboardingStep.STAT_ON_WALL.name());
            diyBaseLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = diyBaseLogic;
        } else {
            // Each step's id is the OnboardingStep name it was built with, so valueOf maps it
            // back; STAT_ON_WALL appends STAT_WIFI_CHECK and STAT_WIFI_CHECK appends SETUP_INFO
            // before super.getNextViewLogic() picks the next entry, while SETUP_INFO and other
            // steps add nothing.
            OnboardingStep currentStep = OnboardingStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
            switch (currentStep) {
                case STAT_ON_WALL:
                    this.mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.STAT_WIFI_CHECK.name(), OnboardingStep.STAT_WIFI_CHECK.name()), 2), OnboardingStep.STAT_WIFI_CHECK.name());
                    break;
                case STAT_WIFI_CHECK:
                    this.mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.SETUP_INFO.name(), OnboardingStep.SETUP_INFO.name()), 4), OnboardingStep.SETUP_INFO.name());
                    break;
                default:
                    break;
            }
            diyBaseLogic = super.getNextViewLogic();
        }
        return diyBaseLogic;
    }
}
