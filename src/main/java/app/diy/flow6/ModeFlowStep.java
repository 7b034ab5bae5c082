/*
 * Wraps one section of a mode flow as a step whose screen is always a new GeofenceModeFragment.
 * Constructing a step also writes the section's title into the shared holder's ruleId, so the last
 * step built decides that value.
 */
package app.diy.flow6;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.geofence3.GeofenceRuleHolder;
import app.geofence8.GeofenceModeFragment;

public final class ModeFlowStep extends DiyStepLogic {
    public ModeFlowStep(DiySection diyFlowModel) {
        super(diyFlowModel);
        this.mFlowModel = diyFlowModel;
        GeofenceRuleHolder.getInstance().ruleId = this.mFlowModel.mTitle;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new GeofenceModeFragment();
    }

    @Override
    public final DiyStepFragment getUIFragment(Bundle bundle) {
        return new GeofenceModeFragment();
    }
}
