package app.schedule3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WeekSchedule {
    public final ArrayList entries = new ArrayList();
    public final List days;

    public WeekSchedule() {
        Weekday weekday = Weekday.MONDAY;
        Weekday weekday2 = Weekday.TUESDAY;
        Weekday weekday3 = Weekday.WEDNESDAY;
        Weekday weekday4 = Weekday.THURSDAY;
        Weekday weekday5 = Weekday.FRIDAY;
        Weekday weekday6 = Weekday.SATURDAY;
        Weekday weekday7 = Weekday.SUNDAY;
        // Fixed order Monday through Sunday, so index 0 is Monday. Arrays.asList gives a
        // fixed-size list, so add or remove throws.
        this.days = Arrays.asList(new Weekday[]{weekday, weekday2, weekday3, weekday4, weekday5, weekday6, weekday7});
    }
}
