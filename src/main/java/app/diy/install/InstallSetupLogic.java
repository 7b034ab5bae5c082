/*
 * Drives the install setup flow, growing its flow map one InstallUiFlow step at a time as the user
 * moves on. It starts with SET_UP and adds SET_UP_2 when advancing from SET_UP.
 * dispatchInstallStep instead branches to FOLLOW_GUIDE from SET_UP or to CONNECT from SET_UP_2.
 * Going back removes the step being left unless the flow is Completed, so moving forward again
 * re-adds it.
 */
package app.diy.install;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import logging.Logger2;
import setup2.SetupStep;
import setup2.SetupStepLookup;
import support.Preconditions;

public final class InstallSetupLogic extends DiyFlowLogic {
    public InstallSetupLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic activeManager = this.mActiveManager;
        // First call: clear any old steps and seed the flow with SET_UP as the active step.
        if (activeManager == null) {
            this.mFlowMap.clear();
            Logger2.info("[DIYREG-Install]", "<<<<<<<<<<<<   Start of [DIYREG-Install]  >>>>>>>>>>>>");
            this.mFlowMap.putKeyed(new InstallUiFlow(new DiySection(this, SetupStep.SET_UP.toString(), SetupStep.SET_UP.toString())), SetupStep.SET_UP.toString());
            DiyBaseLogic firstLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = firstLogic;
            Preconditions.checkNotNull(firstLogic, "mActiveManager");
            return firstLogic;
        }

        SetupStep setUpStep = SetupStep.SET_UP;
        // The active step's id is mapped back to a SetupStep. Only leaving SET_UP queues SET_UP_2
        // before the superclass picks the next view.
        if (setUpStep == SetupStepLookup.fromValue(activeManager.getDiyFlowModel().mId)) {
            KeyedCircularList flowMap = this.mFlowMap;
            SetupStep nextStep = SetupStep.SET_UP_2;
            flowMap.putKeyed(new InstallUiFlow(new DiySection(this, nextStep.toString(), nextStep.toString())), SetupStep.SET_UP_2.toString());
        } else {
            Logger2.debug("do nothing");
        }

        DiyBaseLogic nextViewLogic = super.getNextViewLogic();
        Preconditions.checkNotNull(nextViewLogic, "super.getNextViewLogic()");
        return nextViewLogic;
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic activeManager = this.mActiveManager;
        // Active manager and status are read before the superclass call, so the removal below uses
        // the values held on entry.
        StepResult flowStatus = this.mFlowStatus;
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        if (flowStatus != StepResult.Completed) {
            this.mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
        }

        return previousViewLogic;
    }

    /**
     * Needs an active manager, so getNextViewLogic must have seeded the flow first. It calls the
     * superclass directly, which skips the SET_UP_2 insertion done in this class's
     * getNextViewLogic.
     */
    public final DiyBaseLogic dispatchInstallStep() {
        String flowId = this.mActiveManager.getDiyFlowModel().mId;
        SetupStep currentStep = SetupStepLookup.fromValue(flowId);
        SetupStep nextStep;
        if (currentStep == SetupStep.SET_UP) {
            KeyedCircularList flowMap = this.mFlowMap;
            nextStep = SetupStep.FOLLOW_GUIDE;
            flowMap.putKeyed(new InstallUiFlow(new DiySection(this, nextStep.toString(), nextStep.toString())), SetupStep.FOLLOW_GUIDE.toString());
        } else if (currentStep == SetupStep.SET_UP_2) {
            KeyedCircularList flowMap = this.mFlowMap;
            nextStep = SetupStep.CONNECT;
            flowMap.putKeyed(new InstallUiFlow(new DiySection(this, nextStep.toString(), nextStep.toString())), SetupStep.CONNECT.toString());
        } else {
            Logger2.debug("do nothing");
        }

        return super.getNextViewLogic();
    }
}
