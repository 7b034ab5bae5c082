/*
 * Handles Animator lifecycle events for one of two kinds of target, chosen by type. With type 0
 * the target is an AddFaceFragment. At start its active arc is recoloured green, at end its flash
 * panel is shown and faded out, and on cancel its listener is cleared and a sector arc is hidden.
 * With any other type only repeats do anything: the progress bar target's style cycles through 0,
 * 1 and 2, and its percentage is reset.
 */
package app.veltania;

import android.animation.Animator;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.context.AppContext;
import app.schedule6.CameraAnimationListener;
import app.shape.SectorShape;

import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;

import colors.ColorResolver;

import face.capture.FaceCaptureListener;

public final class AnimatorStateListener implements Animator.AnimatorListener
{

  public final Object target;
  public final int type;

  public AnimatorStateListener(int type, Object target)
  {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onAnimationStart(Animator animator)
  {
    switch (type)
    {
      case 0:

        AddFaceFragment primary = (AddFaceFragment) target;
        // The shape is read before the background is set again below, so the SectorShape test
        // checks the drawable the view had at start.
        Shape shape = ((ShapeDrawable) primary.activeArcView.getBackground()).getShape();
        ShapeDrawable shapeDrawable = (ShapeDrawable) primary.activeArcView.getBackground();
        shapeDrawable.getPaint().setColor(ColorResolver.getColor(AppContext.INSTANCE.getContext(), R.color.fr_arc_green));
        shapeDrawable.getPaint().setAntiAlias(true);
        primary.activeArcView.setBackground(shapeDrawable);
        if (shape instanceof SectorShape)
        {
          // A sector arc is replaced by a fresh green arc drawable starting at 0 with the
          // fragment's arc width, then drawn at alpha 150 of 255 so it shows partly transparent.
          primary.activeArcView.setBackground(AddFaceFragment.createArcDrawable(ColorResolver.getColor(AppContext.INSTANCE.getContext(),
              R.color.fr_arc_green), 0, primary.circleArcWidth));
          ((ShapeDrawable) primary.activeArcView.getBackground()).getPaint().setAlpha(150);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    switch (type)
    {
      case 0:
        AddFaceFragment frag = (AddFaceFragment) target;
        FaceCaptureListener scanningListener = frag.listener;
        if (null != scanningListener)
        {
          // Show the flash view and fade it out
          AddFaceFragment fragment = (AddFaceFragment) scanningListener;
          View flashView = fragment.flashPanel;
          // The FLASH phase is set before the 500 ms fade from fully opaque to transparent. The
          // panel and the hint timer callback go to CameraAnimationListener, which receives the
          // fade's events.
          fragment.animationState = AnimationState.FLASH;
          TaggedCallback flashEndCallback = fragment.hintTimer;
          flashView.setVisibility(View.VISIBLE);
          Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
          fadeOut.setDuration(500L);
          fadeOut.setAnimationListener(new CameraAnimationListener(flashView, flashEndCallback));
          flashView.startAnimation(fadeOut);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
    switch (type)
    {
      case 0:
        AddFaceFragment frag = (AddFaceFragment) target;
        // Animation interrupted, make them null to ensure we don't try to continue animation
        frag.listener = null;
        // If the view is visible over the scanner, then force to hide it.
        if (((ShapeDrawable) frag.activeArcView.getBackground()).getShape() instanceof SectorShape)
        {
          // Only a sector arc is reset and made fully transparent with alpha 0; other shapes keep
          // their current look.
          AddFaceFragment.resetArcColor(frag.activeArcView);
          frag.activeArcView.getBackground().setAlpha(0);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onAnimationRepeat(Animator animation)
  {
    switch (type)
    {
      case 0:
        break;
      default:
        LyricProgressBar bar = (LyricProgressBar) target;
        // Each repeat restarts the bar at 0 percent and moves to the next style, wrapping after 2:
        // style 2 becomes 3, which becomes 0.
        bar.percentage = 0;
        ++bar.style;
        if (bar.style > 2)
        {
          bar.style = 0;
        }
        break;
    }
  }
}
