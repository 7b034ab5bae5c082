package alexalogic;

import alexa.linking.flow.DalraRexStep;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.switchmap.BleSensorSession;
import jalrirex.AlexaCompleteFragment;
import jalrirex.AlexaIntroFragment;
import jalrirex.AlexaSignInFragment;
import jalrirex.AlexaSetupFragment;
import security.api.SkipType;

/**
 * The voice-assistant linking flow, in the DAS setup (its Alexa step) and from the settings
 * (AlexaFlowActivity): the intro, the Amazon sign-in page, the linking step, then the result
 * screen. Each step is keyed by its DalraRexStep name.
 */
public final class DalraRexLogic extends DiyFlowLogic {

    public DalraRexLogic(DiySection section) {
        super(section);
        for (DalraRexStep step : new DalraRexStep[] {
                DalraRexStep.IntroPage, DalraRexStep.OpenAmazonUrl, DalraRexStep.AlexaComplete, DalraRexStep.AlexaSuccess }) {
            mFlowMap.putKeyed(new Step(step, new DiySection(this, step.name(), step.name())), step.name());
        }
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        BleSensorSession session = BleSensorSession.instance;
        // A skipped intro goes straight to the result screen, which shows what is set up without
        // the linking; the skip is consumed here.
        if (session.skipType == SkipType.ALEXA_SKIP && mActiveManager != null) {
            session.skipType = SkipType.NA;
            mActiveManager = mFlowMap.getByKey(DalraRexStep.AlexaSuccess.name());
            return mActiveManager;
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // After a skip (no linking step ran: alexaSetupActive is false) the result screen goes back
        // to the intro, not to the linking steps it passed by.
        if (mActiveManager != null && mActiveManager == mFlowMap.getByKey(DalraRexStep.AlexaSuccess.name())
                && !BleSensorSession.instance.alexaSetupActive) {
            mActiveManager = mFlowMap.getByKey(DalraRexStep.IntroPage.name());
            return mActiveManager;
        }
        return super.getPreviousViewLogic();
    }

    /** One screen of the flow. */
    public static final class Step extends DiyStepLogic {
        public final DalraRexStep step;

        public Step(DalraRexStep step, DiySection section) {
            super(section);
            this.step = step;
        }

        @Override
        public final DiyStepFragment getUIFragment() {
            switch (step) {
                case IntroPage:
                    return new AlexaIntroFragment();
                case OpenAmazonUrl:
                    return new AlexaSignInFragment();
                case AlexaComplete:
                    return new AlexaSetupFragment();
                default:
                    return new AlexaCompleteFragment();
            }
        }
    }
}
