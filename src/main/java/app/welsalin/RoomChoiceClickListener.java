/*
 * Click handler for the two buttons of MultipleSensorFragment. Action 0 keeps the sensor in the
 * selected room: it shows a progress dialog and asks the fragment's RoomAssociationPinFlow to
 * associate the accessory. Any other action marks the room for editing and moves to the next step.
 */
package app.welsalin;

import android.view.View;

import com.honeywell.android.lyric.R;

import app.ui.progress.ProgressDialogs;
import enrollment.SensorEnrollmentLogic;
import logging.Logger2;

public final class RoomChoiceClickListener implements View.OnClickListener {

    public final int action;
    public final MultipleSensorFragment owner;

    public RoomChoiceClickListener(MultipleSensorFragment owner, int action) {

        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        int action = this.action;
        MultipleSensorFragment owner = this.owner;

        // The multiSensorRoomEdit flag on the parent SensorEnrollmentLogic is set before sending
        // or navigating, so it already holds the user's choice when the next work runs.
        switch (action) {
            case 0:
                Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> sendRoomInfo");
                ((SensorEnrollmentLogic) owner.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).multiSensorRoomEdit = false;
                String updatingIriValues = owner.getString(R.string.dialog_updating_iri_values);
                ProgressDialogs.show(owner.getContext(), updatingIriValues, true);
                // multiSensorViewLogic is assigned in onViewCreated before these listeners are
                // attached, so it is set by the time a click arrives.
                owner.multiSensorViewLogic.associateAccessory();
                break;
            default:
                Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> selectAnotherRoom");
                ((SensorEnrollmentLogic) owner.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).multiSensorRoomEdit = true;
                // Navigation runs right away, with no dialog, because the next step is expected to
                // read multiSensorRoomEdit and offer another room.
                owner.navigateToNext();
                break;
        }
    }
}
