/*
 * Animation callback that dismisses the dialog's popup only when the animation ends; start and
 * repeat events are ignored, so dismissal waits for the animation to finish.
 */
package com.localytics.androidx;

import android.view.animation.Animation;

public final class DismissAnimationListener implements Animation.AnimationListener {
    public final InAppDialog dialog;

    public DismissAnimationListener(InAppDialog inAppDialog) {
        this.dialog = inAppDialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.popup.dismiss();
    }
}
