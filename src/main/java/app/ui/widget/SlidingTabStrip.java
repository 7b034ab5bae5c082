package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * The row of tab titles inside LyricSlidingTabLayout. It draws the selected-tab indicator under the
 * tabs, sliding it (and blending its colour) toward the next tab by selectionOffset while the pager
 * scrolls, and a divider between neighbouring tabs. TabPageChangeListener sets selectedPosition and
 * selectionOffset.
 */
public final class SlidingTabStrip extends LinearLayout {
    public int selectedPosition;
    public float selectionOffset;

    /** Maps a tab position to the colour resource of its indicator; when set it wins over the arrays. */
    private IndexMapper tabColorizer;
    private int[] indicatorColors = {Color.DKGRAY};
    private int[] dividerColors = {Color.LTGRAY};

    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final int indicatorThickness;

    public SlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorThickness = (int) (3 * density);
        dividerPaint.setStrokeWidth(Math.max(1, (int) density));
    }

    public void setCustomTabColorizer(IndexMapper colorizer) {
        tabColorizer = colorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        dividerColors = colors;
        invalidate();
    }

    private int indicatorColor(int position) {
        if (tabColorizer != null) {
            return ContextCompat.getColor(getContext(), tabColorizer.mapIndex(position));
        }
        return indicatorColors.length > 0 ? indicatorColors[position % indicatorColors.length] : Color.TRANSPARENT;
    }

    /** Mixes the two colours: ratio 1 gives the first, 0 the second. */
    private static int blend(int first, int second, float ratio) {
        float inverse = 1f - ratio;
        return Color.rgb((int) (Color.red(first) * ratio + Color.red(second) * inverse),
                (int) (Color.green(first) * ratio + Color.green(second) * inverse),
                (int) (Color.blue(first) * ratio + Color.blue(second) * inverse));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getChildCount();
        int height = getHeight();
        if (count > 0 && selectedPosition >= 0 && selectedPosition < count) {
            android.view.View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = indicatorColor(selectedPosition);
            if (selectionOffset > 0f && selectedPosition < count - 1) {
                android.view.View next = getChildAt(selectedPosition + 1);
                color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
        // A divider at half the strip's height between each pair of tabs.
        int dividerTop = height / 4;
        for (int i = 0; i < count - 1 && dividerColors.length > 0; i++) {
            android.view.View child = getChildAt(i);
            dividerPaint.setColor(dividerColors[i % dividerColors.length]);
            canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, dividerPaint);
        }
    }
}
