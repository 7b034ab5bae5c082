package ble;

/**
 * Told of the BLE devices that a scan found, as a JSON array of {id, name}.
 */
public interface BleChangeListener {
    void onDiscoveredDevices(String devices);
}
