package elmelia;

/**
 * Enum defines finite set of sensor move states
 *
 */
public enum SensorMoveState {

    /**
     * Declaration order fixes ordinal(); appending new states keeps existing ordinals unchanged.
     */
    INIT, ROOM_SAVED, MULTIPLE_SENSOR_CONFIRMATION, USE_MULTIPLE_SENSOR, CHOOSE_ANOTHER_ROOM, CANCEL_MOVE_SENSOR;

}
