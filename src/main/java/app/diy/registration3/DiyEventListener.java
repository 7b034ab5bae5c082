package app.diy.registration3;

/**
 * Told each device event of the BLE link (WldCloudConnection.timeoutCallback).
 */
public interface DiyEventListener {
    void onEvent(ShepherdDeviceDataEvent event);
}
