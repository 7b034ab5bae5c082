package app.bluetooth;

import java.util.UUID;

/**
 * What a BleController reports back to its owner: the GATT connection, service discovery,
 * characteristic reads, writes and notifications, errors and the adapter's on/off state.
 * BleWifiProvisioner implements it; the controllers keep it from init().
 */
public interface BleConnectionCallback {

    void onBleDeviceConnected(DeviceConnectionState state);

    void onBleDeviceDisCovered(BleDeviceInfo info);

    void onServiceDiscovered();

    void onDataReadInProgress();

    void onDataWriteInProgress();

    void onBleDeviceCharacteristicRead(UUID uuid, byte[] data);

    void onBleDeviceCharacteristicWrite(UUID uuid);

    void onBleCharacteristicChange(UUID uuid, byte[] value);

    void onBleError(UUID uuid);

    void onBluetoothStateChange(int state);
}
