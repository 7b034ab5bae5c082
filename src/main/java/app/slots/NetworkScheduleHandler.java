/*
 * Section group that spreads one schedule record across several day sections. For each DayOfWeek
 * given, it merges the record into that day's ScheduleSlotList and re-sorts the list. After all
 * days are processed, it relinks the sections once. Days with no matching section are skipped.
 */
package app.slots;

import app.diy.sensor.SensorSortComparator;
import app.thermostat.model.DayOfWeek;
import app.thermostat.model.Region;

import java.util.Collections;
import java.util.List;

import model.sections.SectionGroup;

import schedule5.ScheduleRecord;

public final class NetworkScheduleHandler extends SectionGroup {
    @Override
    public final void bindItems(ScheduleRecord scheduleRecord, List list) {
        // Elements of the list are cast to DayOfWeek, so any other element type fails with
        // ClassCastException.
        for (DayOfWeek dayOfWeek : (List<DayOfWeek>) list) {
            ScheduleSlotList scheduleSlotList = (ScheduleSlotList) findSection(dayOfWeek);
            if (scheduleSlotList != null) {
                totalCount();
                scheduleSlotList.countItems();
                scheduleSlotList.addOrUpdate(scheduleRecord);
                // Sorting after each merge keeps every touched day ordered by
                // SensorSortComparator.
                Collections.sort(scheduleSlotList.items, new SensorSortComparator(null));
            }
        }
        relinkSections();
    }

    @Override
    public final Region getSorter() {
        // Always reports Region.NA, whatever the content.
        return Region.NA;
    }

    /**
     * Same as bindItems, without the countItems call.
     */
    @Override
    public final void refreshItems(ScheduleRecord scheduleRecord, List list) {
        for (DayOfWeek dayOfWeek : (List<DayOfWeek>) list) {
            ScheduleSlotList scheduleSlotList = (ScheduleSlotList) findSection(dayOfWeek);
            if (scheduleSlotList != null) {
                totalCount();
                scheduleSlotList.addOrUpdate(scheduleRecord);
                Collections.sort(scheduleSlotList.items, new SensorSortComparator(null));
            }
        }
        relinkSections();
    }
}
