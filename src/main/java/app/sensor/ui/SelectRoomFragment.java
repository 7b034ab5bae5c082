/*
 * Lets the user choose or name a room of one RoomType and moves a sensor there through
 * StatApiLayer, recording the outcome in the SensorRoomChangeEvent analytics event. onCreateView
 * reads the sensor id and room type, resets the event tags, and lists the existing rooms of that
 * type plus suggested names, sorted, with an add-room row last. A tap either adds a room (the row
 * has no Room2) or moves the sensor, sometimes after a confirmation dialog. The RuntimeCallbacks
 * methods receive the results: they dismiss the progress dialog and then either show an error
 * dialog or open PlaceSensorFragment.
 */
package app.sensor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics6.TaggedEvent;
import app.analytics3.StatApiLayer;
import app.context.AppContext;
import app.geofence10.BaseLocationFragment;
import app.diy3.JsonUtils;
import app.runtime.RuntimeCallbacks;
import app.card.SortableCard;
import app.diy.sensor.SensorSortComparator;
import app.model.DeviceType2;
import devicecache.DeviceRegistry;
import dialog.DialogParams;
import app.thermostat.events.RoomChangeKey;
import app.thermostat.events.RoomOption;
import app.thermostat.events.SensorRoomChangeEvent;
import app.camera.settings4.DialogButtonHandler;
import util.KeyboardUtils;
import app.diy.model.ListRow;
import device2.Room2;
import device2.RoomType;
import device2.SensorInfo;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import thermostat.ThermostatDevice;
import app.features.FeatureFlags;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class SelectRoomFragment extends BaseLocationFragment implements OnSelectableButtonClickListener, RuntimeCallbacks, OnSelectableEditListener {
    public static final String EXTRA_SENSOR_ID = "EXTRA_SENSOR_ID";

    public View rootView;
    public static final String ROOM_TYPE = "ROOM_TYPE";
    public ThermostatDevice thermostat;
    /**
     * Room the sensor is in when the screen opens; its id is the source room of every move
     * request.
     */
    public Room2 originalRoom;
    /**
     * Null while a new room is being requested; set by onSelectionChanged or by tapping an
     * existing room.
     */
    public Room2 selectedRoom;
    public RoomType roomType;
    public int sensorId;
    /**
     * Trimmed display text of the tapped or edited row; passed to PlaceSensorFragment on success.
     */
    public String roomName;

    /**
     * Records the add-room attempt as failed and shows the ADD_ROOM_ERROR dialog. selectedRoom may
     * still be null here when a new room was requested.
     */
    @Override
    public final void onDataReady() {
        SensorRoomChangeEvent event = SensorRoomChangeEvent.getInstance();
        event.recordAddRoomResult(false);
        event.recordRoomChange(originalRoom, selectedRoom);
        ProgressDialogs.dismiss();
        showErrorDialog(SensorErrorType.ADD_ROOM_ERROR, getString(R.string.add_room_err_title), getString(R.string.add_room_err_desc));
    }

    /**
     * Records the add-room step as succeeded and the move as failed, then shows the
     * MOVE_SENSOR_ERROR dialog.
     */
    @Override
    public final void onDataCleared() {
        SensorRoomChangeEvent event = SensorRoomChangeEvent.getInstance();
        event.recordAddRoomResult(true);
        event.recordMoveSensorResult(false);
        event.recordRoomChange(originalRoom, selectedRoom);
        ProgressDialogs.dismiss();
        showErrorDialog(SensorErrorType.MOVE_SENSOR_ERROR, getString(R.string.move_sensor_err_title), getString(R.string.move_sensor_err_desc));
    }

    /**
     * The progress dialog is shown before the request so that whichever callback answers can
     * dismiss it; the result comes back to this fragment.
     */
    public final void requestMoveSensor(int oldRoom, int newRoom) {
        ProgressDialogs.show(getContext(), getString(R.string.move_sensor_progress_dialog), true);
        StatApiLayer.moveSensor(thermostat, sensorId,
                oldRoom, newRoom, this);
    }

    /**
     * Builds a dialog with only an OK button. Its button events go to a DialogButtonHandler bound
     * to this fragment and errorType, and 7 is passed through to it unchanged.
     */
    public final void showErrorDialog(SensorErrorType errorType, String heading, String desc) {
        DialogParams mDialogParams = new DialogParams();
        mDialogParams.title = heading;
        mDialogParams.message = desc;
        mDialogParams.buttons = new DialogButton(getString(R.string.str_ok), null, null);
        MessageDialogFragment userConfirmationDialog = MessageDialogFragment.newInstance(mDialogParams);
        userConfirmationDialog.dialogListener = new DialogButtonHandler(this, errorType, userConfirmationDialog, 7);
        userConfirmationDialog.show(getActivity().getSupportFragmentManager(), "MoveSensorErrorDialog", true);
    }

    /**
     * Records both steps as succeeded, then replaces the detail pane with PlaceSensorFragment
     * carrying roomName under ROOM_NAME.
     */
    @Override
    public final void onRefresh() {
        SensorRoomChangeEvent event = SensorRoomChangeEvent.getInstance();
        event.recordAddRoomResult(true);
        event.recordMoveSensorResult(true);
        event.recordRoomChange(originalRoom, selectedRoom);
        ProgressDialogs.dismiss();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        Bundle args = JsonUtils.bundleOf(PlaceSensorFragment.ROOM_NAME, roomName);
        PlaceSensorFragment placeSensorFragment = new PlaceSensorFragment();
        placeSensorFragment.setArguments(args);
        baseActivity.updateDetailPane(placeSensorFragment);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_or_add_room, container, false);
        final SortableCard receiver = (SortableCard) DeviceRegistry.instance.receiver;
        thermostat = (ThermostatDevice) receiver;
        // tagged analytics
        TaggedEvent event = SensorRoomChangeEvent.getInstance();
        DeviceType2 deviceType = thermostat.deviceType;
        // The event is a shared instance, so each view creation restarts its timing and resets
        // every outcome tag to NA and the duration to 0 before this flow fills them in.
        event.markTimestamp();
        event.tags.put(RoomChangeKey.DURATION, String.valueOf(0));
        event.tags.put(RoomChangeKey.OLD_ROOM_TYPE, RoomOption.NA.toString());
        event.tags.put(RoomChangeKey.NEW_ROOM_TYPE, RoomOption.NA.toString());
        event.tags.put(RoomChangeKey.MULTIPLE_SENSORS_IN_NEW_ROOM, RoomOption.NA.toString());
        event.tags.put(RoomChangeKey.ADD_ROOM, RoomOption.NA.toString());
        event.tags.put(RoomChangeKey.MOVE_SENSOR, RoomOption.NA.toString());
        event.tags.put(RoomChangeKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(deviceType));

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // Both keys are required; if either is missing, no list is built and the action bar is
            // not updated.
            if (arguments.containsKey(EXTRA_SENSOR_ID) && arguments.containsKey(ROOM_TYPE)) {
                sensorId = arguments.getInt(EXTRA_SENSOR_ID);
                roomType = (RoomType) arguments.getSerializable(ROOM_TYPE);
                SensorInfo zoneInfo = thermostat.getZoneById(sensorId);
                // The zone lookup is used unchecked, so sensorId must name an existing zone.
                originalRoom = thermostat.getProgramById(zoneInfo.roomId);

                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.select_room), getString(roomType.getNameResId()));
                RecyclerView roomNamesListView = (RecyclerView) rootView.findViewById(R.id.room_names_list);
                roomNamesListView.setLayoutManager(new LinearLayoutManager(getContext()));


                Context context = getContext();

                // A HashSet keeps one of each equal ListRow; its order does not matter because the
                // list is sorted afterwards.
                HashSet<ListRow> list = new HashSet<>();
                ThermostatDevice device = (ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver;
                // get rooms that are the same type
                ArrayList<Room2> programsAdd = new ArrayList<>();
                // programMap's values are copied so they can be walked by index; only rooms whose
                // roomType equals the chosen type are kept.
                ArrayList<Room2> programsSrc = new ArrayList<>(device.programMap.values());
                for (int fIndex = 0; fIndex < programsSrc.size(); fIndex++) {
                    Room2 program = programsSrc.get(fIndex);
                    if (program.roomType.equals(roomType)) {
                        programsAdd.add(program);
                    }
                }
                // get default names for room type
                Resources resources = AppContext.instance.getContext().getResources();
                String[] defaultRoomNames = resources.getStringArray(roomType.getNameSuggestionsResId());
                for(int zindex = 0; zindex < programsAdd.size(); zindex++) {
                    Room2 room = programsAdd.get(zindex);
                    // Existing rooms carry their Room2 as row data; the suggestion rows below are
                    // built without one. onSelectableButtonClick uses that difference to choose
                    // between adding a room and moving the sensor.
                    list.add(new ListRow(1, room.name, room));
                }
                for (String roomName : defaultRoomNames) {
                    list.add(new ListRow(1, roomName));
                }

                ArrayList<ListRow> listRowRooms = new ArrayList<>(list);
                // Sorted before the add-room row is appended, so that row always stays last.
                Collections.sort(listRowRooms, new SensorSortComparator());

                String addRoomText = context.getString(R.string.sensor_add_room);
                listRowRooms.add(new ListRow(2, null, addRoomText, null));
                // This fragment serves as both the button-click and the edit listener.
                DiyListAdapter roomNamesAdapter = new DiyListAdapter(listRowRooms, this, this);
                roomNamesListView.setAdapter(roomNamesAdapter);
            }
        }

        return rootView;
    }

    @Override
    public final void onSelectableButtonClick(ListRow listRow) {
        // A null Room2 means the row names a room that does not exist yet, so the room is added
        // first and the result arrives through the callbacks.
        selectedRoom = (Room2) listRow.getRowData();
        roomName = listRow.getDisplayText().trim();
        if (selectedRoom == null) {
            ProgressDialogs.show(getContext(), getString(R.string.add_room_progress_dialog), true);
            StatApiLayer.addRoom(thermostat, roomName, roomType, this);
        } else {
            // If the target room already has accessories, the user is asked to confirm first, and
            // the answer goes to DialogButtonHandler as MOVE_SENSOR_CONFIRM. The count shown is
            // accessories plus one: a room with 2 accessories reports 3 sensors after the move.
            if(selectedRoom.accessories.size() > 0) {
                DialogParams mDialogParams = new DialogParams();
                mDialogParams.title = getString(R.string.multiple_sensors_title, selectedRoom.name);
                mDialogParams.message = getString(R.string.multiple_sensors_desc, selectedRoom.name, selectedRoom.accessories.size() + 1);
                mDialogParams.buttons = new DialogButton(getString(R.string.str_yes), getString(R.string.str_no), null);
                MessageDialogFragment userConfirmationDialog = MessageDialogFragment.newInstance(mDialogParams);
                userConfirmationDialog.dialogListener = new DialogButtonHandler(this, SensorErrorType.MOVE_SENSOR_CONFIRM, userConfirmationDialog, 7);
                userConfirmationDialog.show(getActivity().getSupportFragmentManager(), "UserConfirmationDialog", true);
            }
            else
                requestMoveSensor(originalRoom.id, selectedRoom.id);
        }
    }

    @Override
    public final void onSelectableEditClick(ListRow listRow) {
        // The text is trimmed first, so input made only of spaces counts as empty and sends no
        // request; the keyboard is hidden either way.
        roomName = listRow.getDisplayText().trim();
        KeyboardUtils.hideKeyboard(getActivity());
        if (!TextUtils.isEmpty(roomName)) {
            // Clears any room picked earlier, since this request creates a new one.
            selectedRoom = null;
            ProgressDialogs.show(getContext(), getString(R.string.add_room_progress_dialog), true);
            StatApiLayer.addRoom(thermostat, roomName, roomType, this);
        }
    }

    /**
     * Takes the given room as the move target and moves the sensor there from originalRoom. Any
     * open progress dialog is dismissed before requestMoveSensor shows its own.
     */
    @Override
    public final void onSelectionChanged(Room2 room) {
        selectedRoom = room;
        ProgressDialogs.dismiss();
        requestMoveSensor(originalRoom.id, room.id);
    }

}
