/*
 * A DIY step whose getUIFragment returns a new FirmwareSensorListFragment on each call; setDiyFlag
 * casts the parent flow logic to AddDeviceFlow and sets its upgradeConfirmEnabled flag.
 */
package app.deviceflow;

import com.honeywell.granite.framework.diy.model.DiySection;
import app.diy.sensor.FirmwareSensorListFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class SensorRangeTestDomain extends DiyStepLogic {
    public SensorRangeTestDomain(DiySection section) {
        super(section);
    }

    public final void setDiyFlag(boolean b) {
        ((AddDeviceFlow) this.mFlowModel.mDiyParentFlowLogic)
                .upgradeConfirmEnabled = b;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new FirmwareSensorListFragment();
    }
}
