/*
 * Builds the alarm signal test's step sequence one step at a time. The first call to
 * getNextViewLogic, made while no step is active, resets the flow map to a single intro step. When
 * the intro is the active step, the skipped flag (set through SkipFlagFlowStep.setSkipped) picks
 * the follow-up step that is added before the superclass chooses the next view. Going back removes
 * the step being left unless the flow status was Completed.
 */
package app.diy.onboarding;

import app.alarm.test.TestStatus;
import diy.uuids.SetupStep;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * A logic for alarm signal flow.
 */
public final class AlarmSignalFlowLogic extends DiyFlowLogic {
    /**
     * Written by SkipFlagFlowStep.setSkipped during the intro and read only while the intro is the
     * active step.
     */
    public boolean skipped = false;

    public AlarmSignalFlowLogic(DiySection model) {
        super(model);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // With no active step the flow is starting, so clearing first leaves the intro as the only
        // entry before the superclass resolves the next view.
        if (null == mActiveManager) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new SkipFlagFlowStep(new DiySection(this, TestStatus.INTRO.name(), TestStatus.INTRO.name())), TestStatus.INTRO.name());
        } else {
            // valueOf throws IllegalArgumentException if the active step's id is not a TestStatus
            // constant name; every step this class adds is keyed by such a name. Active steps
            // other than INTRO reach default and add nothing.
            switch (TestStatus.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                case INTRO:
                    // Inside the AlarmSignalTest setup step, the intro leads to a SKIPPED or
                    // COMPLETE summary step.
                    if (getDiyFlowModel().mId.equalsIgnoreCase(SetupStep.AlarmSignalTest.name())) {
                        if (skipped) {
                            mFlowMap.putKeyed(new ItemCountFlowStep(new DiySection(this, TestStatus.SKIPPED.name(), TestStatus.SKIPPED.name())), TestStatus.SKIPPED.name());
                        } else {
                            mFlowMap.putKeyed(new ItemCountFlowStep(new DiySection(this, TestStatus.COMPLETE.name(), TestStatus.COMPLETE.name())), TestStatus.COMPLETE.name());
                        }
                    } else {
                        // Outside that setup step, a skipped run adds nothing after the intro.
                        if (!skipped) {
                            mFlowMap.putKeyed(new ItemCountFlowStep(new DiySection(this, TestStatus.ALARM_SIGNAL_STATUS.name(), TestStatus.ALARM_SIGNAL_STATUS.name())), TestStatus.ALARM_SIGNAL_STATUS.name());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and status are read before the superclass call, so the removal below
        // targets the step that was active on entry; if the status is not Completed, that step
        // must be non-null because its id is read.
        DiyBaseLogic diyBaseLogic = mActiveManager;
        StepResult flowStatus = mFlowStatus;
        DiyBaseLogic previewModel = super.getPreviousViewLogic();
        if (flowStatus != StepResult.Completed)
            mFlowMap.removeKeyed(diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId);
        return previewModel;
    }
}
