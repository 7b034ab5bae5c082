/*
 * Decides which room step comes next in a DIY flow and keeps the flow map of steps in step with
 * that choice. getNextViewLogic reads the id of the active step and maps it to a
 * RoomSuggestionStep. It then uses the move state in the shared AlertDialogData singleton to add
 * the following step to mFlowMap, keyed by that step's name, before the base class advances. With
 * no active step, the map is reset to hold the room list alone. getPreviousViewLogic lets the base
 * class step back, then removes the step being left unless it had completed.
 */
package app.room.flow;

import app.fragments.UiFragmentFactory;
import app.reflect.types.AlertDialogData;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import elmelia.RoomSuggestionStep;
import elmelia.SensorMoveState;

/**
 * The flow for choosing the room of a sensor. It starts with the room suggestion list and goes on to the custom room
 * name, the selection of multiple sensors or the sensor placement, depending on the state in {@link AlertDialogData}.
 */
public final class RoomFlowLogic extends DiyFlowLogic {

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (null != mActiveManager) {
            // valueOf throws IllegalArgumentException if the model id is not a RoomSuggestionStep
            // name. Because of this, every step put in the map uses such a name as both its
            // section id and its key.
            RoomSuggestionStep step = RoomSuggestionStep.valueOf(mActiveManager.getDiyFlowModel().mId);

            switch (step) {
                case ROOM_SUGGESTION:
                    mFlowMap.putKeyed(new RoomSelectFlow(new DiySection(this, RoomSuggestionStep.CUSTOM_NAME_ROOM.name(), RoomSuggestionStep
                            .CUSTOM_NAME_ROOM
                            .name())), RoomSuggestionStep.CUSTOM_NAME_ROOM.name());
                    break;
                case CUSTOM_NAME_ROOM:
                    // Only these three move states add a step; any other state adds nothing before
                    // the base call.
                    if (SensorMoveState.MULTIPLE_SENSOR_CONFIRMATION == AlertDialogData.getInstance().moveState) {
                        mFlowMap.putKeyed(new SensorRoomFlow(new DiySection(this, RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.name(), RoomSuggestionStep
                                .MULTIPLE_SENSOR_SELECT
                                .name())), RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.name());
                    } else if (SensorMoveState.CHOOSE_ANOTHER_ROOM == AlertDialogData.getInstance().moveState) {
                        mFlowMap.putKeyed(new RoomListFlow(new DiySection(this, RoomSuggestionStep.ROOM_SUGGESTION.name(), RoomSuggestionStep
                                .ROOM_SUGGESTION
                                .name())), RoomSuggestionStep.ROOM_SUGGESTION.name());
                    } else if (SensorMoveState.ROOM_SAVED == AlertDialogData.getInstance().moveState) {
                        // The value 26 is passed to the factory as given, together with the
                        // PLACE_SENSOR section.
                        mFlowMap.putKeyed(new UiFragmentFactory(26, new DiySection(this, RoomSuggestionStep.PLACE_SENSOR.name(),
                                RoomSuggestionStep.PLACE_SENSOR.name())), RoomSuggestionStep.PLACE_SENSOR.name());
                    }
                    break;
                case MULTIPLE_SENSOR_SELECT:
                    // Unlike the custom-name step, a multiple-sensor confirmation adds nothing
                    // here.
                    if (SensorMoveState.CHOOSE_ANOTHER_ROOM == AlertDialogData.getInstance().moveState) {
                        mFlowMap.putKeyed(new RoomListFlow(new DiySection(this, RoomSuggestionStep.ROOM_SUGGESTION.name(), RoomSuggestionStep
                                .ROOM_SUGGESTION
                                .name())), RoomSuggestionStep.ROOM_SUGGESTION.name());
                    } else if (SensorMoveState.ROOM_SAVED == AlertDialogData.getInstance().moveState) {
                        mFlowMap.putKeyed(new UiFragmentFactory(26, new DiySection(this, RoomSuggestionStep.PLACE_SENSOR.name(),
                                RoomSuggestionStep.PLACE_SENSOR.name())), RoomSuggestionStep.PLACE_SENSOR.name());

                    }
                    break;
                default:
                    break;
            }
            return super.getNextViewLogic();
        } else {
            // When there is no active step, the map is cleared so no earlier step can be resumed,
            // and the room list becomes its only step.
            mFlowMap.clear();
            mFlowMap.putKeyed(new RoomListFlow(new DiySection(this, RoomSuggestionStep.ROOM_SUGGESTION.name(), RoomSuggestionStep
                    .ROOM_SUGGESTION
                    .name())), RoomSuggestionStep.ROOM_SUGGESTION.name());

            // The new step is made active here, so the next call takes the first branch with
            // ROOM_SUGGESTION as its id.
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and its status are read before the super call. This way the removal
        // below acts on the step that was active when back was requested, whatever the base class
        // changes.
        DiyBaseLogic manager = mActiveManager;

        StepResult status = mFlowStatus;
        DiyBaseLogic result = super.getPreviousViewLogic();

        if (manager != null) {
            // A step left before completion is removed by its key, so going forward again puts a
            // new instance in its place.
            if (status != StepResult.Completed) {
                //In case of completion we do not need to delete this if back is pressed
                mFlowMap.removeKeyed(manager, manager.getDiyFlowModel().mId);
            }
        }
        return result;
    }

    /**
     * No state of its own; every step is added later by getNextViewLogic.
     */
    public RoomFlowLogic(DiySection flowModel) {
        super(flowModel);
    }
}
