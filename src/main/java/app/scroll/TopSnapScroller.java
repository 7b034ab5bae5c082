/*
 * Smooth scroller that snaps the target item's top to the list's top at a fixed pace.
 */
package app.scroll;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class TopSnapScroller extends LinearSmoothScroller {

	@Override
	public final int getVerticalSnapPreference() {
		// -1 is LinearSmoothScroller.SNAP_TO_START.
		return -1;
	}

	@Override
	public final PointF computeScrollVectorForPosition(int targetPosition) {
		final RecyclerView.LayoutManager layoutManager = getLayoutManager();
		if (layoutManager != null && layoutManager.getChildCount() > 0) {
			final int firstPosition = layoutManager.getPosition(layoutManager.getChildAt(0));
			// Scroll up only when the target comes before the first attached child; otherwise, or
			// with no layout manager or children, scroll down.
			if (targetPosition < firstPosition) {
				return new PointF(0, -1);
			}
		}
		return new PointF(0,1);
	}

	@Override
	public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
		// At 320 dpi, 80/320 = 0.25 ms per pixel, so 1000 pixels take about 250 ms.
		return 80f / displayMetrics.densityDpi;
	}

	public TopSnapScroller(android.content.Context context) {
		super(context);
	}
}
