package events;

/** The GATT callback that reported a status or an event. */
public enum GattCallbackType {
    CONNECTION_STATE,
    SERVICES_DISCOVERED,
    CHARACTERISTIC_READ,
    CHARACTERISTIC_WRITE,
    DESCRIPTOR_READ,
    DESCRIPTOR_WRITE,
    MTU_CHANGED,
    RSSI_READ
}
