/*
 * Chooses the steps of the room setup flow one at a time. The first call to getNextViewLogic
 * resets the flow map and starts at room suggestion. Later calls add a follow-up step chosen by
 * the active step's id and, after the name or sensor step, by the shared dialog data's move state,
 * then let the superclass advance. getPreviousViewLogic steps back and drops the step it left
 * unless that step had completed, so moving forward again adds a fresh step.
 */
package melnotor;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import app.reflect.types.AlertDialogData;
import elmelia.RoomSuggestionStep;
import elmelia.SensorMoveState;

public final class RoomFlowLogic extends DiyFlowLogic {

  public RoomFlowLogic(DiySection flowModel) {
    super(flowModel);
  }

  @Override
  public DiyBaseLogic getNextViewLogic() {
    if (null == this.mActiveManager) {
      this.mFlowMap.clear();
      this.mFlowMap.putKeyed(
              new RoomSuggestionFlow(new DiySection(
                      this, RoomSuggestionStep.ROOM_SUGGESTION.name(),
                      RoomSuggestionStep.ROOM_SUGGESTION.name())),
              RoomSuggestionStep.ROOM_SUGGESTION.name());
      // Returns the first step directly, without the superclass's advance, on this first call.
      return this.mActiveManager = this.mFlowMap.getFirstItem();
    } else {
      // The active id must be a RoomSuggestionStep name, or valueOf throws
      // IllegalArgumentException; every section built here is given a step name.
      switch (RoomSuggestionStep.valueOf(this.mActiveManager.getDiyFlowModel().mId)) {
        case ROOM_SUGGESTION:
          this.mFlowMap.putKeyed(
                  new CustomNameRoomFlow(new DiySection(
                          this, RoomSuggestionStep.CUSTOM_NAME_ROOM.name(),
                          RoomSuggestionStep.CUSTOM_NAME_ROOM.name())),
                  RoomSuggestionStep.CUSTOM_NAME_ROOM.name());
          break;
        case CUSTOM_NAME_ROOM:
          // With a move state other than these two, no step is added here.
          if (SensorMoveState.MULTIPLE_SENSOR_CONFIRMATION
                  == AlertDialogData.getInstance().moveState) {
            this.mFlowMap.putKeyed(
                    new MultipleSensorSelectFlow(new DiySection(
                            this, RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.name(),
                            RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.name())),
                    RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.name());
          } else if (SensorMoveState.CHOOSE_ANOTHER_ROOM
                  == AlertDialogData.getInstance().moveState) {
            this.mFlowMap.putKeyed(
                    new RoomSuggestionFlow(new DiySection(
                            this, RoomSuggestionStep.ROOM_SUGGESTION.name(),
                            RoomSuggestionStep.ROOM_SUGGESTION.name())),
                    RoomSuggestionStep.ROOM_SUGGESTION.name());
          }
          break;
        case MULTIPLE_SENSOR_SELECT:
          if (SensorMoveState.CHOOSE_ANOTHER_ROOM
                  == AlertDialogData.getInstance().moveState) {
            this.mFlowMap.putKeyed(
                    new RoomSuggestionFlow(new DiySection(
                            this, RoomSuggestionStep.ROOM_SUGGESTION.name(),
                            RoomSuggestionStep.ROOM_SUGGESTION.name())),
                    RoomSuggestionStep.ROOM_SUGGESTION.name());
          }
          break;
      }
    }

    return super.getNextViewLogic();
  }

  @Override
  public DiyBaseLogic getPreviousViewLogic() {
    // Read before the superclass moves back, so the removal below targets the step that was active
    // on entry and uses the status it had then.
    DiyBaseLogic logicManager = this.mActiveManager;
    final StepResult result = this.mFlowStatus;
    final DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
    // Nothing is removed when no step was active or when the step had completed.
    if(logicManager != null && result != StepResult.Completed) {
      this.mFlowMap.removeKeyed(logicManager, logicManager.getDiyFlowModel().mId);
    }

    return previousViewLogic;
  }

}
