/*
 * Hosts overlay views on top of a chart. Each child is laid out at the chart's measured size, with
 * its origin shifted by the chart's plot-area clip. setChart must be called before any child is
 * measured or placed. Until then, both measure and layout return early and leave the children
 * untouched. Children are measured to exactly the parent's measured width and height.
 */
package app.chart.layout;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.observable.ViewUtils;
import com.telerik.widget.chart.visualization.common.RadChartViewBase;
import geometry.RectD;

public final class ChartLayout extends ViewGroup {
    public RadChartViewBase chartView;

    public ChartLayout(Context context) {
        super(context);
        // Children are clipped to this view's bounds, so any part of an overlay that the shift
        // pushes outside is not drawn.
        setClipChildren(true);
    }

    public void setChart(RadChartViewBase radChartViewBase) {
        chartView = radChartViewBase;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a chart there is no clip or measured size to place children by, so no child gets
        // new bounds.
        if (this.chartView == null) {
            return;
        }
        final RectD plotAreaClip = this.chartView.getPlotAreaClip();
        final int none = ViewUtils.NONE;
        final RectF rectF = new RectF((float)plotAreaClip.left, (float)plotAreaClip.top, (float)(plotAreaClip.left + plotAreaClip.width), (float)(plotAreaClip.top + plotAreaClip.height));
        final int round = Math.round(rectF.left);
        final int round2 = Math.round(rectF.top);
        // The origin moves back by twice the rounded clip offset. For example, a left of 0 and a
        // clip left of 12.4 (rounded to 12) give -24.
        left = left - round * 2;
        top -= round2 * 2;
        for (int i = 0; i < this.getChildCount(); ++i) {
            // Every child gets the chart's measured size, not this view's own width and height.
            this.getChildAt(i).layout(left, top, this.chartView.getMeasuredWidth() + left, this.chartView.getMeasuredHeight() + top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure records this view's own size first, so it is set even when the early
        // return below skips the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.chartView == null) {
            return;
        }
        // The parent is cast to View without a check, so this view has to be attached to a View
        // parent before it is measured.
        final View view = (View)this.getParent();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
