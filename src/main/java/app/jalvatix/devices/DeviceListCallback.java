package app.jalvatix.devices;

import java.util.ArrayList;

/**
 * Result of a device-variant request: the variants as list rows, or a failure without details.
 */
public interface DeviceListCallback {
    void onDevicesLoaded(ArrayList<DeviceSelectionUiModel> devices);

    void onLoadFailed();
}
