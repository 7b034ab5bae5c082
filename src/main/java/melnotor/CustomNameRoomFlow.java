package melnotor;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.model.OptionItem2;
import app.reflect.types.AlertDialogData;
import elmelia.RoomRowData;
import app.diy.room.CustomRoomNameFragment;

import java.util.List;

public final class CustomNameRoomFlow extends DiyStepLogic {

  protected CustomNameRoomFlow() {
    super(null);
  }

  protected CustomNameRoomFlow(DiySection diySection) {
    super(diySection);
  }

  /**
   * Finds the room id among the available rooms
   *
   * @param customRoomName custom room name
   * @return room id if the room is available in the list, or -1
   */
  public int findRoomId(String customRoomName) {
    // This only sees rooms in the shared dialog options. Every option's row data must be a
    // RoomRowData, or the cast throws.
    for (OptionItem2 room : (List<OptionItem2>) AlertDialogData.getInstance().rooms) {
      // Matching ignores case, so "kitchen" finds "Kitchen". When names repeat, the first match
      // wins.
      if (customRoomName.equalsIgnoreCase(((RoomRowData) room.getRowData()).name)) {
        return ((RoomRowData) room.getRowData()).roomId;
      }
    }
    return -1;
  }

  @Override
  public DiyStepFragment getUIFragment() {
    return new CustomRoomNameFragment();
  }

}
