package app.diy.configuration;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;

import diy.location.CreateLocationViewLogic;

import viewlogic.DiyLocationViewLogic;

/**
 * The location steps of the install flow: the home name (DiyLocationViewLogic), then the zip code
 * (CreateLocationViewLogic). The zip code step is passed over, both ways, once the home name step
 * has set mSkipZipCodeView (the location was created or chosen there).
 */
public final class LocationConfigurationLogic extends DiyFlowLogic {

    public LocationConfigurationLogic(DiySection section) {
        super(section);
        mFlowMap.putKeyed(new DiyLocationViewLogic(
                new DiySection(this, FlowStep.HomeNaming.name(), FlowStep.HomeNaming.name())),
                FlowStep.HomeNaming.name());
        mFlowMap.putKeyed(new CreateLocationViewLogic(
                new DiySection(this, FlowStep.Zipcode.name(), FlowStep.Zipcode.name())),
                FlowStep.Zipcode.name());
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic next = super.getNextViewLogic();
        if (isSkippedZipcode(next)) {
            return super.getNextViewLogic();
        }
        return next;
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic previous = super.getPreviousViewLogic();
        if (isSkippedZipcode(previous)) {
            return super.getPreviousViewLogic();
        }
        return previous;
    }

    /** The zip code step of this flow, while the home name step has made it unneeded. */
    private boolean isSkippedZipcode(DiyBaseLogic logic) {
        return logic != null && logic == mActiveManager
                && FlowStep.Zipcode.name().equals(logic.getDiyFlowModel().mId)
                && DiySetupState.mSharedInstance.mSkipZipCodeView;
    }
}
