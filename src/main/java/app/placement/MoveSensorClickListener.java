/*
 * Click handler for AddMultipleSensorFragment. Action 0 starts moving the sensor to the selected
 * room, and any other action records CHOOSE_ANOTHER_ROOM and advances the step.
 */
package app.placement;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.analytics3.StatApiLayer;
import app.reflect.types.AlertDialogData;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;
import app.ui.progress.ProgressDialogs;
import toast.ToastHolder;

public final class MoveSensorClickListener implements View.OnClickListener {
    public final int action;
    public final AddMultipleSensorFragment fragment;

    public MoveSensorClickListener(AddMultipleSensorFragment addMultipleSensorFragment, int i) {
        this.action = i;
        this.fragment = addMultipleSensorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // When indexOfRoom returns -1, the selected room name was not found. The handler
                // then shows the move error toast and sends no request.
                if (this.fragment.presenter.indexOfRoom(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name) == -1) {
                    ToastHolder holder = ToastUtils.holder;
                    ToastUtils.showLongToast(this.fragment.getString(R.string.move_sensor_err_desc));
                    return;
                }
                int currentRoomId = this.fragment.roomInfo.id;
                // The same lookup runs again and its result is passed as the target room id; the
                // source is the fragment's current roomInfo id.
                int targetRoomId = this.fragment.presenter.indexOfRoom(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
                String string = this.fragment.getString(R.string.move_room_label, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
                ProgressDialogs.show(this.fragment.getContext(), string, true);
                // A progress dialog is shown before the call, and the fragment is passed as the
                // callback for the result.
                StatApiLayer.moveSensor(this.fragment.roomManager, DiySetupState.mSharedInstance.getSensorId(), currentRoomId, targetRoomId, this.fragment);
                return;
            // Every action other than 0 skips the move and only records that another room should
            // be chosen.
            default:
                AddMultipleSensorFragment addMultipleSensorFragment = this.fragment;
                int i = AddMultipleSensorFragment.DEFAULT_VALUE;
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                addMultipleSensorFragment.navigateToNext();
                return;
        }
    }
}
