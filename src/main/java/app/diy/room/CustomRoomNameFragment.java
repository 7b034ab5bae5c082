/*
 * Lets the user enter a name for a room, moves the thermostat's sensor into that room and reports
 * the result to the move event. The view is set up from the device in DeviceRegistry and the room
 * held in AlertDialogData. moveToRoom starts the move through StatApiLayer and passes this
 * fragment as the RuntimeCallbacks. onRefresh, onDataReady and onDataCleared then receive the
 * outcome. The fragment registers on the EventBus for ApiOperation in onCreateView and unregisters
 * in onDestroyView, so those two calls stay paired.
 */
package app.diy.room;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.FieldEditorActionListener;

import renmevex.DismissListener;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

import device2.Room2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.reflect.types.AlertDialogData;
import app.runtime.RuntimeCallbacks;
import app.thermostat.events.ResultStatus;
import app.thermostat.events.RoomMoveField;
import app.thermostat.events.ThermostatMoveEvent;
import app.ui.progress.ProgressDialogs;
import app.thermostat.model.ApiOperation;
import app.analytics3.StatApiLayer;
import devicecache.DeviceRegistry;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;
import melnotor.CustomNameRoomFlow;
import support.Preconditions;
import thermostat.ThermostatDevice;
import events.EventBus;

import java.util.Objects;

import device2.SensorInfo;
import device2.SensorType;

public class CustomRoomNameFragment extends DiyStepFragment implements RuntimeCallbacks {

    /**
     * Device being changed, read from DeviceRegistry in onViewCreated. It is null until then.
     */
    public ThermostatDevice roomModel;
    /**
     * Room that held the thermostat sensor when the view was built. moveToRoom uses its id as the
     * source room, so onViewCreated must run first.
     */
    public Room2 selectedRoom;
    public CustomNameRoomFlow presenter;
    public LyricEditText nameInput;
    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(7, this);

    @Override
    public boolean onBackPressed() {
        Preconditions.hideSoftKeyboard(getActivity());
        // Records a cancelled end state only when the device is known. The press is consumed
        // because the method returns true.
        if (roomModel != null) {
            ThermostatMoveEvent.getInstance().setEndState(ResultStatus.CANCELLED.toString());
            ThermostatMoveEvent.getInstance().loadThermostat(roomModel.deviceId);
        }
        super.onBackPressed();
        return true;
    }

    @Override
    public boolean getCancelButtonVisibility() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.select_room));
            setHeaderProperties(new HeaderProperties(getString(R.string.customize_room_name), "", false));
        }
        EventBus.instance.register(ApiOperation.class, this);
        return inflater.inflate(R.layout.fragment_custom_room_name, container, false);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        roomModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        nameInput = itemView.findViewById(R.id.txtRoomName);
        presenter = (CustomNameRoomFlow) mViewLogic;
        // Plain text without suggestions. IME option 6 is EditorInfo.IME_ACTION_DONE, and the
        // keyboard reports that action to editorActionListener.
        nameInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        nameInput.setImeOptions(6);
        nameInput.setOnEditorActionListener(editorActionListener);
        nameInput.setFilters(StringUtils.createInputFilters(24));
        nameInput.requestFocus();
        // Prefills the current room name and puts the cursor after its last character. A 6-letter
        // name gives selection 6.
        nameInput.setText(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
        nameInput.setSelection(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name.length());
        // Room of the thermostat sensor, -1 if there is none
        int roomId = -1;
        // The first sensor of type Thermostat in sorted zone order is used, and any later ones are
        // ignored.
        for (Object item : roomModel.getSortedZones()) {
            SensorInfo sensor = (SensorInfo) item;
            if (SensorType.Thermostat == sensor.type) {
                roomId = sensor.roomId;
                break;
            }
        }
        selectedRoom = roomModel.getProgramById(roomId);
        if (null != getActivity()) {
            // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is shown only when both
            // the activity and the manager exist.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            if (null != imm) {
                imm.showSoftInput(nameInput, 0);
            }
        }
    }

    @Override
    public void onDataReady() {
        ProgressDialogs.dismiss();
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.room_name_update_error);
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.ADD_ROOM_STATUS, ResultStatus.FAILURE.toString());
    }

    @Override
    public void onDataCleared() {
        ProgressDialogs.dismiss();
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.MOVE_ROOM_STATUS, ResultStatus.FAILURE.toString());
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.room_name_update_error);
    }

    @Override
    public void onRefresh() {
        Editable text = nameInput.getText();
        // Throws NullPointerException before any state changes if the field has no Editable.
        Objects.requireNonNull(text);
        roomModel.name = text.toString().trim();
        AlertDialogData.getInstance().moveState = SensorMoveState.ROOM_SAVED;
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.MOVE_ROOM_STATUS, ResultStatus.SUCCESS.toString());
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.NEW_ROOM_NAME, roomModel.name);
        // This path always records false for multiple sensors in the new room.
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.MULTIPLE_SENSORS_IN_NEW_ROOM, String.valueOf(false));
        ThermostatMoveEvent.getInstance().setEndState(ResultStatus.SUCCESS.toString());
        ThermostatMoveEvent.getInstance().loadThermostat(roomModel.deviceId);
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onSelectionChanged(Room2 selectedRoom) {
        ProgressDialogs.dismiss();
        this.moveToRoom(selectedRoom.id, selectedRoom.name);
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.ADD_ROOM_STATUS, ResultStatus.SUCCESS.toString());
    }

    /**
     * Shows a progress dialog naming the target room and asks StatApiLayer to move the thermostat
     * sensor from selectedRoom to newRoomId. It does nothing when roomModel is null, and it needs
     * selectedRoom to be non-null.
     */
    public void moveToRoom(int newRoomId, String name) {
        if (roomModel != null) {
            Context context = getContext();
            String message = getString(R.string.move_stat_label, name);
            ProgressDialogs.show(context, message, true);
            // Device id of the thermostat sensor, 0 if there is none
            int deviceId = 0;
            for (Object item : roomModel.getSortedZones()) {
                SensorInfo sensor = (SensorInfo) item;
                if (SensorType.Thermostat == sensor.type) {
                    deviceId = sensor.deviceId;
                    break;
                }
            }
            StatApiLayer.moveSensor(roomModel, deviceId, selectedRoom.id, newRoomId, this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.instance.unregister(ApiOperation.class, this);
    }

    @Override
    public void onCancelButtonClicked() {

        if (null != getActivity()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.cancel_move_stat);
            dialogParams.message = getString(R.string.cancel_move_stat_desc);
            DialogButton buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);
            dialogParams.buttons = buttons;
            MessageDialogFragment dlg = MessageDialogFragment.newInstance(dialogParams);
            dlg.dialogListener = new DismissListener(20, this);
            dlg.setCancelable(false);
            dlg.show(getActivity().getSupportFragmentManager(), "CANCEL_MOVE_DIALOG", true);
        }
    }
}
