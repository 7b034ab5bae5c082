/*
 * Builds the DIY slider flow one step at a time rather than up front. The first call to
 * getNextViewLogic puts only the welcome step in the flow map. Each later forward call appends the
 * step that follows the active one, keyed by its SetupStep name, and then lets the base class
 * advance. Which step follows the selection step depends on pendingSelection, which is reset after
 * use. Going back drops the step being left unless the flow status was Completed, so moving
 * forward again rebuilds it.
 */
package app.diy.flow3;

import app.diy.setup2.SetupStep;
import app.fragments.UiFragmentFactory;
import app.features.FeatureFlags;
import app.flowlogic.OnboardingFlowLogic;
import geofence6.GeofenceFlowLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * class to manage DIY slider flow
 */
public class ConfigureFlowLogic extends DiyFlowLogic {

    /**
     * Read only when leaving the SELECTION step: GEOFENCE and TIME_SCHEDULE each append a step,
     * and any other value appends nothing.
     */
    public SetupStep pendingSelection = SetupStep.NONE;

    public ConfigureFlowLogic(DiySection diySection) {
        super(diySection);
    }

    /**
     * checks if flow is running else start a flow
     * else get the current screen and load it
     *
     * @return DiyBaseLogic
     */
    @Override
    public DiyBaseLogic getNextViewLogic() {
        // A null active manager means the flow has not started, and clearing the map makes a
        // restart begin from the welcome step alone.
        if (mActiveManager == null) {
            // Start the flow.
            // Include all the screens which needs to be shown to the user
            mFlowMap.clear();

            SetupStep s = SetupStep.WELCOME_PAGE;
            mFlowMap.putKeyed(new ScheduleFlow(
                    new DiySection(this, s.name(), s.name())), s.name());

            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        // The active step's id is the SetupStep name it was keyed with, so valueOf maps it back.
        // An id that is not a SetupStep name makes valueOf throw IllegalArgumentException, and
        // steps other than WELCOME_PAGE and SELECTION append nothing.
        switch (SetupStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
            case WELCOME_PAGE:
                SetupStep s = SetupStep.SELECTION;
                mFlowMap.putKeyed(new FeaturePrefFlow(
                        new DiySection(this, s.name(), s.name())), s.name());
                break;

            case SELECTION:
                // insert new activity based on user selection
                if (pendingSelection.equals(SetupStep.GEOFENCE)) {
                    // The flag chooses which logic class serves the geofence step, and both are
                    // keyed by the same GEOFENCE name.
                    if (FeatureFlags.isGeofenceOnboardingEnabled()) {
                        mFlowMap.putKeyed(new OnboardingFlowLogic(
                                new DiySection(this,
                                        SetupStep.GEOFENCE.name(),
                                        SetupStep.GEOFENCE.name())), SetupStep.GEOFENCE.name());
                    } else {
                        mFlowMap.putKeyed(new GeofenceFlowLogic(
                                new DiySection(this,
                                        SetupStep.GEOFENCE.name(),
                                        SetupStep.GEOFENCE.name())), SetupStep.GEOFENCE.name());
                    }
                } else if (pendingSelection.equals(SetupStep.TIME_SCHEDULE)) {
                    // variant 22 of the typed step logic serves the time schedule
                    mFlowMap.putKeyed(new UiFragmentFactory(22,
                            new DiySection(this,
                                    SetupStep.TIME_SCHEDULE.name(),
                                    SetupStep.TIME_SCHEDULE.name())), SetupStep.TIME_SCHEDULE.name());
                }
                // Reset so that a later pass through SELECTION does not reuse an old choice.
                pendingSelection = SetupStep.NONE;
                break;
        }

        return super.getNextViewLogic();
    }

    /**
     * handles elements navigation backwards
     */
    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        // Both values are read before the base call because that call may move the active step.
        // For example, backing out of an unfinished SELECTION step removes its entry, and leaving
        // WELCOME_PAGE forward again puts a fresh FeaturePrefFlow in.
        DiyBaseLogic savedViewLogic = mActiveManager;
        StepResult savedFlowStatus = mFlowStatus;
        DiyBaseLogic logic = super.getPreviousViewLogic();
        if (savedViewLogic != null && savedFlowStatus != StepResult.Completed) {
            mFlowMap.removeKeyed(savedViewLogic, savedViewLogic.getDiyFlowModel().mId);
        }
        return logic;
    }
}
