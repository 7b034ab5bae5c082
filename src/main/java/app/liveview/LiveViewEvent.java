package app.liveview;

/**
 * Events a LiveView schedules on its own DelayedTaskScheduler and runs in onHandlerUtilitComplete.
 * LiveView dispatches on the ordinal, so the order of the constants is the order of its cases:
 * events after ON_ERROR_SHOWN have no case of their own there.
 */
public enum LiveViewEvent {
    RETRY_STREAMING,
    ON_CONNECTION_SUCCESSSULL,
    HIDE_MEDIA_VIEW,
    ON_PAUSE_CLICK,
    ON_LIVE_VIEW_CLICK,
    LIVEVIEW_OFFLINE,
    LIVEVIEW_FIRMWARE_UPGRADING,
    ON_STREAM_STARTED,
    ON_STREAM_ERROR,
    ON_STREAM_STOP_INITIATED,
    ON_ABRUPT_DISCONNECT,
    ON_FULL_SCREEN_CLICK,
    ON_FULL_SCREEN_TOGGLED,
    ON_RESUME_CLICK,
    ON_RETRY_CLICK,
    ON_ERROR_SHOWN,
    LIVEVIEW_CAMERA_OFF,
    ON_STREAMING_STOP_SUCCESSFULLY
}
