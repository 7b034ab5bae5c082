/*
 * Grows a security mode flow one step at a time as the user moves forward: AWAY first, then HOME,
 * then NIGHT only when the shared geofence rule is neither active nor set to notify on entry.
 * Steps are keyed by mode name in the flow map. Going back drops a step that was not completed, so
 * the next forward move adds it again, and it resets the holder's ruleId to the title of the step
 * returned to.
 */
package app.diy.flow6;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import app.geofence3.GeofenceRuleHolder;
import app.modes.SecurityMode;

public final class SecurityFlowLogic extends DiyFlowLogic {
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // No active step means a fresh start: the map is cleared so no step from an earlier pass
        // survives, and AWAY is made the active step.
        DiyBaseLogic diyBaseLogic2 = this.mActiveManager;
        if (diyBaseLogic2 == null) {
            this.mFlowMap.clear();
            KeyedCircularList keyedCircularList = this.mFlowMap;
            SecurityMode securityMode = SecurityMode.AWAY;
            keyedCircularList.putKeyed(new ModeFlowStep(new DiySection(this, securityMode.name(), securityMode.name())), securityMode.name());
            DiyBaseLogic mActiveManager = this.mFlowMap.getFirstItem();
            this.mActiveManager = mActiveManager;
            return mActiveManager;
        }
        // The step id is a mode name, and valueOf throws IllegalArgumentException for any other
        // string. Leaving NIGHT adds nothing and hands the move straight to super.
        switch (SecurityMode.valueOf(diyBaseLogic2.getDiyFlowModel().mId)) {
            case AWAY:
                KeyedCircularList keyedCircularList2 = this.mFlowMap;
                SecurityMode securityMode2 = SecurityMode.HOME;
                keyedCircularList2.putKeyed(new ModeFlowStep(new DiySection(this, securityMode2.name(), securityMode2.name())), securityMode2.name());
                break;
            case HOME:
                // If either flag is true, NIGHT is skipped.
                if (!GeofenceRuleHolder.getInstance().isActive && !GeofenceRuleHolder.getInstance().notifyOnEntry) {
                    KeyedCircularList keyedCircularList3 = this.mFlowMap;
                    SecurityMode securityMode3 = SecurityMode.NIGHT;
                    keyedCircularList3.putKeyed(new ModeFlowStep(new DiySection(this, securityMode3.name(), securityMode3.name())), securityMode3.name());
                    break;
                } else {
                    return super.getNextViewLogic();
                }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        StepResult stepResult = this.mFlowStatus;
        // The step and status are captured before super runs, so the step removed is the one that
        // was showing when back was pressed.
        DiyBaseLogic previousStep = super.getPreviousViewLogic();
        if (stepResult != StepResult.Completed) {
            this.mFlowMap.removeKeyed(diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId);
        }
        GeofenceRuleHolder.getInstance().ruleId = previousStep.getDiyFlowModel().mTitle;
        return previousStep;
    }

    public SecurityFlowLogic(DiySection diyFlowModel) {
        super(diyFlowModel);
    }

    protected SecurityFlowLogic() {
        super(null);
    }
}
