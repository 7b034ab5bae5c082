/*
 * Series list that keeps a bound chart view's list d in step with itself. Removing or clearing
 * takes each series out of d and sets its chartView to null. Adding inserts the series into this
 * list first and then passes it to the view's g. With chartView null it acts as a plain observable
 * list.
 */
package app.chart.series;

import app.observable.ObservableArrayList;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

import java.util.Iterator;

/**
 * List of chart series; while bound to a chart view, added series are
 * passed on to that view.
 */
public class ChartSeriesList
        extends ObservableArrayList {

    public RadChartViewBase chartView;

    public ChartSeriesList(final RadChartViewBase pChartView) {
        this.chartView = pChartView;
    }

    @Override
    public final Object remove(final int index) {
        final Object item = super.remove(index);

        // The series is detached only while this list is bound; an unbound list leaves the series'
        // chartView as it was.
        if (this.chartView != null) {
            final ChartSeriesBase item1 = (ChartSeriesBase) item;
            this.chartView.d.remove(item1);
            item1.chartView = null;
        }

        return item;
    }

    @Override
    public final void clear() {
        if (this.chartView != null) {
            // G stays true while series are detached, so redrawChart and RootChartSeries.update
            // post no invalidate in between; h then runs once after the list is emptied.
            this.chartView.G = true;

            for (final Iterator localIterator = iterator(); localIterator.hasNext();) {
                final Object item = localIterator.next();
                final ChartSeriesBase item1 = (ChartSeriesBase) item;
                this.chartView.d.remove(item1);
                item1.chartView = null;
            }
        }

        super.clear();

        if (this.chartView != null) {
            this.chartView.G = false;
            this.chartView.h();
        }
    }

    @Override
    public final boolean remove(final Object element) {
        // The series is taken out of d and detached even when result is false, meaning it was not
        // in this list.
        final boolean result = super.remove(element);

        if (this.chartView != null) {
            final ChartSeriesBase element1 = (ChartSeriesBase) element;
            this.chartView.d.remove(element1);
            element1.chartView = null;
        }

        return result;
    }

    @Override
    public final void add(final int index, final Object element) {
        final ChartSeriesBase element1 = (ChartSeriesBase) element;
        super.add(index, element1);

        if (this.chartView != null) {
            // getClass serves only to fail on a null series before g receives it.
            element1.getClass();
            this.chartView.g(element1);
        }
    }

    @Override
    public final boolean add(final Object element) {
        final ChartSeriesBase item1 = (ChartSeriesBase) element;
        if (this.chartView != null) {
            // A null series fails at getClass here, before super.add inserts it.
            this.size();
            item1.getClass();
        }

        final boolean added = super.add(item1);

        if (this.chartView != null) {
            this.chartView.g(item1);
        }

        return added;
    }
}
