/*
 * Records the outcome of moving a sensor between rooms as one analytics event. Callers get a
 * shared instance from getInstance. The add-room and move-sensor result methods put success or
 * failure tags on it. recordRoomChange then adds the elapsed time and room-type tags and calls
 * tagEvent. initTags sets no defaults, so each tag is present only if one of these methods put it.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import device2.Room2;
import thermostat.event.ThermostatEvent;

public final class SensorRoomChangeEvent extends TaggedEvent {
    public SensorRoomChangeEvent() {
        super();
    }

    /**
     * Lazily creates the shared instance. The method is synchronized so that two first calls
     * cannot each create one.
     */
    public static synchronized SensorRoomChangeEvent getInstance() {
        if(instance == null) {
            instance = new SensorRoomChangeEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return ThermostatEvent.THERMOSTAT_SENSOR_ROOM_CHANGE;
    }

    @Override
    public final void initTags() {

    }

    /**
     * Writes the success or failure label under the add-room key.
     */
    public final void recordAddRoomResult(boolean resultsSuccess) {
        if (resultsSuccess) {
            tags.put(RoomChangeKey.ADD_ROOM, RoomOption.SUCCESS.toString());
        } else {
            tags.put(RoomChangeKey.ADD_ROOM, RoomOption.FAILURE.toString());
        }
    }

    /**
     * Same pattern as the add-room result, under the move-sensor key.
     */
    public final void recordMoveSensorResult(boolean moveSensorSuccess) {
        if (moveSensorSuccess) {
            tags.put(RoomChangeKey.MOVE_SENSOR, RoomOption.SUCCESS.toString());
        } else {
            tags.put(RoomChangeKey.MOVE_SENSOR, RoomOption.FAILURE.toString());
        }
    }

    public final void recordRoomChange(Room2 oldRoom, Room2 newRoom) {

        // Calculating the duration
        int totalTime = (int) (System.currentTimeMillis() - timestamp)/1000;
        // The duration goes under the setup analytics key. totalTime is the millisecond difference
        // from timestamp, cast to int and then integer-divided, so 125,400 ms gives 125 seconds.
        tags.put(SetupAnalyticsKey.DURATION, String.valueOf(totalTime));

        // A null old room adds no old-room tag. A room type outside the three handled cases also
        // leaves the tag unset, through the default branch.
        if (oldRoom != null) {
            switch (oldRoom.roomType) {
                case BEDROOM:
                    tags.put(RoomChangeKey.OLD_ROOM_TYPE, RoomOption.BEDROOM.toString());
                    break;
                case LIVINGSPACE:
                    tags.put(RoomChangeKey.OLD_ROOM_TYPE, RoomOption.LIVING_SPACE.toString());
                    break;
                case OTHER:
                    tags.put(RoomChangeKey.OLD_ROOM_TYPE, RoomOption.OTHER.toString());
                    break;
                default:
                    break;
            }
        }
        // Applies the same room-type mapping to the new room, under the new-room key.
        if (newRoom!= null) {
            switch (newRoom.roomType) {
                case BEDROOM:
                    tags.put(RoomChangeKey.NEW_ROOM_TYPE, RoomOption.BEDROOM.toString());
                    break;
                case LIVINGSPACE:
                    tags.put(RoomChangeKey.NEW_ROOM_TYPE, RoomOption.LIVING_SPACE.toString());
                    break;
                case OTHER:
                    tags.put(RoomChangeKey.NEW_ROOM_TYPE, RoomOption.OTHER.toString());
                    break;
                default:
                    break;
            }
        }
        if (newRoom != null) {
            // Any accessory at all counts as YES: a room holding one accessory reports YES and an
            // empty room reports NO. A null new room leaves the tag unset.
            if (newRoom.accessories.size() > 0) {
                tags.put(RoomChangeKey.MULTIPLE_SENSORS_IN_NEW_ROOM, RoomOption.YES.toString());
            } else {
                tags.put(RoomChangeKey.MULTIPLE_SENSORS_IN_NEW_ROOM, RoomOption.NO.toString());
            }
        }

        // Called last, so that the duration, room-type and sensor tags set above are in place when
        // tagEvent runs.
        tagEvent();
    }


    public static volatile SensorRoomChangeEvent instance;
}
