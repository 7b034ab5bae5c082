/*
 * Asks whether the thermostat's sensor should join a room that already has other sensors, or
 * whether another room should be picked. It reads the device from DeviceRegistry and the chosen
 * room from AlertDialogData, finds the room that now holds the thermostat sensor, and gives both
 * buttons to RoomButtonClickListener. Choosing to share moves the sensor through StatApiLayer with
 * this fragment as the callbacks. onRefresh then closes the event as success and advances, while
 * onDataCleared reports failure and stays. EventBus registration for ApiOperation happens in
 * onCreateView and is undone in onDestroyView.
 */
package app.diy.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import androidx.appcompat.app.ActionBar;
import device2.Room2;
import device2.SensorInfo;
import device2.SensorType;
import app.reflect.types.AlertDialogData;
import app.runtime.RuntimeCallbacks;
import app.thermostat.events.ResultStatus;
import app.thermostat.events.RoomMoveField;
import app.thermostat.events.ThermostatMoveEvent;
import app.ui.progress.ProgressDialogs;
import app.thermostat.model.ApiOperation;
import devicecache.DeviceRegistry;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;
import melnotor.MultipleSensorSelectFlow;
import thermostat.ThermostatDevice;
import events.EventBus;

public class MultipleSensorRoomFragment extends DiyStepFragment implements RuntimeCallbacks {

    public static final int DEFAULT_ROOM_INDEX = 0;
    public ThermostatDevice roomModel;
    public Room2 selectedRoom;
    public MultipleSensorSelectFlow presenter;

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        roomModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        LyricTextView multiSensorMessage = itemView.findViewById(R.id.multi_sensor_message);
        // The count includes the thermostat's own sensor, so a room with 2 accessories shows 3.
        multiSensorMessage.setText(getString(R.string.rooms_with_multiple_sensor_message, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).accessoryCount + 1));
        presenter = (MultipleSensorSelectFlow) mViewLogic;
        // Room of the thermostat sensor, -1 if there is none
        int roomId = -1;
        for (Object item : roomModel.getSortedZones()) {
            SensorInfo sensor = (SensorInfo) item;
            if (SensorType.Thermostat == sensor.type) {
                roomId = sensor.roomId;
                break;
            }
        }
        // Source room for the move, read by RoomButtonClickListener when the share button is
        // pressed.
        selectedRoom = roomModel.getProgramById(roomId);
        // Action 0 shares the room, and action 1 goes back to choosing another room.
        itemView.findViewById(R.id.btnUseMultipleSensor).setOnClickListener(new RoomButtonClickListener(this, 0));
        itemView.findViewById(R.id.btnChooseAnotherRoom).setOnClickListener(new RoomButtonClickListener(this, 1));
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onRefresh() {
        roomModel.name = ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name;
        AlertDialogData.getInstance().moveState = SensorMoveState.ROOM_SAVED;
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.MOVE_ROOM_STATUS, ResultStatus.SUCCESS.toString());
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.NEW_ROOM_NAME, roomModel.name);
        ThermostatMoveEvent.getInstance().setEndState(ResultStatus.SUCCESS.toString());
        ThermostatMoveEvent.getInstance().loadThermostat(roomModel.deviceId);
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onDataCleared() {
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.MOVE_ROOM_STATUS, ResultStatus.FAILURE.toString());
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.room_name_update_error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBus.instance.register(ApiOperation.class, this);
        return inflater.inflate(R.layout.fragment_add_multiple_sensor, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.use_multiple_sensor_question));
            setHeaderProperties(new HeaderProperties(getString(R.string.rooms_with_multiple_sensor_string), "", false));
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.instance.unregister(ApiOperation.class, this);
    }

    @Override
    public void onSelectionChanged(Room2 selectedRoom) {
    }
}
