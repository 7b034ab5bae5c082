package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider to form separators between RecyclerView cards
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int top;
    public final int right;
    public final int left;
    public final int bottom;
    public int headerCount;

    /**
     * Constructor for the class
     * Uses the same gap on all sides
     * @param divider      Drawable used to draw the divider
     * @param gapWidth     width of the gap in between dividers
     */
    public DividerItemDecoration(Drawable divider, int gapWidth) {
        // With this constructor only the first item gets a top gap.
        this.headerCount = 1;
        this.left = gapWidth;
        this.top = gapWidth;
        this.right = gapWidth;
        this.bottom = gapWidth;
        this.divider = divider;
    }

    /**
     * Constructor for the class
     * @param left            Gap before the beginning of the left side of the divider in pixels
     * @param top             Gap before the beginning of the top side of the divider in pixels
     * @param right           Gap after the end of the right side of the divider in pixels
     * @param bottom          Gap after the end of the bottom side of the divider in pixels
     * @param divider         Drawable used to draw the divider
     */
    public DividerItemDecoration(int left, int top, int right, int bottom,
                                 Drawable divider) {
        this.headerCount = 1;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // This constructor ends with headerCount 2, so the first two items get the top gap.
        this.headerCount = 2;
        this.divider = divider;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        // The divider is drawn inside this bottom gap. If bottom is smaller than the divider's
        // height, the next item covers part of it, because onDraw paints beneath the children.
        outRect.bottom = bottom;

        // Add top margin only for the leading items to avoid double space between items
        if(parent.getChildLayoutPosition(view) < headerCount) {
            outRect.top = top;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent,
                       RecyclerView.State state) {
        // The divider spans the parent's padded width and ignores the left and right gaps.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for(int i=0; i<childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider sits just below each child's bottom margin and is as tall as the
            // drawable's intrinsic height. Every visible child gets one, including the last.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
