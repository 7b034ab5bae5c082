package snap;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.f0_2;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.z0_2;

import callbacks.SnapInterface;

/**
 * Snaps list items to one edge (start, end, top or bottom) and mirrors start and end for
 * right-to-left layouts.
 */
public final class GravitySnapHelper extends d0_2 {
    public final l_2 scrollListener;
    public final SnapInterface snapCallback;
    public g0_2 verticalHelper;
    public f0_2 horizontalHelper;
    public final int gravity;
    public boolean isRtl;

    public GravitySnapHelper(int gravity, SnapInterface snapInterface) {
        this.scrollListener = new l_2(4, this);
        // Only the four values named in the message are accepted, which are the same Gravity
        // constants compared in the methods below; anything else fails at construction.
        if (gravity != 8388611 && gravity != 8388613 && gravity != 80 && gravity != 48) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        } else {
            this.gravity = gravity;
            this.snapCallback = snapInterface;
        }
    }

    private h0_2 getHorizontalHelper(z0_2 layoutManager) {
        if (this.horizontalHelper == null) {
            this.horizontalHelper = new f0_2(layoutManager);
        }

        return this.horizontalHelper;
    }

    private h0_2 getVerticalHelper(z0_2 layoutManager) {
        if (this.verticalHelper == null) {
            this.verticalHelper = new g0_2(layoutManager);
        }

        return this.verticalHelper;
    }

    // Attaches to the list, reading its layout direction for horizontal gravities.
    @Override
    public final void a(RecyclerView recyclerView) {
        if (recyclerView != null) {
            if (gravity == Gravity.START || gravity == Gravity.END) {
                // Only the horizontal gravities read the direction, so isRtl stays false for TOP
                // and BOTTOM; a direction value of 1 means right-to-left.
                this.isRtl = recyclerView.getContext().getResources().getConfiguration().getLayoutDirection() == 1;
            }

            // The scroll listener is only registered when a callback exists to notify.
            if (snapCallback != null) {
                recyclerView.addOnScrollListener(this.scrollListener);
            }
        }

        super.a(recyclerView);
    }

    // Distance the target view still has to travel to reach the snap position.
    @Override
    public final int[] b(z0_2 layoutManager, View targetView) {
        int[] out = new int[2];
        // Each axis is set only when the layout manager scrolls along it; the other axis gets 0 so
        // the snap moves in one direction.
        if (layoutManager.e()) {
            if (gravity == Gravity.START) {
                out[0] = this.distanceToStart(targetView, this.getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = this.distanceToEnd(targetView, this.getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.f()) {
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
    public final View d(z0_2 layoutManager) {
        // Only LinearLayoutManager is supported; other layout managers and unmatched gravities
        // give null, meaning no snap.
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

    public final int distanceToEnd(View targetView, h0_2 helper, boolean fromStart) {
        // In RTL the start and end calls swap sides once; the true flag stops them from swapping
        // back and recursing forever.
        return this.isRtl && !fromStart ? this.distanceToStart(targetView, helper, true) : helper.b(targetView) - helper.g();
    }

    public final int distanceToStart(View targetView, h0_2 helper, boolean fromEnd) {
        return this.isRtl && !fromEnd ? this.distanceToEnd(targetView, helper, true) : helper.e(targetView) - helper.k();
    }

    public final View findEndView(z0_2 layoutManager, h0_2 helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastChild = manager.S0();
            if (lastChild == -1) {
                return null;
            }
            View child = layoutManager.r(lastChild);
            float visibleSize;
            int childSize;
            if (this.isRtl) {
                visibleSize = helper.b(child);
                childSize = helper.c(child);
            } else {
                visibleSize = helper.l() - helper.e(child);
                childSize = helper.c(child);
            }

            // Example: 60 of a 100 pixel child visible gives 0.6, so that child is returned; 40 of
            // 100 gives 0.4, so the position before it is used.
            float visibility = visibleSize / childSize;
            int childCount = manager.x();
            View firstComplete = manager.U0(0, childCount, true, false);
            // If the first completely visible item is adapter position 0, the list is at its start
            // and no end snap is made.
            boolean startOfList = (firstComplete != null ? z0_2.I(firstComplete) : -1) == 0;
            if (visibility > 0.5F && !startOfList) {
                return child;
            }
            if (startOfList) {
                return null;
            }
            return layoutManager.r(lastChild - 1);
        }

        return null;
    }

    public final View findStartView(z0_2 layoutManager, h0_2 helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstChild = manager.R0();
            if (firstChild == -1) {
                return null;
            }
            View child = layoutManager.r(firstChild);
            float visibleSize;
            int childSize;
            if (this.isRtl) {
                visibleSize = helper.l() - helper.e(child);
                childSize = helper.c(child);
            } else {
                visibleSize = helper.b(child);
                childSize = helper.c(child);
            }

            float visibility = visibleSize / childSize;
            int lastIndex = manager.x() - 1;
            View lastComplete = manager.U0(lastIndex, -1, true, false);
            // The end of the list means the last completely visible item is the final adapter
            // position; then no start snap is made.
            boolean endOfList = (lastComplete != null ? z0_2.I(lastComplete) : -1) == layoutManager.B() - 1;
            if (visibility > 0.5F && !endOfList) {
                return child;
            }
            if (endOfList) {
                return null;
            }
            return layoutManager.r(firstChild + 1);
        }

        return null;
    }
}
