/*
 * Flow step that launches ScheduleActivity and expects its result under request code 2001.
 */
package geofence6;

import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

public final class ScheduleFlowLogic extends DiyStepLogic {
    @Override
    public final boolean isLaunchActivity() {
        return true;
    }

    @Override
    public final Class getActivityClass() {
        return ScheduleActivity.class;
    }

    @Override
    public final int getRequestCodeForActivityResult() {
        return 2001;
    }

    /**
     * Passes a null section; GeofenceFlowLogic in the same package creates the step this way.
     */
    protected ScheduleFlowLogic() {
        super(null);
    }

    public ScheduleFlowLogic(DiySection diySection) {
        super(diySection);
    }
}
