package calendar.grid;

import androidx.recyclerview.widget.r1_2;

/**
 * Base for month adapters; every subclass passes null to the superclass constructor.
 */
public abstract class MonthAdapterBase extends r1_2
{
    protected MonthAdapterBase()
    {
        super(null);
    }
}
