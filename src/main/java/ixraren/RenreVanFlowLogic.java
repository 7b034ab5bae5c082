package ixraren;

import com.honeywell.granite.framework.diy.domain.CynoTraLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

/**
 * The demand-response rebate flow that JalvaTixActivity starts: its first step is the DR enrolment step
 * (DIYDREnrolmentViewLogic, shown by RenreVanFragment); later moves defer to the superclass.
 */
public final class RenreVanFlowLogic extends CynoTraLogic {

    public RenreVanFlowLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (this.mActiveManager != null) {
            return super.getNextViewLogic();
        }
        // On the first call, before any step is active, the enrolment step becomes the only and active step.
        this.mFlowMap.clear();
        this.mFlowMap.putKeyed(new DIYDREnrolmentViewLogic(), FlowStep.DR_ENROLMENT.name());
        this.mActiveManager = (DiyBaseLogic) this.mFlowMap.getFirstItem();
        return this.mActiveManager;
    }
}
