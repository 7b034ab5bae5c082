package app.liveview;

import android.media.MediaPlayer;

/**
 * Releases the player once it has completed playing an audio clip.
 */
public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Frees the player once its clip ends; it must not be used afterwards.
        mp.release();
    }
}
