/*
 * A plain setup step whose mode chooses its screen. Mode 0 gives the enable fragment and any other
 * value gives the intro fragment. GeofenceFlow builds it with 1 for Intro and 0 for Enable.
 */
package geofence4;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diy.geofence.GeofenceEnableFragment;
import diy.geofence.GeofenceIntroFragment;

public final class GeofenceStep extends DiyStepLogic {
    public final int mode;

    public GeofenceStep(int mMode, DiySection diySection) {
        super(diySection);
        mFlowModel = diySection;
        mode = mMode;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        switch (mode) {
            case 0:
                return new GeofenceEnableFragment();
            default:
                return new GeofenceIntroFragment();
        }
    }
}
