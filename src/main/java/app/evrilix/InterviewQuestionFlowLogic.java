/*
 * Runs the interview-question section of setup. Outside an update, it seeds its flow map with a
 * single IsuViewLogic keyed INTERVIEW_QUESTION and returns that view while it is active. During an
 * update (SetupState.isUpdating), both navigation methods defer to IsuFlowLogic, which checks the
 * same flag the other way round, so only one of the two seeds the map. The methods share
 * mActiveManager, mFlowMap and mFlowStatus from the base flow logic.
 */
package app.evrilix;

import app.device.setup.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import logging.Logger2;

import setup.SetupStep;

public final class InterviewQuestionFlowLogic extends IsuFlowLogic {

    public InterviewQuestionFlowLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        SetupState instance = SetupState.INSTANCE;
        // During an update the parent class builds the flow instead, so the seeding below must not
        // run.
        if (instance.isUpdating) {
            return super.getNextViewLogic();
        }
        Logger2.debug("DiyEvrilixInterviewQuesFlowLogic", "get Interview Question Flow Logic ");
        // A null active view means first entry. The map is cleared before seeding, so it never
        // holds a stale or duplicate step. The step name is both the section id and the map key,
        // which later lets valueOf recover the step.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            KeyedCircularList keyedCircularList = this.mFlowMap;
            SetupStep interview_question = SetupStep.INTERVIEW_QUESTION;
            String stepName = interview_question.name();
            keyedCircularList.putKeyed(new IsuViewLogic(new DiySection(this, interview_question.name(), interview_question.name())), stepName);
            DiyBaseLogic diyViewLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = diyViewLogic;
            // For a registered device the seeded view is still made active, but the base
            // navigation chooses what is returned.
            if (instance.isRegistered) {
                return super.getNextViewLogic();
            }
            return diyViewLogic;
        }
        String stepname = this.mActiveManager.getDiyFlowModel().mId;
        // valueOf throws IllegalArgumentException for an id that is not a SetupStep name, so every
        // view made active here must carry one.
        SetupStep logicStep = SetupStep.valueOf(stepname);
        if (SetupStep.INTERVIEW_QUESTION == logicStep) {
            return this.mActiveManager;
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic diyViewLogic;
        if (SetupState.INSTANCE.isUpdating) {
            return super.getPreviousViewLogic();
        }
        DiyBaseLogic activeManager = this.mActiveManager;
        // Going back from the interview view stays on it; any other view steps back through the
        // parent.
        if (activeManager instanceof IsuViewLogic) {
            diyViewLogic = activeManager;
        } else {
            // The status is read before stepping back, so the removal below depends on it as it
            // was. Unless the flow had Completed, the view being left is removed from the map
            // under its own id.
            StepResult flowStatus = this.mFlowStatus;
            diyViewLogic = super.getPreviousViewLogic();
            if (flowStatus != StepResult.Completed) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                String stepname = activeManager.getDiyFlowModel().mId;
                keyedCircularList.removeKeyed(activeManager, stepname);
            }
        }
        return diyViewLogic;
    }

}
