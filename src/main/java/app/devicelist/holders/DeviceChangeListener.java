package app.devicelist.holders;

import app.waterleak.LeakProtectionUiModel;

/**
 * The leak protection screen's listener for its leak detector rows: a row's switch or tap hands
 * the row's model over (LeakProtectionFragment).
 */
public interface DeviceChangeListener {
    void onDeviceChanged(LeakProtectionUiModel leakProtectionUiModel);
}
