/*
 * Listens to both view Animations and Animators for one c1_2 instance, with the flag d choosing
 * enter or exit handling. For enter, only the end step acts: it calls v4_2.f.b() unless c0_2.b()
 * returns true. For exit, the start step calls v4_2.f.e() under the same check, and the end step
 * calls dismiss on e. Repeat and cancel callbacks do nothing. Every Exception thrown in these
 * steps is caught and logged at ERROR through activity.result.A.d, so it never reaches the
 * animation framework.
 */
package com.localytics.androidx;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * onAnimationXXXX handlers which add an implementation of {@link Animation.AnimationListener} and
 * {@link Animator.AnimatorListener} for a given dialog, so that we can handle when animations are complete properly.
 */
public final class a1_2 implements Animation.AnimationListener, Animator.AnimatorListener
{
    /**
     * The instance whose dismiss is called when an exit animation ends.
     */
    public final c1_2 e;
    /**
     * True selects enter handling, where only the end callback acts; false selects exit handling,
     * where both start and end act.
     */
    public final boolean d;

    public a1_2(final c1_2 dialog, final boolean enter)
    {
        e = dialog;
        d = enter;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
        // An entering animation does nothing at start; its work happens in onAnimationEnd.
        if (!d)
        {
            try
            {
                if (!c0_2.b())
                {
                    v4_2.f.e();
                }
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while starting animation", ex);
            }
        }
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        if (d)
        {
            try
            {
                if (!c0_2.b())
                {
                    v4_2.f.b();
                }
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while ending animation", ex);
            }
        }
        else
        {
            // Unlike the start step, the exit dismissal is not guarded by c0_2.b(), so it runs
            // whenever an exit animation ends.
            try
            {
                //closing
                e.dismiss();
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while ending animation", ex);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    /**
     * Mirrors the Animation overload, so either animation system gives the same enter/exit
     * behavior.
     */
    @Override
    public final void onAnimationStart(final Animator animation)
    {
        if (!d)
        {
            try
            {
                if (!c0_2.b())
                {
                    v4_2.f.e();
                }
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while starting animation", ex);
            }
        }
    }

    /**
     * Mirrors the Animation overload: enter calls v4_2.f.b() under the c0_2.b() check, and exit
     * dismisses e.
     */
    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        if (d)
        {
            try
            {
                //have shown
                if (!c0_2.b())
                {
                    v4_2.f.b();
                }
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while ending animation", ex);
            }
        }
        else
        {
            try
            {
                e.dismiss();
            }
            catch (Exception ex)
            {
                activity.result.A.d(LogLevel2.ERROR, "Exception while ending animation", ex);
            }
        }
    }

    /**
     * A cancelled Animator still gets onAnimationEnd afterwards, so an exit animation dismisses e
     * even when it is cancelled.
     */
    @Override
    public final void onAnimationCancel(final Animator animation)
    {

    }

    @Override
    public final void onAnimationRepeat(final Animator animation)
    {
    }
}
