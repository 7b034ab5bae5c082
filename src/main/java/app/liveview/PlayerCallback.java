package app.liveview;

/**
 * Stream events a LiveView reports to the screen that hosts it (set with setOnLiveViewCallbacks).
 * The hosts implement the stream-state methods; the names LiveView calls forward to them.
 */
public interface PlayerCallback {
    void onInitializing();

    void onPlaying();

    void onStopping(DisconnectReason reason);

    void onError();

    void onRetry();

    void onOffline();

    void onCameraOff();

    void onFirmwareUpgrading();

    void onFullScreenClick();

    /**
     * The user asked what the Wi-Fi signal strength shown on the live view means.
     */
    void getHelpOnWifiStrength();

    /** The view is reset to its connecting look. */
    default void onStreamStarted() {
        onInitializing();
    }

    /** The live indicator is shown: the stream plays. */
    default void onControlsShown() {
        onPlaying();
    }

    default void onPlaybackResumed() {
        onPlaying();
    }

    /** Every stop reaches the host with its reason. */
    default void onAttachHost(DisconnectReason reason) {
        onStopping(reason);
    }

    default void onErrorShown() {
        onError();
    }

    default void onStreamError() {
        onError();
    }

    /** A tap on the live view. */
    default void onLiveViewTapped() {
        onFullScreenClick();
    }

    /** Hosts keep no state of their own for these; the view draws them. */
    default void onHighQualityUnsupported() {
    }

    default void onControlsHidden() {
    }

    default void onStreamStopped() {
    }

    default void onFullscreenToggled() {
    }
}
