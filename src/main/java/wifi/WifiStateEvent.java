/*
 * Seven Post-prefixed wifi outcome constants, with no fields or behavior.
 */
package wifi;

public enum WifiStateEvent {
    PostMobileWifiDisabled,

    PostScanCompleted,

    PostScanFailed,

    PostNotADeviceNetwork,

    PostConnected,

    PostConnectionFailed,

    PostDisconnected,
}
