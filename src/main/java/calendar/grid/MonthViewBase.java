package calendar.grid;

import android.content.Context;
import android.view.View;

/**
 * Base of the month grid views: the layout numbers (columns, row height, header size, where the
 * month's first day falls) that MonthTouchHelper reads to place each day's cell.
 */
public abstract class MonthViewBase extends View
{
    public static final int DAYS_PER_WEEK = 7;

    /** Days in the shown month; day ids run from 1 to dayCount. */
    public int dayCount;
    /** Width of the grid in pixels, kept from the last layout. */
    public int width;
    /** Cells per row: one per weekday. */
    public int columns = DAYS_PER_WEEK;
    /** Height of one week row in pixels. */
    public int rowHeight;
    /** Column of the month's first day, counted from the first weekday. */
    public int firstDayOffset;
    /** Height of the month title and weekday labels above the rows, in pixels. */
    protected int monthHeaderSize;

    public MonthViewBase(Context context)
    {
        super(context);
        final float density = context.getResources().getDisplayMetrics().density;
        rowHeight = Math.round(40 * density);
        monthHeaderSize = Math.round(50 * density);
    }

    public int getMonthHeaderSize()
    {
        return monthHeaderSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }
}
