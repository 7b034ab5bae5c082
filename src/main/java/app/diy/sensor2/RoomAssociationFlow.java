/*
 * Room-association step that reuses the BLE association handling of RoomAssociationFlowBase. It
 * returns a new CustomRoomNameFragment as its screen on each call.
 */
package app.diy.sensor2;

import app.welsalin.CustomRoomNameFragment;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class RoomAssociationFlow extends RoomAssociationFlowBase {

    public RoomAssociationFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new CustomRoomNameFragment();
    }
}
