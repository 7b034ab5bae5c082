/*
 * Snaps a linear RecyclerView so that the item nearest the chosen edge (start, end, top or bottom)
 * lines up with that edge. findSnapView picks the edge item, or its neighbour when half or less of
 * it shows. calculateDistanceToFinalSnap then measures how far that item must still move. Both go
 * through lazily cached OrientationHelpers. The layout direction read at attach time swaps start
 * and end for right-to-left layouts. The scroll listener is registered only when a snap callback
 * is given.
 */
package snap;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.ListScrollListener;

import callbacks.SnapInterface;

public final class GravitySnapHelper extends LinearSnapHelper {
    /**
     * Added to the list in attachToRecyclerView only when snapCallback is non-null.
     */
    public final ListScrollListener scrollListener;
    public final SnapInterface snapCallback;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    /**
     * One of Gravity.START, Gravity.END, Gravity.BOTTOM or Gravity.TOP; the constructor rejects
     * anything else.
     */
    public final int gravity;
    /**
     * True when the list's layout direction is right-to-left. It is set only for START or END
     * gravity, and distanceToStart, distanceToEnd, findStartView and findEndView all swap edges
     * when it is true.
     */
    public boolean isRtl;

    public GravitySnapHelper(int gravity, SnapInterface snapInterface) {
        this.scrollListener = new ListScrollListener(4, this);
        // The literals are the values of Gravity.START, Gravity.END, Gravity.BOTTOM and
        // Gravity.TOP, so a combined value such as START | TOP fails this check.
        if (gravity != 8388611 && gravity != 8388613 && gravity != 80 && gravity != 48) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        } else {
            this.gravity = gravity;
            this.snapCallback = snapInterface;
        }
    }

    /**
     * Creates the helper on first use and reuses it afterwards, so it stays bound to the first
     * layout manager passed in even if a different one is given later.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.verticalHelper;
    }

    // Attaches to the list, reading its layout direction for horizontal gravities.
    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // A null list skips setup but still reaches super, which detaches the helper from any
        // earlier list.
        if (recyclerView != null) {
            if (gravity == Gravity.START || gravity == Gravity.END) {
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL; the value is read once here and
                // is not refreshed if the configuration changes later.
                this.isRtl = recyclerView.getContext().getResources().getConfiguration().getLayoutDirection() == 1;
            }

            if (snapCallback != null) {
                recyclerView.addOnScrollListener(this.scrollListener);
            }
        }

        super.attachToRecyclerView(recyclerView);
    }

    // Distance the target view still has to travel to reach the snap position.
    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        // Index 0 holds the horizontal distance and index 1 the vertical one, and any gravity
        // other than START on a horizontal list measures to the end edge. For example, a target
        // whose decorated start is at 120 px with 16 px of start padding yields 104, a 104 px
        // scroll that brings its start onto the padding.
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START) {
                out[0] = this.distanceToStart(targetView, this.getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = this.distanceToEnd(targetView, this.getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        // Likewise, any gravity other than TOP on a vertical list measures to the bottom edge.
        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = this.distanceToStart(targetView, this.getVerticalHelper(layoutManager), false);
            } else {
                out[1] = this.distanceToEnd(targetView, this.getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }

        return out;
    }

    // Picks the view to snap to according to the gravity.
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // A non-linear layout manager, or a gravity that matches none of the branches, yields
        // null, which means no snap.
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                return this.findStartView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if (gravity == Gravity.BOTTOM) {
                return this.findEndView(layoutManager, this.getVerticalHelper(layoutManager));
            }

            if (gravity == Gravity.START) {
                return this.findStartView(layoutManager, this.getHorizontalHelper(layoutManager));
            }

            if (gravity == Gravity.END) {
                return this.findEndView(layoutManager, this.getHorizontalHelper(layoutManager));
            }
        }

        return null;
    }

    public final int distanceToEnd(View targetView, OrientationHelper helper, boolean fromStart) {
        // In RTL the first call hands off to distanceToStart with the flag set, and that call
        // computes directly instead of bouncing back. The flag is what stops endless mutual
        // recursion. A positive result means the view's end lies past the padded end edge.
        return this.isRtl && !fromStart ? this.distanceToStart(targetView, helper, true) : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    public final int distanceToStart(View targetView, OrientationHelper helper, boolean fromEnd) {
        // Mirror of distanceToEnd: in RTL, distanceToStart(v, h, false) calls distanceToEnd(v, h,
        // true), which returns the decorated end minus getEndAfterPadding.
        return this.isRtl && !fromEnd ? this.distanceToEnd(targetView, helper, true) : helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    public final View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // -1 means there is no visible child, so there is nothing to snap to.
            int lastChild = manager.findLastVisibleItemPosition();
            if (lastChild == -1) {
                return null;
            }
            View child = layoutManager.findViewByPosition(lastChild);
            float visibleSize;
            int childSize;
            if (this.isRtl) {
                // In RTL the last position sits at the far edge from the start, so its visible
                // part is measured as its decorated end.
                visibleSize = helper.getDecoratedEnd(child);
                childSize = helper.getDecoratedMeasurement(child);
            } else {
                visibleSize = helper.getTotalSpace() - helper.getDecoratedStart(child);
                childSize = helper.getDecoratedMeasurement(child);
            }

            // Fraction of the item on screen. In LTR with total space 1000, decorated start 700
            // and measurement 400, this is 300 / 400 = 0.75; that is above 0.5, so this item is
            // chosen.
            float visibility = visibleSize / childSize;
            int childCount = manager.getChildCount();
            View firstComplete = manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
            // True only when the first completely visible item is adapter position 0; when no item
            // is fully visible, the position is taken as -1.
            boolean startOfList = (firstComplete != null ? layoutManager.getPosition(firstComplete) : -1) == 0;
            if (visibility > 0.5F && !startOfList) {
                return child;
            }
            // At the start of the list no snap happens; otherwise a mostly hidden last item gives
            // way to the one before it.
            if (startOfList) {
                return null;
            }
            return layoutManager.findViewByPosition(lastChild - 1);
        }

        return null;
    }

    public final View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstChild = manager.findFirstVisibleItemPosition();
            if (firstChild == -1) {
                return null;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            float visibleSize;
            int childSize;
            if (this.isRtl) {
                visibleSize = helper.getTotalSpace() - helper.getDecoratedStart(child);
                childSize = helper.getDecoratedMeasurement(child);
            } else {
                visibleSize = helper.getDecoratedEnd(child);
                childSize = helper.getDecoratedMeasurement(child);
            }

            // In LTR with decorated end 150 and measurement 400, this is 150 / 400 = 0.375, which
            // is not above 0.5. The item at firstChild + 1 is then returned, unless the list is
            // already at its end.
            float visibility = visibleSize / childSize;
            int lastIndex = manager.getChildCount() - 1;
            View lastComplete = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
            // True only when the last completely visible item is the adapter's last item, meaning
            // the list cannot scroll further toward the end.
            boolean endOfList = (lastComplete != null ? layoutManager.getPosition(lastComplete) : -1) == layoutManager.getItemCount() - 1;
            if (visibility > 0.5F && !endOfList) {
                return child;
            }
            if (endOfList) {
                return null;
            }
            return layoutManager.findViewByPosition(firstChild + 1);
        }

        return null;
    }
}
