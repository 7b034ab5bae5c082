/*
 * Builds the list of rooms offered for a sensor by merging rooms fetched from the server with a
 * fixed set of default room names. As a RequestCallback it receives the fetch result. onData turns
 * each fetched room into a row, labelled with its sensor count when a context is set, and onError
 * drops everything. Both end in buildRoomList, which appends the missing defaults and hands the
 * list to the view if one is set. Room names stay unique ignoring case, because every addition
 * goes through containsRoom.
 */
package app.room.flow;

import android.content.Context;
import android.util.Log;

import app.diy.model.OptionItem2;
import app.diy.room.RoomListView;
import app.error.HasReadableName;
import network.ErrorResponse;
import app.diy3.JsonUtils;
import app.placement.RoomSelectionFragment;
import app.settings4.ComfortRoomSettingsResult;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.ComfortRoom;
import com.honeywell.granite.restclient.common.ComfortRoomAccessory;
import com.honeywell.granite.restclient.settings.response.ComfortRoomResult;
import device2.Room2;
import device2.RoomType;
import elmelia.RoomRowData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Step that lists the rooms to choose from: the rooms received in {@link #onData} and the default room names.
 */
public final class RoomListFlow extends DiyStepLogic implements RequestCallback {

    /**
     * These default names are appended after any fetched rooms, in this order, unless a room with
     * the same name, ignoring case, is already listed.
     */
    public final String[] roomNames = {"Bedroom", "Dining Room", "Entry", "Family Room", "Hallway", "Kitchen", "Living Room"};

    /**
     * rooms to show -- no two with the same name
     */
    public final ArrayList<OptionItem2> rooms = new ArrayList<>();

    /**
     * view that shows the rooms
     */
    public RoomListView listener;

    /**
     * Context for the sensor count texts
     */
    public Context context;

    public RoomListFlow(DiySection section) {
        super(section);
    }

    /**
     * Adds the default rooms whose names are not in the list yet and passes the list to the view.
     */
    public final void buildRoomList() {
        // Each default becomes a row with 99 in the room id position and a sensor count of 0,
        // wrapped in an option labelled with its bare name.
        ArrayList<OptionItem2> options = new ArrayList<>();
        ArrayList<RoomRowData> roomRowDatas = new ArrayList<>();

        for (String roomName : roomNames) {
            RoomRowData roomRowData = new RoomRowData(roomName, 99, 0);
            roomRowDatas.add(roomRowData);
        }

        for (RoomRowData roomRowData : roomRowDatas) {
            options.add(new OptionItem2(roomRowData.name, roomRowData));
        }

        //eliminate duplicate added rooms
        for (OptionItem2 item : options) {
            // rooms is appended to, not cleared, so a second call adds nothing new. A fetched
            // "kitchen" keeps the default "Kitchen" out.
            if (!containsRoom(((RoomRowData) item.getRowData()).name)) {
                rooms.add(item);
            }
        }
        // Without a view the list is still built and waits in rooms.
        if (null != listener) {
            listener.showRooms(rooms);
        }
    }

    /**
     * Compares against the row's plain name, not the option label, so a label carrying a sensor
     * count still matches. name must not be null, since equalsIgnoreCase is called on it.
     */
    public final boolean containsRoom(String name) {
        for (OptionItem2 oi : this.rooms) {
            String roomName = ((RoomRowData) oi.getRowData()).name;
            if (name.equalsIgnoreCase(roomName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new RoomSelectionFragment();
    }

    /**
     * Replaces the rooms with the fetched rooms and then adds the default rooms that are missing.
     */
    @Override
    public final void onData(EmptyResponse response) {
        // Any other response type is ignored and leaves the list as it is.
        if (response instanceof ComfortRoomSettingsResult) {
            ComfortRoomResult comfortRoomSettingsData = ((ComfortRoomSettingsResult) response).comfortRoom;
            HashMap<Integer, Room2> roomsMap = new HashMap<>();

            List<ComfortRoom> rooms = comfortRoomSettingsData.rooms;
            // if there are rooms present
            if (null != rooms) {
                for (ComfortRoom room : rooms) {
                    // A room without a type is stored as OTHER, so getRoomType always receives a
                    // name.
                    if (room.type == null) {
                        room.type = RoomType.OTHER.name();
                    }

                    List<Integer> accessoryIds = new ArrayList<>();
                    // Null accessories give an empty id list, so the count below is 0 instead of a
                    // failure.
                    if (room.accessories != null) {
                        for (ComfortRoomAccessory accessory : room.accessories) {
                            accessoryIds.add(accessory.accessoryId);
                        }
                    }

                    Room2 newRoom = new Room2(room.id, room.name, RoomType.getRoomType(room.type), accessoryIds);

                    // Rooms are keyed by id, so a later room with the same id replaces an earlier
                    // one.
                    roomsMap.put(room.id, newRoom);
                }
            }

            // The old list is dropped only here, after the fetched data has been parsed.
            this.rooms.clear(); //clear the earlier added rooms

            List<RoomRowData> roomRowDataList = new ArrayList<>();

            // HashMap iteration order is unspecified, so rows do not keep the server's order.
            // Among rooms sharing a name, which one is kept depends on this order.
            for (Map.Entry<Integer, Room2> entry : roomsMap.entrySet()) {
                String roomName = entry.getValue().name;
                int id = entry.getValue().id;
                int size = entry.getValue().accessories.size();

                RoomRowData newRoom = new RoomRowData(roomName, id, size);
                roomRowDataList.add(newRoom);
            }

            for (RoomRowData roomRowData : roomRowDataList) {
                String roomName;
                if (null != context) {
                    // A count of 1 uses the singular text with 1, and a count above 1 uses the
                    // plural text with the count. A count of 0, or no context, keeps the bare
                    // name. For example, 3 accessories append sensors_text formatted with 3.
                    if (roomRowData.sensorCount == 1) {
                        roomName = JsonUtils.newBuilder(roomRowData.name).append(context.getString(R.string.sensor_text, 1)).toString();
                    } else if (roomRowData.sensorCount > 1) {
                        roomName = JsonUtils.newBuilder(roomRowData.name).append(context.getString(R.string.sensors_text, roomRowData.sensorCount)).toString();
                    } else {
                        roomName = roomRowData.name;
                    }
                } else {
                    roomName = roomRowData.name;
                }

                OptionItem2 option = new OptionItem2(roomName, roomRowData);
                //eliminate duplicate added rooms
                if (!containsRoom(((RoomRowData) option.getRowData()).name)) {
                    this.rooms.add(option);
                }
            }

            // Defaults are appended after the fetched rooms, and the view is updated there.
            this.buildRoomList();
        }
    }

    /**
     * Left empty: the list changes only through onData and onError.
     */
    @Override
    public final void onSuccess(HasReadableName request) {

    }

    /**
     * On a failed fetch the list falls back to the default names only, each with a count of 0.
     */
    @Override
    public final void onError(HasReadableName request, final ErrorResponse error) {
        Log.i("d", "Error in getting all rooms " + error.message);
        // clear the rooms
        rooms.clear();
        // will build from the default room names
        buildRoomList();
    }
}
