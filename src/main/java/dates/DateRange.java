package dates;

import com.honeywell.granite.framework.utils.CalendarDate;

import java.io.Serializable;

/**
 * A period from start to end, such as a vacation hold, and whether it is switched on.
 */
public final class DateRange implements Serializable {
    public CalendarDate start;
    public CalendarDate end;
    public boolean enabled;
    /** Days of a hold that counts days rather than ending at a time. */
    public int days;

    public DateRange() {
    }

    public DateRange(CalendarDate start, CalendarDate end, boolean enabled) {
        this.start = start;
        this.end = end;
        this.enabled = enabled;
    }
}
