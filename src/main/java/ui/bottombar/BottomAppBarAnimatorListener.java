/*
 * Animator listener shared by several bottom bar animations, where kind chooses which reaction
 * runs. Kind 0 calls z with r0 and u0_3 when its animation starts, kind 2 clears q0 when its
 * animation ends, and kind 1 reacts to neither. Any other kind forwards the start to x0 and shifts
 * the floating action button.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int kind) {
        this.kind = kind;
        this.bottomAppBar = bottomAppBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                // Nothing to do when this animation ends.
                return;
            case 2:
                this.bottomAppBar.q0 = null;
                return;
            // Kind 0 and kinds above 2 reach this point, and the adapter's own end handler does
            // nothing.
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                BottomAppBar bottomAppBar = this.bottomAppBar;
                bottomAppBar.z(bottomAppBar.r0, bottomAppBar.u0_3);
                return;
            case 1:
                // Nothing to do when this animation starts.
                return;
            case 2:
                // Nothing to do when this animation starts.
                return;
            // Kinds other than 0 to 2 forward the start to x0 and then set the button's horizontal
            // shift from s. With no button attached, only the forwarding happens.
            default:
                this.bottomAppBar.x0.onAnimationStart(animator);
                FloatingActionButton fab = this.bottomAppBar.v();
                if (fab != null) {
                    fab.setTranslationX(BottomAppBar.s(this.bottomAppBar));
                    return;
                }
                return;
        }
    }
}
