/*
 * Animator listener that switches two views between visible and invisible around a fade. fadeIn
 * decides whether the switch happens at the start or at the end of the animation. Only one of its
 * two callbacks acts for a given listener.
 */
package ui.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CrossfadeAnimatorListener extends AnimatorListenerAdapter {

    public final boolean fadeIn;
    public final View endView;
    public final View startView;

    public CrossfadeAnimatorListener(final boolean fadeIn, final View startView, final View endView) {
        this.fadeIn = fadeIn;
        this.startView = startView;
        this.endView = endView;
    }

    /**
     * Runs only when fading out. After the animation, startView is hidden and endView is shown
     * fully opaque, so endView ends up visible even if its alpha had been changed.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (!this.fadeIn) {
            this.startView.setVisibility(View.INVISIBLE);
            this.endView.setAlpha(1.0f);
            this.endView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when fading in. Before the animation, startView is shown and endView is set fully
     * transparent and hidden.
     */
    @Override
    public final void onAnimationStart(final Animator animation) {
        if (this.fadeIn) {
            this.startView.setVisibility(View.VISIBLE);
            this.endView.setAlpha(0.0f);
            this.endView.setVisibility(View.INVISIBLE);
        }
    }
}
