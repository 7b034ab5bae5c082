/*
 * Lets the user edit a room name for the sensor being moved and sends the move request.
 * onViewCreated takes the thermostat from DeviceRegistry, fills the field from the selected room
 * in AlertDialogData and looks up the sensor's current room. When onSelectionChanged delivers a
 * room, the fragment stores it as the selected room and calls moveSensorToRoom. That method shows
 * a progress dialog and calls StatApiLayer.moveSensor with this fragment as the callback. The
 * callbacks dismiss the progress and then either show an error toast or mark ROOM_SAVED and
 * advance.
 */
package app.placement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.FieldEditorActionListener;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

import app.analytics3.StatApiLayer;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.runtime.RuntimeCallbacks;

import app.room.flow.RoomSelectFlow;
import device2.Room2;
import thermostat.ThermostatDevice;
import devicecache.DeviceRegistry;
import app.ui.progress.ProgressDialogs;
import app.reflect.types.AlertDialogData;
import support.Preconditions;
import toast.ToastHolder;
import renmevex.DismissListener;
import elmelia.SensorMoveState;
import elmelia.SelectedRoom;

public class CustomRoomNameFragment extends DiyStepFragment implements RuntimeCallbacks {
    public final FieldEditorActionListener editorActionListener = new FieldEditorActionListener(5, this);
    public ThermostatDevice dataModel;
    /**
     * Room the sensor currently belongs to; it supplies the source room id for moveSensorToRoom.
     */
    public Room2 roomInfo;
    public LyricEditText roomNameEditText;
    public RoomSelectFlow roomPresenter;

    @Override
    public final int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final void onDataReady() {
        // Every callback checks getActivity first because getString needs an attached fragment, so
        // a callback that arrives after the screen is gone does nothing. This one ends the
        // progress and shows the add-room error text.
        if (getActivity() != null) {
            ProgressDialogs.dismiss();
            ToastHolder holder = ToastUtils.holder;
            ToastUtils.showLongToast(getString(R.string.add_room_err_desc));
        }
    }

    @Override
    public final void onDataCleared() {
        if (getActivity() != null) {
            // Ends the progress dialog opened by moveSensorToRoom and shows the move-sensor error
            // text.
            ProgressDialogs.dismiss();
            ToastHolder holder = ToastUtils.holder;
            ToastUtils.showLongToast(getString(R.string.move_sensor_err_desc));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.select_room));
            setHeaderProperties(new HeaderProperties(getString(R.string.customize_room_name), "", false));
        }
        return layoutInflater.inflate(R.layout.fragment_custom_room_name, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.dataModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        this.roomNameEditText = (LyricEditText) view.findViewById(R.id.txtRoomName);
        // mViewLogic must be a RoomSelectFlow here, or the cast throws.
        this.roomPresenter = (RoomSelectFlow) this.mViewLogic;
        this.roomNameEditText.setRawInputType(524289);
        this.roomNameEditText.setImeOptions(6);
        this.roomNameEditText.setOnEditorActionListener(this.editorActionListener);
        this.roomNameEditText.setFilters(StringUtils.createInputFilters(24));
        this.roomNameEditText.requestFocus();
        // selectedRoom must already hold a SelectedRoom with a name. The field shows that name,
        // and the next line puts the cursor after its last character: a five-letter name gives
        // selection 5.
        this.roomNameEditText.setText(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
        this.roomNameEditText.setSelection(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name.length());
        // Two lookups happen here. The zone for the sensor id in DiySetupState gives a roomId, and
        // getProgramById turns that id into the Room2 used as the source of the move.
        this.roomInfo = this.dataModel.getProgramById(this.dataModel.getZoneById(DiySetupState.mSharedInstance.getSensorId()).roomId);
        if (getActivity() != null) {
            // The soft keyboard is requested only when an activity and its input method service
            // are both present.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(this.roomNameEditText, 0);
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // The keyboard is hidden before the parent handles back, and returning true marks the
        // press as consumed.
        Preconditions.hideKeyboard(getActivity());
        super.onBackPressed();
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        if (getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            String string = getString(R.string.cancel_move_sensor);
            dialogParams.title = string;
            String string2 = getString(R.string.cancel_move_sensor_desc);
            dialogParams.message = string2;
            DialogButton dialogButton = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), (String) null);
            dialogParams.buttons = dialogButton;
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            DismissListener dismissListener = new DismissListener(16, this);
            newInstance.dialogListener = dismissListener;
            // Not cancelable, so the dialog closes only through its yes or no button.
            newInstance.setCancelable(false);
            newInstance.show(getActivity().getSupportFragmentManager(), "CANCEL_MOVE_DIALOG", true);
        }
    }

    public final void moveSensorToRoom(int i, String str, int i2) {
        // The caller passes the source room id, the target name for the progress label and the
        // target id; the sensor id comes from the shared DiySetupState.
        String string = getString(R.string.move_room_label, str);
        ProgressDialogs.show(getContext(), string, true);
        StatApiLayer.moveSensor(this.dataModel, DiySetupState.mSharedInstance.getSensorId(), i, i2, this);
    }

    @Override
    public final void onSelectionChanged(Room2 room2) {
        if (getActivity() != null) {
            ProgressDialogs.dismiss();
            String str = room2.name;
            // The chosen room is stored first, with its name, id and accessory count, so the
            // shared selection matches the move that follows. The move goes from roomInfo's id to
            // room2's id.
            AlertDialogData.getInstance().setSelectedRoom(new SelectedRoom(str, room2.id, room2.accessories.size()));
            moveSensorToRoom(this.roomInfo.id, str, room2.id);
        }
    }

    @Override
    public final void onRefresh() {
        if (getActivity() != null) {
            ProgressDialogs.dismiss();
            // This is the only callback here that marks the move as saved and advances the flow.
            AlertDialogData.getInstance().moveState = SensorMoveState.ROOM_SAVED;
            navigateToNext();
        }
    }
}
