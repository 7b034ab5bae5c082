/*
 * Turns the results of thermostat sensor and room requests into stored device state and UI
 * callbacks. onSuccess and onError switch on the ThermostatRequestType to update a stored sensor,
 * dismiss a progress dialog, show a toast or schedule a delayed room reload. onData builds room
 * and sensor maps from a ComfortRoomSettingsResult and stores them on the device held by
 * DeviceRegistry. It then hands the rooms to roomsCallback, or, when that is null, judges the
 * outcome of pendingRequest and notifies view. pendingRequest must be set before a request whose
 * reply reads it, and exclusionFlags carries a move's success from onSuccess into the following
 * onData.
 */
package app.runtime;

import android.content.Intent;

import app.auth.AppLogger;
import app.context.AppContext;
import app.editor.ActionDispatcher;
import app.error.HasReadableName;
import events.EventBus;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.rooms.RoomsLoadCallback;
import app.sensor.ui.SensitivityFragment;
import app.sensor.ui.SensorSettingsFragment;
import app.settings4.ComfortRoomSettingsResult;
import app.thermostat2.ThermostatRequestType;
import toast.ToastHolder;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorSettingsActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.AccessoryValue;
import com.honeywell.granite.restclient.common.ComfortRoom;
import com.honeywell.granite.restclient.common.ComfortRoomAccessory;
import network.ErrorResponse;
import com.honeywell.granite.restclient.settings.request.AddRoomRequest;
import com.honeywell.granite.restclient.settings.response.ComfortRoomResult;
import device2.BatteryStatus;
import device2.CardAction;
import device2.Room2;
import device2.RoomType;
import device2.SensorInfo;
import device2.SensorSensitivity;
import device2.SensorType;
import devicecache.DeviceRegistry;
import settings2.IntRange;
import settings2.RangeWithFlag;
import settings2.TimestampedBase;
import thermostat.ThermostatDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ComfortRoomPresenter extends AppHelper implements RequestCallback {
    /**
     * Bit set shared across calls: onSuccess sets 16 when a move succeeds, onData sets 8 or 4
     * while checking the reloaded rooms, then resets it to 0 after deciding between onRefresh and
     * onDataCleared.
     */
    public int exclusionFlags = 0;

    public ActionDispatcher sensorSettingsHost;
    public SensitivityFragment sensitivityHost;
    /**
     * The request whose reply is awaited, read by type: a RangeWithFlag for sensor priority
     * exclusion, an IntRange for a sensor move, an AddRoomRequest for a new room.
     */
    public TimestampedBase pendingRequest;
    /**
     * Passed to each RoomsLoadCallback that performs the delayed room reload after a move or an
     * added room.
     */
    public final AppLogger refreshDebouncer;
    public ThermostatDevice roomStore;
    /**
     * When non-null, it takes precedence over view for room loads and room load errors: onData and
     * onError report to it and skip the view logic.
     */
    public RoomsCallback roomsCallback;
    public RuntimeCallbacks view;

    /**
     * The sensor settings and sensitivity hosts, roomStore and view are left null here and
     * assigned by the caller.
     */
    public ComfortRoomPresenter(RoomsCallback roomsCallback2) {
        this.roomsCallback = roomsCallback2;
        this.refreshDebouncer = new AppLogger(24);
    }

    @Override
    public final void onSuccess(HasReadableName requestType) {
        if (requestType instanceof ThermostatRequestType) {
            switch ((ThermostatRequestType) requestType) {
                case PUT_START_SENSOR_PRIORITY_EXCLUSION:
                    // pendingRequest must be a RangeWithFlag here, or the cast throws. The sensor's stored
                    // enabled flag is the inverse of the flag sent.
                    RangeWithFlag request = (RangeWithFlag) this.pendingRequest;
                    // Example: a request with enabled true leaves the zone with endValue as its id
                    // stored with enabled false.
                    this.roomStore.getZoneById(request.endValue).enabled = !request.enabled;
                    return;
                case PUT_STAT_SENSOR_IDENTIFY:
                    ActionDispatcher dispatcher = this.sensorSettingsHost;
                    if (dispatcher != null) {
                        ProgressDialogs.dismiss();
                        // The dispatcher's target must be a SensorSettingsFragment; the progress
                        // dialog is dismissed first so the new screen opens without it.
                        SensorSettingsFragment fragment = (SensorSettingsFragment) dispatcher.target;
                        Intent intent = new Intent(fragment.getContext(), SensorSettingsActivity.class).putExtra("SENSOR_OPTION", CardAction.IDENTIFY).putExtra("EXTRA_SENSOR_ID", fragment.sensorId);
                        fragment.startActivity(intent);
                        return;
                    }
                    return;
                case PUT_STAT_SENSOR_MOVE:
                    // Marks that the move request itself succeeded
                    this.exclusionFlags |= 16;
                    AppLogger debouncer = this.refreshDebouncer;
                    // getClass() is called only for its side effect of throwing
                    // NullPointerException if the field is null.
                    debouncer.getClass();
                    // Reload the rooms after a delay
                    new DelayedTaskScheduler(new RoomsLoadCallback(debouncer, this)).schedule(5000, toString());
                    return;
                case POST_ADD_ROOM:
                    AppLogger addRoomDebouncer = this.refreshDebouncer;
                    addRoomDebouncer.getClass();
                    // Unlike a move, no flag is set here; onData judges the added room by matching
                    // its name against pendingRequest.
                    new DelayedTaskScheduler(new RoomsLoadCallback(addRoomDebouncer, this)).schedule(5000, toString());
                    return;
                case PUT_SENSOR_SENSITIVITY:
                    SensitivityFragment host = this.sensitivityHost;
                    if (host != null) {
                        SensitivityFragment fragment = host;
                        ProgressDialogs.dismiss();
                        // The sensor keeps its old sensitivity until the server confirms; only
                        // then is the fragment's selectedSensitivity copied into it.
                        fragment.sensor.sensitivity = SensorSensitivity.getSensorSensitivity(fragment.selectedSensitivity);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onError(HasReadableName requestType, ErrorResponse errorResponse) {
        if (requestType instanceof ThermostatRequestType) {
            switch ((ThermostatRequestType) requestType) {
                case PUT_START_SENSOR_PRIORITY_EXCLUSION:
                    // No toast is shown for this request; the error goes out on the event bus and
                    // the zone's stored enabled flag stays as it was.
                    EventBus.EventBus.post(AppHelper.buildLyricError(errorResponse, false));
                    return;
                case PUT_STAT_SENSOR_IDENTIFY:
                    if (this.sensorSettingsHost != null) {
                        LyricError identifyError = AppHelper.buildLyricError(errorResponse, false);
                        ProgressDialogs.dismiss();
                        ToastHolder holder = ToastUtils.mainHandler;
                        ToastUtils.showLongToast("Error !!! " + identifyError.mMessage);
                        return;
                    }
                    return;
                case PUT_STAT_SENSOR_MOVE:
                    RuntimeCallbacks moveView = this.view;
                    if (moveView != null) {
                        // A failed move does not set bit 16, so exclusionFlags is left as it was.
                        moveView.onDataCleared();
                        return;
                    }
                    return;
                case GET_STAT_COMFORT_ROOMS:
                    // Without a rooms callback, the view is told the same as when a load returns
                    // no rooms in onData: onDataCleared for a move, onDataReady for an added room.
                    if (this.roomsCallback != null) {
                        LyricError roomsError = AppHelper.buildLyricError(errorResponse, false);
                        RoomsCallback callback = this.roomsCallback;
                        if (callback != null) {
                            callback.onRoomsError(roomsError);
                            return;
                        }
                        return;
                    }
                    RuntimeCallbacks roomsView = this.view;
                    if (roomsView != null) {
                        TimestampedBase request = this.pendingRequest;
                        if (request instanceof IntRange) {
                            roomsView.onDataCleared();
                            return;
                        } else if (request instanceof AddRoomRequest) {
                            roomsView.onDataReady();
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case POST_ADD_ROOM:
                    RuntimeCallbacks addRoomView = this.view;
                    if (addRoomView != null) {
                        // A failed add ends like an add whose room is not found after reload: the
                        // view gets onDataReady.
                        addRoomView.onDataReady();
                        return;
                    }
                    return;
                case PUT_SENSOR_SENSITIVITY:
                    if (this.sensitivityHost != null) {
                        LyricError sensitivityError = AppHelper.buildLyricError(errorResponse, false);
                        ProgressDialogs.dismiss();
                        ToastHolder sensitivityHolder = ToastUtils.mainHandler;
                        ToastUtils.showLongToast(sensitivityError.mMessage);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onData(EmptyResponse response) {
        if (response instanceof ComfortRoomSettingsResult) {
            ComfortRoomResult comfortRoomResult = ((ComfortRoomSettingsResult) response).comfortRoom;
            ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
            HashMap roomMap = new HashMap();
            List<ComfortRoom> roomList = comfortRoomResult.rooms;
            if (roomList != null) {
                for (ComfortRoom comfortRoom : roomList) {
                    // The missing type is written back into the response object, so the defaulted
                    // value stays on it for the sensor pass below.
                    if (comfortRoom.type == null) {
                        Logger2.warn("Room type is null. so defaulting to Others");
                        comfortRoom.type = RoomType.OTHER.name();
                    }
                    // Keyed by room id, so a later room with a duplicate id replaces the earlier
                    // one.
                    Integer roomKey = Integer.valueOf(comfortRoom.id);
                    int roomId = comfortRoom.id;
                    String roomName = comfortRoom.name;
                    RoomType roomType = RoomType.getRoomType(comfortRoom.type);
                    List<ComfortRoomAccessory> zoneIds = comfortRoom.accessories;
                    ArrayList zoneIds2 = new ArrayList();
                    if (zoneIds != null) {
                        for (ComfortRoomAccessory accessory : zoneIds) {
                            zoneIds2.add(Integer.valueOf(accessory.accessoryId));
                        }
                    }
                    roomMap.put(roomKey, new Room2(roomId, roomName, roomType, zoneIds2));
                }
            }
            // Replaces the device's previous room map entirely.
            thermostatDevice.programMap = roomMap;
            List<ComfortRoom> rooms = comfortRoomResult.rooms;
            HashMap sensorMap = new HashMap();
            if (rooms != null) {
                // Second pass over the same rooms builds one SensorInfo per accessory, keyed by
                // accessory id, so an accessory listed under two rooms keeps the later room.
                for (ComfortRoom room : rooms) {
                    List<ComfortRoomAccessory> accessories = room.accessories;
                    if (accessories != null) {
                        for (ComfortRoomAccessory accessory : accessories) {
                            Integer sensorKey = Integer.valueOf(accessory.accessoryId);
                            int accessoryId = accessory.accessoryId;
                            int roomId = room.id;
                            String roomName = room.name;
                            String type = accessory.accessoryAttribute.type;
                            // Display name is room name, the localized singular name of the sensor
                            // type, and an index suffix filled in below.
                            Object[] nameArgs = {roomName, AppContext.instance.getContext().getString(SensorType.getSensorType(type).getSingularNameResId()), null};
                            Object[] key = {roomName, type};
                            HashMap knownDevices = RoomCache.rooms;
                            // Counters are grouped by room name and raw type string, so sensors of
                            // the same type in the same room get distinct suffixes.
                            String nameKey = String.format("%s-%s", key);
                            HashMap nameCounters = RoomCache.rooms;
                            // Counters live in a static map (RoomCache) and are not cleared here, so a
                            // later load keeps counting from the previous total.
                            Integer count = (Integer) nameCounters.get(nameKey);
                            if (count == null) {
                                count = Integer.valueOf(1);
                            } else {
                                count = Integer.valueOf(count.intValue() + 1);
                            }
                            nameCounters.put(nameKey, count);
                            Integer index = Integer.valueOf(count.intValue() - 1);
                            // The first sensor of a group gets index 0 and an empty suffix,
                            // leaving a trailing space from the three-part format. The second gets
                            // "01", the tenth "09" and the eleventh "10".
                            nameArgs[2] = index.intValue() <= 0 ? "" : index.intValue() < 10 ? "0" + index : index.toString();
                            String sensorName = String.format("%s %s %s", nameArgs);
                            SensorType sensorType = SensorType.getSensorType(accessory.accessoryAttribute.type);
                            String model = accessory.accessoryAttribute.model;
                            String softwareRevision = accessory.accessoryAttribute.softwareRevision;
                            Float indoorTemperature = accessory.accessoryValue.indoorTemperature;
                            Integer indoorHumidity = accessory.accessoryValue.indoorHumidity;
                            boolean excludeMotion = accessory.accessoryValue.excludeMotion;
                            BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus(accessory.accessoryValue.batteryStatus);
                            AccessoryValue accessoryValue = accessory.accessoryValue;
                            sensorMap.put(sensorKey, new SensorInfo(accessoryId, roomId, sensorName, sensorType, model, softwareRevision, indoorTemperature, indoorHumidity, excludeMotion, batteryStatus, accessoryValue.rssiAverage, accessoryValue.status, accessoryValue.occupancySensitivity));
                        }
                    }
                }
            }
            thermostatDevice.zoneMap = sensorMap;
            // Only IndoorAirSensor entries are added, so the set, and the list built from it,
            // holds at most that one type.
            HashSet hashSet = new HashSet();
            Iterator it = thermostatDevice.getSortedZones().iterator();
            while (it.hasNext()) {
                SensorInfo sensorInfo = (SensorInfo) it.next();
                if (SensorType.IndoorAirSensor == sensorInfo.type) {
                    hashSet.add(sensorInfo.type);
                }
            }
            thermostatDevice.deviceIds = new ArrayList(hashSet);
            // With a rooms callback, it receives every built room and the method returns;
            // pendingRequest, exclusionFlags and view are not consulted.
            boolean hasRoomsCallback = this.roomsCallback != null;
            if (hasRoomsCallback) {
                RoomsCallback callback = this.roomsCallback;
                if (callback != null) {
                    callback.onRoomsLoaded(new ArrayList(roomMap.values()));
                    return;
                }
                return;
            }
            TimestampedBase timestampedBase = this.pendingRequest;
            // An empty room list gives the same view calls as a failed room load in onError.
            if (roomMap.isEmpty()) {
                RuntimeCallbacks emptyView = this.view;
                if (emptyView != null) {
                    TimestampedBase emptyRequest = this.pendingRequest;
                    if (emptyRequest instanceof IntRange) {
                        emptyView.onDataCleared();
                    } else if (emptyRequest instanceof AddRoomRequest) {
                        emptyView.onDataReady();
                    }
                }
            } else if (timestampedBase instanceof IntRange) {
                // For a move, startValue is the accessory id and endValue and stepValue are room
                // ids; other rooms are skipped.
                for (Room2 room2 : (Collection<Room2>) roomMap.values()) {
                    IntRange range = (IntRange) this.pendingRequest;
                    if (((long) room2.id) != range.endValue && ((long) room2.id) != range.stepValue) {
                        continue;
                    }
                    // The else-if means a room whose id equals both endValue and stepValue can
                    // only set bit 8.
                    boolean contains = room2.accessories.contains(range.startValue);
                    // Example: startValue 7, endValue 5, stepValue 2. If room 5 lacks 7, bit 8 is
                    // set; if room 2 still lists 7, bit 4 is set.
                    boolean missingFromEndRoom = ((long) room2.id) == range.endValue && !contains;
                    boolean presentInStepRoom = ((long) room2.id) == range.stepValue && contains;
                    if (missingFromEndRoom) {
                        this.exclusionFlags |= 8;
                    } else if (presentInStepRoom) {
                        this.exclusionFlags |= 4;
                    }
                }
                // Bit 16 comes from the successful move request, bits 8 and 4 from the room check above
                boolean refresh = (this.exclusionFlags & 20) == 20 || (this.exclusionFlags & 24) == 24;
                this.exclusionFlags = 0;
                // A refresh needs bit 16 plus 4 or 8: 16|4 = 20 and 16|8 = 24 refresh, while 8 or
                // 16 alone clears. The flags are cleared once read here, so each move is judged on
                // its own load.
                if (refresh) {
                    RuntimeCallbacks refreshView = this.view;
                    if (refreshView != null) {
                        refreshView.onRefresh();
                    }
                } else {
                    RuntimeCallbacks clearedView = this.view;
                    if (clearedView != null) {
                        clearedView.onDataCleared();
                    }
                }
            } else if (timestampedBase instanceof AddRoomRequest) {
                // The first room whose name equals the requested name, in HashMap iteration order,
                // is sent to onSelectionChanged; with no match the view gets onDataReady.
                Iterator it2 = roomMap.values().iterator();
                while (it2.hasNext()) {
                    Room2 room3 = (Room2) it2.next();
                    if (room3.name.equals(((AddRoomRequest) this.pendingRequest).getRoomName())) {
                        RuntimeCallbacks selectedView = this.view;
                        if (selectedView != null) {
                            selectedView.onSelectionChanged(room3);
                            return;
                        }
                        return;
                    }
                }
                RuntimeCallbacks addRoomView = this.view;
                if (addRoomView != null) {
                    addRoomView.onDataReady();
                }
            }
        }
    }

    @Override
    public final void reset() {
        this.roomsCallback = null;
        this.view = null;
        this.sensorSettingsHost = null;
        this.pendingRequest = null;
    }
}
