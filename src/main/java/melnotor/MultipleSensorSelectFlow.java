/*
 * Step in the room flow that shows the multiple-sensor room screen; RoomFlowLogic adds it after
 * the custom-name step when the shared move state asks for multiple-sensor confirmation.
 */
package melnotor;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.room.MultipleSensorRoomFragment;

public final class MultipleSensorSelectFlow extends DiyStepLogic {

  protected MultipleSensorSelectFlow() {
    super(null);
  }

  protected MultipleSensorSelectFlow(DiySection diySection) {
    super(diySection);
  }

  @Override
  public DiyStepFragment getUIFragment() {
    return new MultipleSensorRoomFragment();
  }

}
