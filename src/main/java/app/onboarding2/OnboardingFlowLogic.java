/*
 * Drives a multi-step geofence setup. Once the current step is known, it appends only the next
 * step to the flow map and lets the base DiyFlowLogic move to it. Variant 0 walks INTRO,
 * GET_STARTED, MAPVIEW, MODES and SUMMARY, and nests a variant 1 instance as the MODES step, which
 * walks the security modes AWAY, HOME and NIGHT. The branches read shared GeofenceRuleHolder
 * fields (rule schema, rule name, notify flags, active flag), so these must be set before
 * navigation reaches the step that checks them. Going back removes an unfinished step, so moving
 * forward again adds it anew.
 */
package app.onboarding2;

import app.flow4.StepFragmentFactory;
import app.geofence3.GeofenceRuleHolder;
import app.modes.OnboardingStep;
import app.modes.SecurityMode;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

public class OnboardingFlowLogic extends DiyFlowLogic {

    // 0 walks the onboarding steps, any other value walks the security modes
    public final int variant;

    /**
     * The section goes to the base class; variant is read only by the two navigation methods.
     */
    public OnboardingFlowLogic(int variant, DiySection diyFlowModel) {
        super(diyFlowModel);
        this.variant = variant;
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        switch (variant) {
            case 0:
        DiyBaseLogic nextLogic;
        // With no active step the map is rebuilt from scratch. A stored rule schema jumps
        // straight to SUMMARY, otherwise the flow starts at INTRO.
        if (mActiveManager == null) {
            mFlowMap.clear();
            if(GeofenceRuleHolder.getInstance().ruleSchema != null){
                mFlowMap.putKeyed(new OnboardingFlow(3, new DiySection(this, OnboardingStep.SUMMARY.name(), OnboardingStep.SUMMARY.name())), OnboardingStep.SUMMARY.name());
                // The map was just cleared and holds only this step, so getFirstItem returns it
                // and it becomes the active step.
                nextLogic = mFlowMap.getFirstItem();
                mActiveManager = nextLogic;
            }else {
                mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, OnboardingStep.INTRO.name(), OnboardingStep.INTRO.name()), 8), OnboardingStep.INTRO.name());
                nextLogic = mFlowMap.getFirstItem();
                mActiveManager = nextLogic;
            }
        } else {
            // Every section here uses the OnboardingStep name as both id and title, so the id maps
            // back to the step; valueOf throws IllegalArgumentException for an id that is not a
            // constant.
            final OnboardingStep currentStep = OnboardingStep.valueOf(mActiveManager.getDiyFlowModel().mId);
            switch (currentStep) {
                case INTRO:{
                    // Each case only appends the step that follows; the super call after the
                    // switch then moves to it.
                    mFlowMap.putKeyed(new OnboardingFlow(0, new DiySection(this, OnboardingStep.GET_STARTED.name(), OnboardingStep.GET_STARTED.name())), OnboardingStep.GET_STARTED.name());
                    break;
                }
                case GET_STARTED:{
                    mFlowMap.putKeyed(new OnboardingFlow(1, new DiySection(this, OnboardingStep.MAPVIEW.name(), OnboardingStep.MAPVIEW.name())), OnboardingStep.MAPVIEW.name());
                    break;
                }
                case MAPVIEW: {
                    // A rule named Security in any letter case, such as "SECURITY", skips MODES
                    // and nothing is added; ruleName must be non-null here.
                    if(!GeofenceRuleHolder.getInstance().ruleName.equalsIgnoreCase("Security")){
                        // The MODES step is itself a variant 1 flow logic, so the security mode
                        // steps run nested inside this flow.
                        mFlowMap.putKeyed(new OnboardingFlowLogic(1, new DiySection(this, OnboardingStep.MODES.name(), OnboardingStep.MODES.name())), OnboardingStep.MODES.name());
                    }
                    break;
                }
                case MODES: {
                    // SUMMARY is appended only when notifyOnExit is false; when it is true, the
                    // base class decides what follows MODES.
                    if(!GeofenceRuleHolder.getInstance().notifyOnExit){
                    mFlowMap.putKeyed(new OnboardingFlow(3, new DiySection(this, OnboardingStep.SUMMARY.name(), OnboardingStep.SUMMARY.name())), OnboardingStep.SUMMARY.name());
                       }
                    break;
                }

                default:
                    break;
            }
            // Runs for every case, including the default, after the map has been extended.
            nextLogic = super.getNextViewLogic();
        }
        return nextLogic;
            default:
                // Variant 1 and any other non-zero value run the security mode walk.
                DiyBaseLogic nextLogic1;
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    // The walk always starts at AWAY, built as a variant 2 step, so constructing
                    // it sets the rule id to "AWAY".
                    mFlowMap.putKeyed(new OnboardingFlow(2, new DiySection(this, SecurityMode.AWAY.name(), SecurityMode.AWAY.name())), SecurityMode.AWAY.name());
                    nextLogic1 = mFlowMap.getFirstItem();
                    mActiveManager = nextLogic1;
                } else {
                    // Ids in this walk are SecurityMode names; an onboarding step id would make
                    // valueOf throw.
                    final SecurityMode currentStep = SecurityMode.valueOf(mActiveManager.getDiyFlowModel().mId);
                    switch (currentStep) {
                        case AWAY:{
                            mFlowMap.putKeyed(new OnboardingFlow(2, new DiySection(this, SecurityMode.HOME.name(), SecurityMode.HOME.name())), SecurityMode.HOME.name());
                            break;
                        }
                        case HOME:{
                            // If the rule is active or notifies on entry, NIGHT is never added and
                            // the base class moves on from HOME. For example, isActive true after
                            // HOME gives a walk of only AWAY and HOME.
                            if(GeofenceRuleHolder.getInstance().isActive || GeofenceRuleHolder.getInstance().notifyOnEntry)
                                return super.getNextViewLogic();
                            mFlowMap.putKeyed(new OnboardingFlow(2, new DiySection(this, SecurityMode.NIGHT.name(), SecurityMode.NIGHT.name())), SecurityMode.NIGHT.name());
                            break;
                        }
                        default:
                            break;
                    }
                    // After AWAY this lands on the newly added HOME; after NIGHT nothing is added,
                    // so the base class decides where the walk ends.
                    nextLogic1 = super.getNextViewLogic();
                }
                return nextLogic1;
        }
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        switch (variant){
            case 0:
                // The active step and its status are captured before the super call changes them.
                DiyBaseLogic logic = mActiveManager;
        StepResult status = mFlowStatus;
        DiyBaseLogic result = super.getPreviousViewLogic();
        // A step that was not completed is removed from the map under its section id, so moving
        // forward again adds it afresh; a completed step stays.
        if (status != StepResult.Completed) {
            mFlowMap.removeKeyed(logic, logic.getDiyFlowModel().mId);
        }
        return result;
            default:
                DiyBaseLogic logic1 = mActiveManager;
                StepResult status1 = mFlowStatus;
                DiyBaseLogic result1 = super.getPreviousViewLogic();
                if (status1 != StepResult.Completed) {
                    mFlowMap.removeKeyed(logic1, logic1.getDiyFlowModel().mId);
                }
                // After stepping back in the mode walk, the rule id is reset to the title of the
                // step now shown, so going back from HOME to AWAY sets it to "AWAY"; result1 must
                // be non-null here.
                GeofenceRuleHolder.getInstance().ruleId = result1.getDiyFlowModel().mTitle;
                return result1;
        }

    }
}
