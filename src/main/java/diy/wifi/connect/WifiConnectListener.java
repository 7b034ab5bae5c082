package diy.wifi.connect;

/**
 * The screen of the cloud connection step. WifiConnectStep keeps it while the screen is shown
 * (the screen sets it in onCreateView and clears it in onDestroyView); cloud events are dropped
 * while it is null.
 */
public interface WifiConnectListener {
}
