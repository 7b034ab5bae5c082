package calendar.grid;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one month of the calendar list.
 */
public final class MonthViewHolder extends RecyclerView.ViewHolder
{
    public final MonthViewBase monthView;

    public MonthViewHolder(MonthViewBase monthView)
    {
        super(monthView);
        this.monthView = monthView;
    }
}
