/*
 * Room-association step that reuses the BLE association handling of RoomAssociationFlowBase. It
 * returns a new MultipleSensorFragment as its screen on each call.
 */
package app.diy.sensor2;

import app.welsalin.MultipleSensorFragment;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class RoomAssociationPinFlow extends RoomAssociationFlowBase {

    public RoomAssociationPinFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new MultipleSensorFragment();
    }
}
