/*
 * Names the outcomes that the room-change screens pass to their dialog handler.
 */
package app.sensor.ui;

public enum SensorErrorType {
    ADD_ROOM_ERROR, MOVE_SENSOR_ERROR, MOVE_SENSOR_CONFIRM
}
