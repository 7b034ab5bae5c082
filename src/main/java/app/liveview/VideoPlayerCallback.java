/*
 * Declares the player events a listener receives: state, progress, volume, error codes,
 * attachment, retry, pause and stream start or stop.
 */
package app.liveview;

import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;

public interface VideoPlayerCallback {
    void onStateChanged(int state);

    void onProgress(int progress);

    void onVolumeChanged(int volume);

    void onPlayerAttached(VideoPlayer player);

    void onRetry();

    void onErrorCode(int errorCode);

    void onPlaybackPaused();

    void onStreamStarted();

    void onStreamStopped();
}
