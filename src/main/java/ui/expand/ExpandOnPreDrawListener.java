/*
 * One-shot pre-draw listener. On the next pre-draw pass it unregisters itself, then checks whether
 * the behavior is still in the captured state. If it is, it passes the target's current expanded
 * flag to the behavior's expanded-state callback without animation, using the stored view as the
 * child.
 */
package ui.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View view;
    public final int state;
    public final ExpandableView target;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior, View view, int state, ExpandableView target) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {

        final View view = this.view;
        // Removing the listener first makes it fire only once, even when the state check fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        final ExpandableBehavior behavior = this.behavior;
        // Only report the expanded state if the behavior is still in the state this listener was created for
        if (behavior.currentState == this.state) {
            final ExpandableView target = this.target;
            // target must be both a View and a FloatingActionButton, because it is cast to each of
            // them. Its helper's expanded flag supplies the state to report.
            behavior.onExpandedStateChange((View) target, view, ((FloatingActionButton) target).expandableWidgetHelper.expanded, false);
        }

        // Returning false cancels the current drawing pass, giving the behavior a chance to update
        // the views before they are drawn.
        return false;
    }
}
