package diy.ble;

/**
 * The Wi-Fi list screen of the BLE setup as its presenter (WifiListPresenter) drives it: on to the
 * install step once the device is online, or a server error with a retry.
 */
public interface SetupView {
    void navigateToInstall();

    void showServerError(int messageId);
}
