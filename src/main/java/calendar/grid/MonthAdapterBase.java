package calendar.grid;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for month adapters; every subclass passes null to the superclass constructor.
 */
public abstract class MonthAdapterBase extends RecyclerView.ViewHolder
{
    protected MonthAdapterBase()
    {
        super(null);
    }
}
