package calendar.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for month adapters; every subclass passes its item view to the superclass constructor.
 */
public abstract class MonthAdapterBase extends RecyclerView.ViewHolder
{
    protected MonthAdapterBase(View itemView)
    {
        super(itemView);
    }
}
