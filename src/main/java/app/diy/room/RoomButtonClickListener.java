/*
 * Handles the two buttons of the multiple-sensor screen and acts on the MultipleSensorRoomFragment
 * it was built with.
 */
package app.diy.room;

import android.content.Context;
import android.view.View;

import com.honeywell.android.lyric.R;

import app.analytics3.StatApiLayer;
import device2.SensorInfo;
import device2.SensorType;
import app.reflect.types.AlertDialogData;
import app.runtime.RuntimeCallbacks;
import app.thermostat.events.ResultStatus;
import app.thermostat.events.ThermostatMoveEvent;
import app.ui.progress.ProgressDialogs;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;

public final class RoomButtonClickListener implements View.OnClickListener {

    /**
     * A value of 0 starts the sensor move. Any other value sets CHOOSE_ANOTHER_ROOM, cancels the
     * event and advances.
     */
    public final int action;

    public final MultipleSensorRoomFragment fragment;

    public RoomButtonClickListener(MultipleSensorRoomFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MultipleSensorRoomFragment fragment = this.fragment;

        switch (action) {
            case 0:
                // Shows a progress dialog naming the chosen room and moves the thermostat sensor
                // from the fragment's selectedRoom to the room id held in AlertDialogData. The
                // fragment's RuntimeCallbacks methods receive the outcome. The whole step is
                // skipped when roomModel is null.
                if (fragment.roomModel != null) {
                    Context context = fragment.getContext();
                    String message = fragment.getString(R.string.move_stat_label, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
                    ProgressDialogs.show(context, message, true);
                    // Device id of the thermostat sensor, 0 if there is none
                    int deviceId = 0;
                    for (Object item : fragment.roomModel.getSortedZones()) {
                        SensorInfo sensor = (SensorInfo) item;
                        if (SensorType.Thermostat == sensor.type) {
                            deviceId = sensor.deviceId;
                            break;
                        }
                    }
                    StatApiLayer.moveSensor(fragment.roomModel, deviceId, fragment.selectedRoom.id, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).id, (RuntimeCallbacks) fragment);
                }
                return;
            default: {
                // Records the event as cancelled and closes it. This path needs roomModel to be
                // set, which onViewCreated does before the buttons get this listener.
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                ThermostatMoveEvent.getInstance().setEndState(ResultStatus.CANCELLED.toString());
                ThermostatMoveEvent.getInstance().loadThermostat(fragment.roomModel.deviceId);
                fragment.navigateToNext();
            }
        }
    }
}
