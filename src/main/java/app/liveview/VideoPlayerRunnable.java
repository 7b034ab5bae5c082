/*
 * A Runnable that applies one deferred change to a VideoPlayer, chosen by the kind fixed at
 * construction; it holds no state beyond the player and that kind.
 */
package app.liveview;

import android.widget.VideoView;

import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;

/**
 * Runnable for VideoPlayer.
 *
 */
public final class VideoPlayerRunnable implements Runnable {
    public final int kind;
    public final VideoPlayer player;

    public VideoPlayerRunnable(VideoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void run() {
        // 0 and 1 hide the controls, any other kind installs the pan/zoom touch listener

        switch (kind) {

            case 0:
                player.hideControls();
                break;
            case 1:
                player.hideControls();
                break;

            case 2:
                // Skipped while the player has no videoView, so the listener is installed only
                // once the view exists. Each run builds a fresh PanZoomTouchListener from the
                // player, its container and that view, replacing any earlier touch listener on the
                // view.
                if (player.videoView != null) {
                    VideoView videoView = player.videoView;
                    PanZoomTouchListener listener = new PanZoomTouchListener(player, player.videoContainer, videoView);
                    player.videoView.setOnTouchListener(listener);
                }
                break;
            default:
                if (player.videoView != null) {
                    VideoView videoView = player.videoView;
                    PanZoomTouchListener listener = new PanZoomTouchListener(player, player.videoContainer, videoView);
                    player.videoView.setOnTouchListener(listener);
                }
                break;
        }
    }
}
