package app.liveview;

/**
 * States of a camera live view player; the view keeps the state by its name.
 */
public enum StreamState {
    initiatingUri,
    BeforeStreaming,
    InitiatedStreaming,
    ConnectionSuccessful,
    On,
    Playing,
    StreamingPaused,
    Retrying,
    InitiateDisconnect,
    Disconnected,
    Stopped,
    Offline,
    cameraOff,
    DeviceUpgrading,
    Failed
}
