package diy.ble;

import diy.wifi.connect.WifiConnectListener;

/**
 * A screen that waits for the device to reach the cloud; it is the connection step's listener.
 */
public interface CloudRequest extends WifiConnectListener {
}
