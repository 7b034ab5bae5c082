/*
 * Listener for an action menu animation. Once the animation ends normally, it sets the menu's
 * horizontal shift from the bar's x for the stored alignment mode and animate flag.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarTranslationListener extends AnimatorListenerAdapter {
    public final boolean animate;
    /**
     * Set on cancel and never cleared, so each instance serves one animation. Android calls
     * onAnimationEnd after onAnimationCancel, and this flag stops that end call from applying the
     * shift.
     */
    public boolean cancelled;
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int menuAlignmentMode;

    public BottomAppBarTranslationListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int menuAlignmentMode, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.menuAlignmentMode = menuAlignmentMode;
        this.animate = animate;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            this.actionMenuView.setTranslationX(this.bottomAppBar.x(this.actionMenuView, this.menuAlignmentMode, this.animate));
        }
    }
}
