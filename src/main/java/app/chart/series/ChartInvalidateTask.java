/*
 * Runnable posted to a chart view to redraw it and then clear the flag that marked the redraw as
 * pending. Mode 0 invalidates and clears H; any other mode first calls c with the measured width
 * and height, then invalidates and clears F.
 */
package app.chart.series;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

public final class ChartInvalidateTask
		implements Runnable {

	public ChartInvalidateTask(final RadChartViewBase pView, final int pIndex) {
		this.mode = pIndex;
		
		this.chartView = pView;
	}
	
	public final int mode;
	public final RadChartViewBase chartView;

	@Override
	public final void run() {
		
		switch (this.mode) {
		case 0:
			chartView.invalidate();
			chartView.H = false;
			
			break;

		default:
			chartView.c(chartView.getMeasuredWidth(), chartView.getMeasuredHeight());
			
			chartView.invalidate();
			chartView.F = false;
			
			break;
		}
	}
}
