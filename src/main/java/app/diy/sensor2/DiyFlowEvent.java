package app.diy.sensor2;

/**
 * Names double as scheduler tags and are parsed back with valueOf, so renaming affects both ends.
 */
public enum DiyFlowEvent {
    SENSOR_SKIP_CONFIG,
    DIY_CANCELLED_CONFIG,
    DIY_DATA_SEND_FAIL,
    BLE_DISCONNECT;
}
