/*
 * Drives the onboarding setup flow by adding steps to the inherited flow map one at a time, just
 * before the base class advances to them. The constructor seeds the map with the geofence view
 * step and sets shared session and screen state. getNextViewLogic reads DiyScreenState's
 * statusItem to decide which step to queue next, and getPreviousViewLogic drops an unfinished step
 * from the map when the user goes back. State is shared through the AppSession, DiyScreenState and
 * DiySetupState singletons.
 */
package app.flowlogic;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.flow8.OnboardingViewLogic;
import app.diy.model2.DiyScreenState;
import app.flow4.StepFragmentFactory;
import app.onboarding4.OnboardingFlowType;
import geofence6.ScheduleFlowLogic;
import session.AppSession;
import app.diy.steps.SetupStep;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

public final class OnboardingFlowLogic extends DiyFlowLogic
{
    public OnboardingFlowLogic(DiySection diySection)
    {
        super(diySection);
        // The map is cleared so that it holds only the steps this class adds, starting with the
        // geofence view registered below.
        mFlowMap.clear();
        OnboardingFlowType introType = OnboardingFlowType.INTRO_FLOW_TYPE;

        DiySection diySection2 = new DiySection(null, introType.name(),
                        introType.name());
        diySection2.mDiyParentFlowLogic = this;
        AppSession.INSTANCE.cardType = CardType.Thermostat;
        mFlowMap.putKeyed(new OnboardingViewLogic(diySection2), SetupStep.GEOFENCE_VIEW.name());
        // A second OnboardingViewLogic over the same section supplies the step that is made
        // current first.
        DiySetupState.mSharedInstance.mCurrentViewLogic = new OnboardingViewLogic(diySection2).getNextViewLogic();
        DiyScreenState.INSTANCE.statusItem = SetupStep.SKIP;
        AppSession.INSTANCE.onboardingFlowType = introType;
    }

    @Override
    public final DiyBaseLogic getNextViewLogic()
    {
        AppSession session = AppSession.INSTANCE;
        DiyScreenState instance = DiyScreenState.INSTANCE;
        // A null onboardingFlowType makes this enum switch throw NullPointerException. A
        // get-started flow restarts at the geofence view and is turned back into the intro type,
        // so the reset happens once per get-started request; the SKIP type forces statusItem to
        // SKIP, and other types leave it as it is.
        switch (session.onboardingFlowType)
        {
        case GET_STARTED_FLOW_TYPE:
            instance.statusItem = SetupStep.GEOFENCE_VIEW;
            session.onboardingFlowType = OnboardingFlowType.INTRO_FLOW_TYPE;
            break;
        case SKIP:
            instance.statusItem = SetupStep.SKIP;
            break;
        }

        // Queue the step that follows the current one
        if (instance.statusItem != SetupStep.SKIP)
        {
            switch (instance.statusItem)
            {
            case GEOFENCE_VIEW:
                DiySection diySection = new DiySection();
                diySection.mId = SetupStep.GEOFENCE_CENTER.name();
                diySection.mTitle = SetupStep.GEOFENCE_CENTER.name();
                diySection.mDiyParentFlowLogic = this;
                // Each branch queues the step after statusItem before delegating, so it is
                // already in mFlowMap when the base class advances.
                mFlowMap.putKeyed(new StepFragmentFactory(diySection, 6),
                                SetupStep.GEOFENCE_CENTER.name());
                // Example: with the HoneyBadger variant, statusItem becomes SKIP, so later calls
                // queue nothing and the schedule step is never added. With any other variant it
                // moves on to GEOFENCE_CENTER, and the next call then queues the schedule step.
                instance.statusItem =
                                SetupState.INSTANCE.variant == StatVariant.HoneyBadger
                                                ? SetupStep.SKIP
                                                : SetupStep.GEOFENCE_CENTER;
                break;
            case GEOFENCE_CENTER:
                DiySection diySection2 = new DiySection();
                diySection2.mId = SetupStep.SCHEDULE_VIEW.name();
                diySection2.mTitle = SetupStep.SCHEDULE_VIEW.name();
                diySection2.mDiyParentFlowLogic = this;
                mFlowMap.putKeyed(new ScheduleFlowLogic(diySection2), SetupStep.SCHEDULE_VIEW.name());
                instance.statusItem = SetupStep.SCHEDULE_VIEW;
                break;
            }
        }

        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic()
    {
        // The current step and the flow status are read before delegating, because the base call
        // may change them.
        DiyBaseLogic oldCurrent = mActiveManager;
        OnboardingFlowLogic mFlowLogic = this;
        StepResult oldStatus = mFlowStatus;

        DiyBaseLogic result = super.getPreviousViewLogic();

        if (oldStatus != StepResult.Completed)
        {
            // Unless the flow was completed, the step being left is taken out, so an unfinished
            // step does not stay in the map after going back.
            mFlowLogic.mFlowMap.removeKeyed(oldCurrent, oldCurrent.getDiyFlowModel().mId);
        }

        return result;
    }
}
