/*
 * Builds a short onboarding flow that starts at a welcome step and then adds the next step to the
 * flow map based on the id of the active step. After the welcome step, it adds the leak-protection
 * page only when the stored hero feature request marks the leak-detector association feature as
 * "not now" and a leak detector is present. In every other case from the welcome step, and always
 * after the leak-protection page, it adds the maintenance-cycle step. Moving back removes the step
 * being left unless it had completed. The inherited active step, flow map and flow status are
 * shared between both directions.
 */
package app.lanvavan;

import app.caspian.util.CaspianUtilsKt;
import app.devicesetup2.PromptState;
import app.devicesetup2.SetupFeature;
import app.flow4.StepFragmentFactory;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import feature.model.HeroFeatureModel;
import feature.model.HeroFeatureRequest;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import setup.page.OnboardingPage;
import support.Preconditions;
import logging.Logger2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class HeroFeatureFlowLogic extends DiyFlowLogic {

    /**
     * Handed to the welcome and leak-protection steps this logic creates.
     */
    @NotNull
    public final String deviceId;

    public HeroFeatureFlowLogic(DiySection diySection, @NotNull String deviceId) {
        super(diySection);
        this.deviceId = deviceId;
    }


    @NotNull
    @Override
    public DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic viewLogic = null;
        // On the first call there is no active step, so the map is reset and seeded with the
        // welcome step, which is returned directly without the base implementation.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new WelcomeViewLogic(new DiySection(this, "WELCOME_PAGE", "WELCOME_PAGE"), deviceId), "WELCOME_PAGE");
            viewLogic = mFlowMap.getFirstItem();
            mActiveManager = viewLogic;
            return viewLogic;
        } else {
            String mFlowId = mActiveManager.getDiyFlowModel().mId;
            // Enum valueOf throws IllegalArgumentException when the active step's id is not an
            // OnboardingPage constant name, so step ids must match those names.
            OnboardingPage currentState = OnboardingPage.valueOf(mFlowId);
            switch (currentState){
                // After the leak-protection page, the flow always continues to the
                // maintenance-cycle step.
                case LEAK_PROTECTION:
                    DiyBaseLogic mOnboardingLogic = new StepFragmentFactory(
                            29, new DiySection(this, "MAINTENANCE_CYCLE", "MAINTENANCE_CYCLE")
                    );
                    mFlowMap.putKeyed(mOnboardingLogic, "MAINTENANCE_CYCLE");
                    break;

                case WELCOME_PAGE:
                    boolean hasLeakDetector = CaspianUtilsKt.hasLeakDetector();
                    Integer featureId = Preconditions.featureId(SetupFeature.WLDAssociation);
                    HeroFeatureRequest heroFeatures = Preconditions.heroFeatureRequest;
                    boolean isNotNow;
                    if (heroFeatures != null) {
                        // The leak detector feature must have an entry; its prompt state decides the page
                        Iterator iterator = heroFeatures.features.iterator();
                        HeroFeatureModel request;
                        // Scans for the first entry whose id equals the association feature id;
                        // when the id is null nothing matches and the loop throws.
                        do {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            request = (HeroFeatureModel) iterator.next();
                        } while (featureId == null || request.featureId != featureId.intValue());
                        isNotNow = PromptState.NOT_NOW.getValue() == request.status;
                    } else {
                        // With no stored request, the welcome step leads straight to maintenance.
                        isNotNow = false;
                    }
                    // For example, status NOT_NOW with a leak detector present gives true; if
                    // either condition fails, the result is false.
                    boolean showLWDPage = isNotNow && hasLeakDetector;

                    if(showLWDPage){
                        mOnboardingLogic = new LeakProtectionViewLogic(new DiySection(this, "LEAK_PROTECTION", "LEAK_PROTECTION"), 1000, deviceId);
                        mFlowMap.putKeyed(mOnboardingLogic, "LEAK_PROTECTION");
                    } else {
                        mOnboardingLogic = new StepFragmentFactory(
                            29, new DiySection(this, "MAINTENANCE_CYCLE", "MAINTENANCE_CYCLE")
                        );
                        mFlowMap.putKeyed(mOnboardingLogic, "MAINTENANCE_CYCLE");
                    }
                    break;

                // Other ids add no step, and the result comes from the base implementation alone.
                default:
                    Logger2.debug("do nothing.");
            }

            return super.getNextViewLogic();
        }
    }

    @Nullable
    @Override
    public DiyBaseLogic getPreviousViewLogic(){
        // Captured before the base call so the step being left and its status are known for the
        // removal below.
        DiyBaseLogic previousViewLogic = mActiveManager;
        StepResult previousFlowStatus = mFlowStatus;
        DiyBaseLogic previousManager = super.getPreviousViewLogic();
        // A completed step stays in the map, while an unfinished one is dropped so that a later
        // forward move adds it afresh.
        if ((previousViewLogic != null) && previousFlowStatus != StepResult.Completed) {
            mFlowMap.removeKeyed(previousViewLogic, previousViewLogic.getDiyFlowModel().mId);
        }
        return previousManager;
    }

}
