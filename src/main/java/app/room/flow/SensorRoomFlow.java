package app.room.flow;

import app.diy.model.OptionItem2;
import app.placement.AddMultipleSensorFragment;
import app.reflect.types.AlertDialogData;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import elmelia.RoomRowData;

import java.util.List;

/**
 * This class is responsible to show UI for selecting sensor's room.
 *
 */
public final class SensorRoomFlow extends DiyStepLogic {

    /**
     * Returns the room id of the room with the given name, -1 if there is none.
     */
    public final int indexOfRoom(final String name) {
        // Looks in the shared AlertDialogData room list, not in this step. Names match ignoring
        // case, the first match wins, and name must be non-null.
        for (OptionItem2 oi : (List<OptionItem2>) AlertDialogData.getInstance().rooms) {
            String roomName = ((RoomRowData) oi.getRowData()).name;
            if (name.equalsIgnoreCase(roomName)) {
                return ((RoomRowData) oi.getRowData()).roomId;
            }
        }
        return -1;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new AddMultipleSensorFragment();
    }

    protected SensorRoomFlow(DiySection section) {
        super(section);
    }
}
