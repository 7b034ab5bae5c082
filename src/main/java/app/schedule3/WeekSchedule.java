/*
 * Holds a week schedule. days lists the seven ScheduleDay values from Monday through Sunday, and
 * entries starts as an empty raw ArrayList.
 */
package app.schedule3;

import com.honeywell.granite.restclient.titan.device.response.stat.status.ScheduleDay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WeekSchedule {
    public final ArrayList entries = new ArrayList();
    public final List days;

    public WeekSchedule() {
        ScheduleDay weekday = ScheduleDay.MONDAY;
        ScheduleDay weekday2 = ScheduleDay.TUESDAY;
        ScheduleDay weekday3 = ScheduleDay.WEDNESDAY;
        ScheduleDay weekday4 = ScheduleDay.THURSDAY;
        ScheduleDay weekday5 = ScheduleDay.FRIDAY;
        ScheduleDay weekday6 = ScheduleDay.SATURDAY;
        ScheduleDay weekday7 = ScheduleDay.SUNDAY;
        // Arrays.asList returns a fixed-size list, so add or remove on days throws
        // UnsupportedOperationException, while set still works.
        this.days = Arrays.asList(new ScheduleDay[]{weekday, weekday2, weekday3, weekday4, weekday5, weekday6, weekday7});
    }
}
