// Stand-in for the chart library's chart view base (Telerik chart, not served by any registry), written from its
// callers: app/chart/series, app/chart/layout/ChartLayout, chart/layout/ChartBase and app/diy3/ActionCountDownTimer.
package com.telerik.widget.chart.visualization.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.chart.series.ChartSeriesBase;
import app.observable.Transformer;
import chartmodel.ChartNode;
import geometry.RectD;

/**
 * A chart view: the series it draws, its plot area and the flags of its redraw and touch handling.
 */
public abstract class RadChartViewBase extends View {
    /** Cached drawing state; e is dropped when a series asks for a full redraw. */
    public static final class RenderCache {
        public Object e;
    }

    public final RenderCache C = new RenderCache();
    /** The series shown, in drawing order. */
    public final ArrayList d = new ArrayList();
    /** A layout pass is posted. */
    public boolean F;
    /** Series updates are suspended while a batch of series changes. */
    public boolean G;
    /** An invalidate is posted. */
    public boolean H;
    /** A pan gesture is running. */
    public boolean N;
    /** A zoom gesture is running. */
    public boolean O;
    /** The touch has turned into a controlled movement (after a hold). */
    public boolean P;
    /** The touch event that is held until the hold timer fires. */
    public MotionEvent Q;
    private Object palette;
    private RectD plotAreaClip = new RectD(0);

    public RadChartViewBase(Context context) {
        super(context);
    }

    public Object getPalette() {
        return palette;
    }

    public void setPalette(Object palette) {
        this.palette = palette;
        invalidate();
    }

    public RectD getPlotAreaClip() {
        return plotAreaClip;
    }

    /** Lays the plot area out over the given size. */
    public void c(int width, int height) {
        plotAreaClip = new RectD(getPaddingLeft(), getPaddingTop(),
                Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                Math.max(0, height - getPaddingTop() - getPaddingBottom()));
    }

    /** A series was added: it is bound to this chart and drawn on the next pass. */
    public void g(ChartSeriesBase series) {
        series.chartView = this;
        h();
    }

    /** Series changed in a batch: lays out and redraws once. */
    public void h() {
        requestLayout();
        invalidate();
    }

    /** A node of the chart model changed without a listener of its own: redraw. */
    public void a(ChartNode node) {
        invalidate();
    }

    /** Runs a gesture step on the given touch event, or on the held one when none is given. */
    public void b(Transformer step, MotionEvent event) {
        step.apply(event != null ? event : Q);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        c(w, h);
    }
}
