/*
 * Steps a setup flow from geofence screens to a schedule step, using the shared
 * DiyScreenState.INSTANCE.statusItem as its position. The constructor resets mFlowMap to a single
 * GEOFENCE_VIEW entry and sets the position to SKIP. Each forward call adds the next step's entry
 * and moves the position before it delegates to the base class. Going back drops the step being
 * left unless it had completed.
 */
package geofence6;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.fragments.UiFragmentFactory;
import app.diy.model2.DiyScreenState;
import app.diy.steps.SetupStep;

public final class GeofenceFlowLogic extends DiyFlowLogic {
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        SetupStep setupStep;
        // E.g. at GEOFENCE_VIEW the call adds the GEOFENCE_CENTER entry and moves there. The next
        // call adds the schedule step and moves to SCHEDULE_VIEW, which falls to the default case
        // and adds nothing.
        switch (DiyScreenState.INSTANCE.statusItem) {
            case GEOFENCE_VIEW:
                DiySection centerSection = new DiySection();
                centerSection.mId = SetupStep.GEOFENCE_CENTER.name();
                centerSection.mTitle = SetupStep.GEOFENCE_CENTER.name();
                centerSection.mDiyParentFlowLogic = this;
                this.mFlowMap.putKeyed(new UiFragmentFactory(20, centerSection), SetupStep.GEOFENCE_CENTER.name());
                // For the HoneyBadger variant the center entry is still added, but the position
                // becomes SKIP, so later calls add no schedule step.
                if (SetupState.INSTANCE.variant == StatVariant.HoneyBadger) {
                    setupStep = SetupStep.SKIP;
                    break;
                }
                setupStep = SetupStep.GEOFENCE_CENTER;
                break;
            case GEOFENCE_CENTER:
                DiySection scheduleSection = new DiySection();
                scheduleSection.mId = SetupStep.SCHEDULE_VIEW.name();
                scheduleSection.mTitle = SetupStep.SCHEDULE_VIEW.name();
                scheduleSection.mDiyParentFlowLogic = this;
                this.mFlowMap.putKeyed(new ScheduleFlowLogic(), SetupStep.SCHEDULE_VIEW.name());
                setupStep = SetupStep.SCHEDULE_VIEW;
                break;
            // SKIP, which the constructor sets, and any other position add nothing and leave
            // statusItem as it is.
            case SKIP:
                return super.getNextViewLogic();
            default:
                return super.getNextViewLogic();
        }
        DiyScreenState.INSTANCE.statusItem = setupStep;
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and its status are read before the base call, so the removal acts on the
        // step that was active on entry.
        DiyBaseLogic mActiveManager = this.mActiveManager;
        StepResult result = this.mFlowStatus;
        DiyBaseLogic prevState = super.getPreviousViewLogic();
        if (result != StepResult.Completed) {
            // Needs a non-null active step whenever the status is not Completed; that step's entry
            // is removed under its model's mId.
            this.mFlowMap.removeKeyed(mActiveManager, mActiveManager.getDiyFlowModel().mId);
        }
        return prevState;
    }

    public GeofenceFlowLogic(DiySection section) {
        super(section);
        this.mFlowMap.clear();
        DiySection viewSection = new DiySection();
        viewSection.mId = SetupStep.GEOFENCE_VIEW.name();
        viewSection.mTitle = SetupStep.GEOFENCE_VIEW.name();
        viewSection.mDiyParentFlowLogic = this;
        this.mFlowMap.putKeyed(new UiFragmentFactory(21, viewSection), SetupStep.GEOFENCE_VIEW.name());
        DiyScreenState.INSTANCE.statusItem = SetupStep.SKIP;
    }
}
