/*
 * Animator listener that switches one view between visible and invisible for a fade. It shows the
 * view at the start of a fade-in and hides it at the end of a fade-out.
 */
package ui.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final boolean fadeIn;
    public final View view;

    public VisibilityAnimatorListener(final boolean fadeIn, final View view) {
        this.fadeIn = fadeIn;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Hiding the view only after a fade-out finishes keeps it visible for the whole animation.
        if (!this.fadeIn) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // Making the view visible before a fade-in starts means the change in alpha can actually
        // be seen.
        if (this.fadeIn) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
