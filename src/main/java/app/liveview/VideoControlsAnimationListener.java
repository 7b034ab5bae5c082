/*
 * Finishes a show or hide animation of a VideoPlayer's controls. Kind 0 makes the controller
 * container visible and posts hideControlsTask on playbackHandler to run 3000 ms later. Any other
 * kind makes the container invisible. The repeat and start callbacks do nothing.
 */
package app.liveview;

import android.view.View;
import android.view.animation.Animation;

import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;

/**
 * Shows or hides the video player controls when their animation ends.
 */
public final class VideoControlsAnimationListener implements Animation.AnimationListener {

    public final int kind;
    public final VideoPlayer player;

    public VideoControlsAnimationListener(VideoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            player.controllerContainer.setVisibility(View.VISIBLE);
            player.playbackHandler.postDelayed(player.hideControlsTask, 3000L);
        } else {
            player.controllerContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
