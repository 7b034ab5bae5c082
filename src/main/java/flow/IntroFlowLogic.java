/*
 * Drives the intro section of an onboarding step flow on top of DiyFlowLogic. The first request
 * for the next view builds a flow map holding only the Intro step and makes it active. Later
 * requests go to the superclass. advanceFromIntro inserts a Help step when the active step is
 * Intro, and going back drops the current step unless the flow is Completed. advanceFromIntro
 * needs an active step, so getNextViewLogic has to run first.
 */
package flow;

import app.flow4.StepFragmentFactory;
import app.onboarding.OnboardingMode;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

public final class IntroFlowLogic extends DiyFlowLogic
{

    public IntroFlowLogic(DiySection section)
    {
        super( section );
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // With an active step the flow has already been built, so moving forward is left to the
        // superclass.
        if ( this.mActiveManager != null )
        {
            return super.getNextViewLogic();
        }

        // The flow is rebuilt from scratch, which discards any steps a previous run left in the
        // map.
        this.mFlowMap.clear();
        OnboardingMode intro = OnboardingMode.Intro;
        // The step is keyed by the enum name, the same string that advanceFromIntro later parses
        // back with valueOf.
        this.mFlowMap.putKeyed( new StepFragmentFactory( new DiySection( this, intro.name(), intro.name() ), 10 ), intro.name() );
        this.mActiveManager = this.mFlowMap.getFirstItem();

        return this.mActiveManager;
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic()
    {
        // The active step and the status are read before the superclass call, so the removal below
        // uses the values from before that call.
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        final StepResult mFlowStatus = this.mFlowStatus;
        final DiyBaseLogic superPrevious = super.getPreviousViewLogic();

        // An unfinished step is removed, so moving forward again rebuilds it instead of reusing
        // it.
        if ( mFlowStatus != StepResult.Completed )
        {
            this.mFlowMap.removeKeyed( diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId );
        }

        return superPrevious;
    }

    public final DiyBaseLogic advanceFromIntro()
    {
        // valueOf throws IllegalArgumentException if the active step id is not an OnboardingMode
        // name.
        final OnboardingMode onboardingMode = OnboardingMode.valueOf( this.mActiveManager.getDiyFlowModel().mId );

        if ( onboardingMode == OnboardingMode.Intro )
        {
            final OnboardingMode help = OnboardingMode.Help;
            // Help is added only when leaving Intro, so it becomes available as the next step.
            this.mFlowMap.putKeyed( new StepFragmentFactory( new DiySection( this, help.name(), help.name() ), 9 ),
                    help.name() );
        }

        // Calls the superclass directly; this class's override would only delegate anyway, because
        // a step is already active.
        return super.getNextViewLogic();

    }
}
