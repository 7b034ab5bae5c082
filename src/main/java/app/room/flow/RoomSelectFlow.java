/*
 * Step that shows the custom room name screen and looks up room ids by name in the room list
 * shared through AlertDialogData.
 */
package app.room.flow;

import app.diy.model.OptionItem2;
import app.placement.CustomRoomNameFragment;
import app.reflect.types.AlertDialogData;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import elmelia.RoomRowData;

import java.util.List;

public final class RoomSelectFlow extends DiyStepLogic {

    /**
     * Returns the room id of the room with the given name, -1 if there is none.
     */
    public final int indexOfRoom(final String name) {
        // The match ignores case and the first hit wins. The result is the row's roomId, not its
        // position in the list.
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
        return new CustomRoomNameFragment();
    }

    /**
     * Protected, so instances are created from this package, as RoomFlowLogic does.
     */
    protected RoomSelectFlow(DiySection section) {
        super(section);
    }
}
