/*
 * Shows a setup step with a message about the currently selected room and two buttons that lead
 * onward. When the view is created it reads the sensor id from the shared setup state, looks up
 * that sensor and its room through the thermostat held in the device registry, and fills in the
 * message. The RuntimeCallbacks methods end the step: a cleared result dismisses the progress
 * dialog and shows an error toast, while a refresh marks the move as saved and advances to the
 * next step.
 */
package app.placement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.honeywell.android.lyric.R;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.reflect.types.AlertDialogData;
import devicecache.DeviceRegistry;
import app.ui.progress.ProgressDialogs;
import device2.Room2;
import device2.SensorInfo;
import app.room.flow.SensorRoomFlow;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;
import app.runtime.RuntimeCallbacks;
import thermostat.ThermostatDevice;

public class AddMultipleSensorFragment extends DiyStepFragment implements RuntimeCallbacks {
    public static final int DEFAULT_VALUE = 0;

    public SensorRoomFlow presenter;
    public ThermostatDevice roomManager;
    public Room2 roomInfo;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_add_multiple_sensor, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mViewLogic must be a SensorRoomFlow and the registry receiver a ThermostatDevice, or
        // these casts throw ClassCastException.
        presenter = (SensorRoomFlow) mViewLogic;
        roomManager = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // The sensor id comes from setup state shared across DIY steps, and that sensor's roomId
        // selects the program stored in roomInfo.
        SensorInfo sensorInfo = roomManager.getZoneById(DiySetupState.mSharedInstance.getSensorId());
        roomInfo = roomManager.getProgramById(sensorInfo.roomId);

        ((LyricTextView) view.findViewById(R.id.multi_sensor_message)).setText(getString(R.string.rooms_with_multiple_sensor_message, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name, ((SelectedRoom) AlertDialogData.getInstance().selectedRoom).accessoryCount + 1));
        // Both buttons use the same listener class, and the second argument (0 or 1) tells them
        // apart.
        view.findViewById(R.id.btnUseMultipleSensor).setOnClickListener(new MoveSensorClickListener(this, 0));
        view.findViewById(R.id.btnChooseAnotherRoom).setOnClickListener(new MoveSensorClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.use_multiple_sensor_question));
            setHeaderProperties(new HeaderProperties(getString(R.string.rooms_with_multiple_sensor_string), "", false));
            ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.show();
            }
        }

    }

    @Override
    public final void onDataReady() {
    }

    @Override
    public final void onDataCleared() {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // Failure path: the progress dialog is closed before the error toast appears.
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.move_sensor_err_desc);
    }

    @Override
    public final void onRefresh() {
        if (getActivity() == null) {
            return;
        }
        ProgressDialogs.dismiss();
        // The saved state is written before navigateToNext, so it is already set when the next
        // step starts.
        AlertDialogData.getInstance().moveState = SensorMoveState.ROOM_SAVED;
        navigateToNext();
    }

    @Override
    public final void onSelectionChanged(Room2 room) {
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    /**
     * The previous, next and cancel controls are all hidden, leaving the two buttons in the layout
     * to move the step on.
     */
    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }
}
