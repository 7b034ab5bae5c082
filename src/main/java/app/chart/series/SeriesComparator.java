/*
 * Comparator for chart series whose rule is chosen by the mode given at construction.
 */
package app.chart.series;

import java.util.Comparator;

public final class SeriesComparator
		implements Comparator {
	
	public final int mode;

	public SeriesComparator(final int pInstance) {
		super();
		
		this.mode = pInstance;
	}

	/**
	 * Mode 0 compares -1 with -1 and so returns 0 for any two non-null series. Other modes order
	 * by index ascending, so index 2 against 5 gives -1. ChartSeriesBase fixes index at -1,
	 * however, so these modes also return 0.
	 */
	public final int compareSeries(final ChartSeriesBase lhs, final ChartSeriesBase rhs) {
		switch (this.mode) {
		case 0:
			lhs.getClass();
			rhs.getClass();
			return (Integer.valueOf(-1)).compareTo(Integer.valueOf(-1));

		default:
			final int leftIndex = lhs.index == -1 ? -1 : lhs.index;

			return (leftIndex > (rhs.index == -1 ? -1 : rhs.index) ? 1
					: leftIndex == (rhs.index == -1 ? -1 : rhs.index) ? 0 : -1);
		}
	}

	@Override
	public final int compare(final Object lhs, final Object rhs) {
		return compareSeries((ChartSeriesBase) lhs, (ChartSeriesBase) rhs);
	}
}
