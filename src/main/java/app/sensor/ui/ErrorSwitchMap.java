/*
 * Maps each SensorErrorType ordinal to a case number for switch statements: MOVE_SENSOR_CONFIRM to
 * 1, ADD_ROOM_ERROR to 2, and MOVE_SENSOR_ERROR stays 0.
 */
package app.sensor.ui;

//Generated switch map class for SensorErrorType
public abstract class ErrorSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$sensor$SensorErrorType = new int[SensorErrorType.values().length];

    static {
        try {
            $SwitchMap$sensor$SensorErrorType[SensorErrorType.MOVE_SENSOR_CONFIRM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$sensor$SensorErrorType[SensorErrorType.ADD_ROOM_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
