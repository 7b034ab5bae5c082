/*
 * Drag callback that lets a BottomSheetBehavior's sheet move only vertically and decides where it
 * settles. Position changes go to behavior.v, a drag state of 1 goes to behavior.D, and on release
 * onViewReleased picks a target top and state from the two velocity arguments and the sheet's top,
 * then hands both to behavior.G. tryCaptureView decides which view a drag may grab.
 */
package app.bottomsheet;

import android.view.View;

import app.caspian.util.CaspianUtilsKt;
import app.drag.DragCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends DragCallback {
    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior2) {
        this.behavior = behavior2;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i, int i2) {
        // Returning the current left pins the sheet horizontally.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int i2) {
        // The proposed top i goes to clamp with y() as lower bound and, as upper bound, A when s
        // is set, else q; getViewVerticalDragRange makes the same choice.
        int y = this.behavior.y();
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return CaspianUtilsKt.clamp(i, y, bottomSheetBehavior.s ? bottomSheetBehavior.A : bottomSheetBehavior.q);
    }

    @Override
    public final int getViewVerticalDragRange(View view) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.s ? bottomSheetBehavior.A : bottomSheetBehavior.q;
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        if (i == 1) {
            this.behavior.D(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        this.behavior.v(i2);
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        // targetState starts at 6, STATE_HALF_EXPANDED, and branches below overwrite it only for
        // expanded (3), collapsed (4) or hidden (5).
        int targetState = 6;
        int targetTop;
        if (f2 < 0.0f) {
            if (this.behavior.b) {
                targetTop = this.behavior.n;
                targetState = 3;
            } else {
                int top = view.getTop();
                targetTop = this.behavior.o;
                if (top <= targetTop) {
                    targetTop = this.behavior.m;
                    targetState = 3;
                }
            }
        } else if (this.behavior.s && this.behavior.F(view, f2) && (view.getTop() > this.behavior.q || Math.abs(f) < Math.abs(f2))) {
            targetTop = this.behavior.A;
            targetState = 5;
        } else if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
            int top2 = view.getTop();
            if (this.behavior.b) {
                if (Math.abs(top2 - this.behavior.n) < Math.abs(top2 - this.behavior.q)) {
                    targetTop = this.behavior.n;
                    targetState = 3;
                } else {
                    targetTop = this.behavior.q;
                    targetState = 4;
                }
            } else {
                int halfExpandedTop = this.behavior.o;
                if (top2 < halfExpandedTop) {
                    if (top2 < Math.abs(top2 - this.behavior.q)) {
                        targetTop = this.behavior.m;
                        targetState = 3;
                    } else {
                        targetTop = this.behavior.o;
                    }
                } else if (Math.abs(top2 - halfExpandedTop) < Math.abs(top2 - this.behavior.q)) {
                    targetTop = this.behavior.o;
                } else {
                    targetTop = this.behavior.q;
                    targetState = 4;
                }
            }
        } else if (this.behavior.b) {
            targetTop = this.behavior.q;
            targetState = 4;
        } else {
            int top3 = view.getTop();
            if (Math.abs(top3 - this.behavior.o) < Math.abs(top3 - this.behavior.q)) {
                targetTop = this.behavior.o;
            } else {
                targetTop = this.behavior.q;
                targetState = 4;
            }
        }
        this.behavior.G(view, targetState, targetTop, true);
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        boolean z = false;
        if (this.behavior.u == 1 || this.behavior.H) {
            return false;
        }
        // When u is 3 and the pointer id matches F, a view held in C that can still scroll toward
        // its top (canScrollVertically(-1)) keeps the gesture, so the sheet is not grabbed.
        if (this.behavior.u == 3 && this.behavior.F == i) {
            Reference reference = this.behavior.C;
            View view2 = reference != null ? (View) reference.get() : null;
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference reference2 = this.behavior.B;
        // Only the view referenced by B can be captured; any other view gets false.
        if (reference2 != null && reference2.get() == view) {
            z = true;
        }
        return z;
    }
}
