/*
 * Makes a MediaPlayer loop its media as soon as it reports it is prepared.
 */
package app.veltania;

import android.media.MediaPlayer;

public final class LoopOnPreparedListener implements MediaPlayer.OnPreparedListener
{

  @Override
  public void onPrepared(MediaPlayer mediaPlayer)
  {
    int unused = AddFaceFragment.INITIAL_INDEX;
    mediaPlayer.setLooping(true);
  }
}
