/*
 * Transformer bound to a chart view and a mode; apply casts its input to a MotionEvent and
 * branches on the mode, and the non-zero branch reads the view's Q event.
 */
package app.chart.series;

import android.view.MotionEvent;

import app.observable.Transformer;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

public final class ChartEventFunction
        implements Transformer {

    /**
     * The mode is fixed from pIndex at construction; 0 is the only value told apart, and every
     * other value takes the default branch.
     */
    public final int mode;

    public ChartEventFunction(final RadChartViewBase pView, final int pIndex) {
        super();

        this.mode = pIndex;

        this.chartView = pView;
    }

    public final RadChartViewBase chartView;

    @Override
    public final Object apply(final Object pEvent) {
        final MotionEvent event = (MotionEvent) pEvent;
        final MotionEvent emit;

        switch (this.mode) {
            case 0:
                throw null;

            default:
                emit = chartView.Q;

                throw null;
        }
    }

}
