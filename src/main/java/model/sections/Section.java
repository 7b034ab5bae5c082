/*
 * Keeps one day kind's schedule records in a circular list, where the record after the last is the
 * first. It compares sections by kind alone, and finds records by name without regard to case. Two
 * sections are equal when they have the same kind, the same item count and pairwise-equal records
 * in the same order. linkItems sets each record's end time from the start time of the record after
 * it, and closes the chain with a start time passed in by the caller.
 */
package model.sections;

import app.thermostat.model.DayOfWeek;

import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;

import schedule5.ScheduleRecord;

public abstract class Section implements Comparable {
    public CircularList items = new CircularList();
    public final LyricTime sizeLimits = new LyricTime(23, 50);
    public final DayOfWeek kind;

    public abstract int countItems();

    public final boolean contentEquals(Section section) {
        // The loop below indexes both lists using this list's size, so it relies on countItems
        // matching the size of items.
        if (countItems() != section.countItems()) {
            return false;
        }

        for (int i = 0; i < this.items.size(); i++) {
            // Records are compared in list order, so the same records in a different order make
            // the sections unequal.
            if (!((ScheduleRecord) this.items.get(i)).equals(section.items.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final ScheduleRecord findItemByName(String str) {
        for (ScheduleRecord scheduleRecord : (Iterable<ScheduleRecord>) this.items) {
            // The first match in list order wins; returns null for an empty list or no match.
            if (scheduleRecord.scheduleName.equalsIgnoreCase(str)) {
                return scheduleRecord;
            }
        }
        return null;
    }

    public Section(DayOfWeek dayOfWeek) {
        this.kind = dayOfWeek;
    }

    @Override
    public final int compareTo(Object obj) {
        // Ordering uses only the kind, so sorting sections arranges them by day.
        return this.kind.compareTo(((Section) obj).kind);
    }

    // Each item ends where the next one starts; the last one ends at the given record's start.
    public final void linkItems(ScheduleRecord scheduleRecord) {
        for (ScheduleRecord scheduleRecord2 : (Iterable<ScheduleRecord>) this.items) {
            // Uses equals rather than identity. Example: starts 06:00, 08:00, 18:00 with an
            // argument starting at 06:00 give ends 08:00, 18:00, 06:00.
            if (((ScheduleRecord) this.items.getLastItem()).equals(scheduleRecord2)) {
                scheduleRecord2.endTime = scheduleRecord.startTime;
            } else {
                scheduleRecord2.endTime = ((ScheduleRecord) this.items.getNextItem(scheduleRecord2)).startTime;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Section) {
            Section section = (Section) obj;
            if (this.kind != section.kind || !contentEquals(section)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
