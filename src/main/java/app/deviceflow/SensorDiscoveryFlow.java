/*
 * Supplies only the screen for this step. It keeps the section model, takes the shared
 * DeviceStateManager instance, and returns a new SensorAddCompletedFragment whenever the UI
 * fragment is requested.
 */
package app.deviceflow;

import app.config2.DeviceStateManager;
import app.diy.sensor.SensorAddCompletedFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class SensorDiscoveryFlow extends DiyStepLogic {
    public final DeviceStateManager session;

    public SensorDiscoveryFlow(DiySection diySection) {
        super(diySection);
        this.mFlowModel = diySection;
        this.session = DeviceStateManager.getInstance();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SensorAddCompletedFragment();
    }
}
