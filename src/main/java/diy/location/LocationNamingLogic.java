/*
 * Builds the home-naming part of a setup flow and decides which step logic comes next. The
 * constructor registers one CreateLocationViewLogic under the HomeNaming key; from HomeNaming, the
 * NewLocation and Zipcode steps each get a fresh CreateLocationViewLogic, and leaving either of
 * them removes both entries and leads back to HomeNaming.
 */
package diy.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;

/**
 * Logic to handle new location creation
 */
public final class LocationNamingLogic extends DiyFlowLogic {

    public LocationNamingLogic(@NonNull DiySection pSection) {
        super(pSection);
        // home naming
        mFlowMap.putKeyed(new CreateLocationViewLogic(
                new DiySection(this, FlowStep.HomeNaming.name(), FlowStep.HomeNaming.name())),
                FlowStep.HomeNaming.name());
    }

    // Coming from the new location or zipcode step, both steps are dropped before going back to home naming.
    @Nullable
    public final DiyBaseLogic resolveNextLogic() {
        // valueOf throws if the active step id names no FlowStep constant; both branches return
        // the HomeNaming logic registered in the constructor, and this one first removes the
        // Zipcode and NewLocation entries.
        if (FlowStep.NewLocation == FlowStep.valueOf(mActiveManager.getDiyFlowModel().mId) || FlowStep.Zipcode == FlowStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
            mFlowMap.removeKeyed(DiySetupState.mSharedInstance.mCurrentViewLogic, FlowStep.Zipcode.name());
            mFlowMap.removeKeyed(DiySetupState.mSharedInstance.mCurrentViewLogic, FlowStep.NewLocation.name());
            return mFlowMap.getByKey(FlowStep.HomeNaming.name());
        }
        return mFlowMap.getByKey(FlowStep.HomeNaming.name());

    }

    @Nullable
    public final DiyBaseLogic getNextLogicFor(@Nullable FlowStep pStep) {

        // Step names map to logic only while the active step is HomeNaming; a null or HomeNaming
        // step, or any unlisted step, yields null, and a missing manager or another active step
        // falls back to the parent's next logic.
        if (null != mActiveManager && FlowStep.HomeNaming == FlowStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
            if (null == pStep)
                return null;

            switch (pStep) {
                case HomeNaming:
                    return null;
                case NewLocation:
                    return new CreateLocationViewLogic(
                            new DiySection(this, FlowStep.NewLocation.name(), FlowStep.NewLocation.name()));
                case Zipcode:
                    return new CreateLocationViewLogic(
                            new DiySection(this, FlowStep.Zipcode.name(), FlowStep.Zipcode.name()));
            }
            return null;
        }
        return super.getNextViewLogic();
    }
}
