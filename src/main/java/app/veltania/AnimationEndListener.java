/*
 * Runs the next capture step when a view animation on an AddFaceFragment ends. Type 0 starts the
 * arc timer on the arc view for the current face's image, and any other type advances to the next
 * face; neither runs while the fragment's listener is null.
 */
package app.veltania;

import android.view.animation.Animation;

import face.capture.FaceCaptureListener;

public final class AnimationEndListener implements Animation.AnimationListener
{
  public final AddFaceFragment target;
  public final int type;

  public AnimationEndListener(AddFaceFragment frag, int type)
  {
    this.type = type;
    target = frag;
  }

  @Override
  public void onAnimationStart(Animation animationDrawable)
  {
  }

  @Override
  public void onAnimationEnd(Animation animationDrawable)
  {
    switch (type)
    {
      case 0:
        // The listener is cast back to AddFaceFragment, so it must be the fragment itself.
        // AnimatorStateListener clears it when an animation is cancelled, which stops this chain.
        FaceCaptureListener scanningListener = this.target.listener;
        if (null != scanningListener)
        {
          AddFaceFragment fragment = (AddFaceFragment) scanningListener;
          fragment.startArcTimer(fragment.getArcView(fragment.currentFace.image));
        }
        break;

      default:

        scanningListener = this.target.listener;
        if (null != scanningListener)
        {
          ((AddFaceFragment) scanningListener).advanceFace();
        }
        break;
    }
  }

  @Override
  public void onAnimationRepeat(Animation animationDrawable)
  {
  }
}
