package ixraren;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import app.flow4.StepFragmentFactory;
import app.jalvatix.devices.DrSignUpFragment;
import app.marketplace2.EnrollmentType;
import drenrollment.DrEnrollmentState;

/**
 * The demand-response rebate flow that JalvaTixActivity starts: its first step is the DR enrolment step
 * (DIYDREnrolmentViewLogic, shown by DrEnrolmentFragment). Each later step is the one that the action the last step
 * left in DrEnrollmentState names: the offers, an offer's sign-up or web page, its info pages, the submitted offer.
 */
public final class DrEnrolmentFlowLogic extends DiyFlowLogic {

    public DrEnrolmentFlowLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (this.mActiveManager != null) {
            // The step asked for follows the active one; with none the flow ends.
            DiyBaseLogic next = stepFor(DrEnrollmentState.INSTANCE);
            if (next != null) {
                this.mFlowMap.putKeyed(next, next.getDiyFlowModel().mId);
            }
            return super.getNextViewLogic();
        }
        // On the first call, before any step is active, the enrolment step becomes the only and active step.
        this.mFlowMap.clear();
        this.mFlowMap.putKeyed(new DIYDREnrolmentViewLogic(new DiySection(this, FlowStep.DR_ENROLMENT.name(), FlowStep.DR_ENROLMENT.name())), FlowStep.DR_ENROLMENT.name());
        this.mActiveManager = this.mFlowMap.getFirstItem();
        return this.mActiveManager;
    }

    /** Going back drops the step left, so that the next move adds the step then asked for. */
    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic left = this.mActiveManager;
        DiyBaseLogic previous = super.getPreviousViewLogic();
        if (left != null && previous != null) {
            this.mFlowMap.removeKeyed(left, left.getDiyFlowModel().mId);
        }
        return previous;
    }

    private DiyBaseLogic stepFor(DrEnrollmentState state) {
        if (state.action == null) {
            return null;
        }
        switch (state.action) {
            case SETUP_COMPLETE:
                return new StepFragmentFactory(new DiySection(this, "OFFERS", "OFFERS"), 18);
            case GET_OFFERS:
                if (state.showInfo) {
                    return new StepFragmentFactory(new DiySection(this, "ABOUT_REBATES", "ABOUT_REBATES"), 16);
                }
                if (state.selectedOffer != null && state.selectedOffer.enrollmentType == EnrollmentType.IN_APP) {
                    return new DiyStepLogic(new DiySection(this, "SIGN_UP", "SIGN_UP")) {
                        @Override
                        public DiyStepFragment getUIFragment() {
                            return new DrSignUpFragment();
                        }
                    };
                }
                return new StepFragmentFactory(new DiySection(this, "OFFER_PAGE", "OFFER_PAGE"), 17);
            case PROGRAM_DETAILS:
                return new StepFragmentFactory(new DiySection(this, "PROGRAM_DETAILS", "PROGRAM_DETAILS"), 14);
            case TOOL_TIP_UTILITY_INFO:
            case TOOL_TIP_ZIP_INFO:
                return new DrInAppInfoViewLogic(new DiySection(this, "INFO", "INFO"));
            case IN_APP_SUBMIT_OFFERS:
                return new StepFragmentFactory(new DiySection(this, "SUBMITTED", "SUBMITTED"), 15);
            default:
                return null;
        }
    }
}
