package app.jalvatix.devices;

/**
 * Told which row of the device selection list was picked.
 */
public interface DeviceSelectionListener {
    void onDeviceSelected(DeviceSelectionUiModel item);
}
