/*
 * Forwards each ValueAnimator frame to a target chosen by type. Type 0 grows the sweep of the
 * active face arc, type 1 copies the rounded animated percentage onto the progress bar and redraws
 * it, and any other type passes the View and the animator to e0_2.a.
 */
package app.veltania;

import android.animation.ValueAnimator;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import app.shape.SweepShape;

import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.onesignal.inAppMessages.internal.display.impl.e0_2;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener
{

  public final Object target;
  public final int type;

  public AnimatorUpdateHandler(int type, Object target)
  {
    this.type = type;
    this.target = target;
  }


  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator)
  {

    switch (type)
    {
      case 0:
        AddFaceFragment frag = (AddFaceFragment) target;
        if (null != frag.activeArcView)
        {
          Float percent = (Float) valueAnimator.getAnimatedValue();
          ((SweepShape) ((ShapeDrawable) frag.activeArcView.getBackground()).getShape()).setSweep(frag.arcSweepAngle * percent);
          frag.activeArcView.getBackground().invalidateSelf();
        }
        break;

      case 1:
        LyricProgressBar progressBar = (LyricProgressBar) target;
        // Math.round makes the value a whole number, so 33.6 becomes 34.
        progressBar.percentage = Math.round(((Float) valueAnimator.getAnimatedValue("percentage")).floatValue());
        progressBar.invalidate();
        break;

      default:
        e0_2.a((View) target, valueAnimator);
        break;
    }
  }
}
