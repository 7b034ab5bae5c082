/*
 * Transformer built from a chart view, two motion events and an x and y offset; apply casts its
 * input to a MotionEvent and reads the view's P flag.
 */
package app.chart.series;

import android.view.MotionEvent;

import app.observable.Transformer;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

public final class TouchEventFunction
        implements Transformer {

    public TouchEventFunction(final RadChartViewBase pView
            , final MotionEvent pEvent
            , final MotionEvent pAccumulated
            , final float pOffsetX
            , final float pOffsetY) {
        super();

        this.chartView = pView;
    }

    public final RadChartViewBase chartView;

    @Override
    public final Object apply(final Object pEvent) {
        final MotionEvent event = (MotionEvent) pEvent;

        final boolean isControlledMovement = this.chartView.P;

        throw null;
    }
}
