/*
 * Starts a thermostat sensor move by opening a fresh move event, loading the location's rooms from
 * the server and showing them in a list. onCreateView clears the shared AlertDialogData.
 * onViewCreated resets the ThermostatMoveEvent and requests comfort rooms through
 * GraniteRestFacade, and showRooms takes the loaded list. showRooms fills the adapter, shares the
 * list through AlertDialogData and tags the event with the thermostat's current room name. Back
 * and the cancel dialog abandon the move, and the link text advances with no room chosen.
 */
package app.diy.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import device2.Room2;
import device2.SensorInfo;
import device2.SensorType;
import app.reflect.types.AlertDialogData;
import app.runtime.ComfortRoomPresenter;
import app.runtime.RoomCache;
import app.thermostat.events.RoomMoveField;
import app.thermostat.events.ThermostatMoveEvent;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import melnotor.RoomSuggestionFlow;
import thermostat.ThermostatDevice;
import app.thermostat.events.ResultStatus;
import renmevex.DismissListener;

public class RoomSelectionFragment extends DiyStepFragment implements RoomListView {

    public static final int DEFAULT_ROOM = 0;
    /**
     * Backing list for the adapter. It is refilled, not replaced, on each showRooms call and is
     * shared with AlertDialogData by reference.
     */
    public final ArrayList rooms = new ArrayList<>();
    public ThermostatDevice roomModel;
    public Room2 selectedRoom;
    /**
     * Click handler passed to every adapter built in showRooms.
     */
    public final com.google.firebase.crashlytics.TaggedCallback roomClickHandler = new com.google.firebase.crashlytics.TaggedCallback(0, this);
    public BleDeviceAdapter adapter;
    public RecyclerView roomList;

    @Override
    public boolean onBackPressed() {
        AlertDialogData.getInstance().reset();
        if (roomModel != null) {
            ThermostatMoveEvent.getInstance().setEndState(ResultStatus.CANCELLED.toString());
            ThermostatMoveEvent.getInstance().loadThermostat(roomModel.deviceId);
        }
        onDIYCanceled();
        return true;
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
            dlg.dialogListener = new DismissListener(21, this);
            dlg.setCancelable(false);
            dlg.show(getActivity().getSupportFragmentManager(), "CANCEL_MOVE_DIALOG", true);
        }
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
        View itemView = inflater.inflate(R.layout.fragment_room_selection, container, false);
        // Clears any data left from a previous move before the view is set up.
        AlertDialogData.getInstance().reset();
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.storm_select_room_title));
        }
        return itemView;
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        roomModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        // A new event starts here: tags back to their defaults, timing from now. Its timestamp tag
        // is day-first with 24-hour time in the device's default time zone.
        ThermostatMoveEvent.getInstance().reset();
        ThermostatMoveEvent.getInstance().markTimestamp();
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.EVENT_TIME_STAMP, (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())));
        setHeaderProperties(new HeaderProperties(getString(R.string.storm_select_room_msg), "", false));
        roomList = itemView.findViewById(R.id.room_name_for_sensor_list);
        // Turns off split touches so that a multi-finger gesture cannot reach two rows at once.
        roomList.setMotionEventSplittingEnabled(false);
        // The room request runs only with an attached activity. Otherwise the list stays empty and
        // no progress dialog is shown.
        if (null != getActivity()) {
            ProgressDialogs.show(getContext(), getString(R.string.loading), true);
            RoomSuggestionFlow presenter = (RoomSuggestionFlow) mViewLogic;
            // The presenter gets the activity as its context and this fragment as its view before
            // the callback that wraps it is given to the request.
            presenter.context = getActivity();
            presenter.view = this;
            ComfortRoomPresenter callback = new ComfortRoomPresenter(presenter);
            GraniteRestFacade restClient = new GraniteRestFacade();
            // Empties the static RoomCache list so nothing from an earlier load remains when the
            // request starts.
            RoomCache.rooms.clear();
            // The request is keyed by location id, device id and the value of the device's primary
            // schedule.
            restClient.getComfortRooms(roomModel.category.locationId, roomModel.deviceId, roomModel.getPrimarySchedule().value, callback);
        }
    }

    @Override
    public void showRooms(ArrayList apiRooms) {
        ProgressDialogs.dismiss();
        rooms.clear();
        rooms.addAll(apiRooms);
        adapter = new BleDeviceAdapter(rooms, roomClickHandler);
        roomList.setLayoutManager(new LinearLayoutManager(getActivity()));
        roomList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // AlertDialogData's rooms field ends up referencing this fragment's own list, not a copy.
        AlertDialogData dialogData = AlertDialogData.getInstance();
        ((List) dialogData.rooms).clear();
        dialogData.rooms = rooms;
        // Room of the thermostat sensor, -1 if there is none
        int roomId = -1;
        for (Object item : roomModel.getSortedZones()) {
            SensorInfo sensor = (SensorInfo) item;
            if (SensorType.Thermostat == sensor.type) {
                roomId = sensor.roomId;
                break;
            }
        }
        // getProgramById receives -1 when no thermostat sensor exists. The selectedRoom.name read
        // below needs a non-null result.
        selectedRoom = roomModel.getProgramById(roomId);
        ThermostatMoveEvent.getInstance().tags.put(RoomMoveField.OLD_ROOM_NAME, selectedRoom.name);
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.add_room_plus_sign;
    }

    @Override
    public void onLinkTextClicked() {
        AlertDialogData.getInstance().setRoom(null);
        navigateToNext();
    }
}
