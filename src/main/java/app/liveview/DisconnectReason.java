/*
 * Enumerates eight named reasons for a live-view disconnection, with no behavior.
 */
package app.liveview;

public enum DisconnectReason {
    AbruptDisconnect, ConnectionClosed, RTSPFailed, AppPaused, StreamingPaused, RelayClosed, PrivacyOn, DeviceUpgrading
}
