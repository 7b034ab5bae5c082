/*
 * RecyclerView decoration that reserves a gap above every item but the first and paints the
 * divider drawable into the gap under each attached child except the last. Both steps take their
 * size from dividerHeight, so the space kept and the band drawn always match. With height 2, every
 * item after the first is pushed down 2 pixels and a 2-pixel strip is drawn directly under the
 * item above it.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /** The divider's height in pixels, or -1 for the drawable's own height. */
    private int mHeight = -1;

    public ListDividerDecoration(Drawable divider) {
        mDivider = divider;
    }

    /** A divider drawn, and a gap reserved, at the given height instead of the drawable's own. */
    public ListDividerDecoration(Drawable divider, int height) {
        mDivider = divider;
        mHeight = height;
    }

    private int dividerHeight() {
        return mHeight >= 0 ? mHeight : mDivider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapter position 0 gets no top offset, so no divider ever sits above the list.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        outRect.top = dividerHeight();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops one short of the child count, so nothing is drawn below the last attached child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The band starts past the child's bottom margin, where the next item's reserved top
            // offset begins.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight();

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(canvas);
        }
    }
}
