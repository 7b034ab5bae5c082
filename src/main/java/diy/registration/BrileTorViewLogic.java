/*
 * Builds this flow's step sequence. The first call creates the registration step (BrileTorFlow)
 * under the Provisioning key and returns it. Each later call first adds the completion step while
 * Provisioning is active, then lets the parent class pick the next step.
 */
package diy.registration;

import app.flow4.StepFragmentFactory;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import logging.Logger2;

public final class BrileTorViewLogic extends DiyFlowLogic {

    @Override
    public DiyBaseLogic getNextViewLogic() {
        // No active step means the flow is starting, so the map is cleared before the first step
        // is added.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new BrileTorFlow(new DiySection(this, FlowStep.Provisioning.name(), FlowStep.Provisioning.name())), FlowStep.Provisioning.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        } else {
            // valueOf throws IllegalArgumentException if the active step's id is not a FlowStep
            // name.
            switch (FlowStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                case Provisioning:
                    mFlowMap.putKeyed(new StepFragmentFactory(22, new DiySection(this, FlowStep.PROVISIONING_COMPLETE.name(), FlowStep.PROVISIONING_COMPLETE.name())), FlowStep.PROVISIONING_COMPLETE.name());
                    break;
                default:
                    Logger2.printDebug("do nothing");
                    break;
            }
            return super.getNextViewLogic();
        }
    }

    public BrileTorViewLogic(DiySection section) {
        super(section);
    }
}
