/*
 * Holds one day's schedule records and merges incoming records by scheduleName. A merge either
 * updates the matching record in place or adds a copy. removeOverlaps then marks every other
 * record with the same start time as active and drops Custom1 or Custom2 once either is marked.
 */
package app.slots;

import app.thermostat.model.DayOfWeek;

import model.sections.Section;

import schedule5.ScheduleRecord;

import java.util.Iterator;

public final class ScheduleSlotList extends Section {
    @Override
    public final int countItems() {
        // Counts the records whose active flag is false. For example, 5 items with 2 active give 5
        // - 2 = 3.
        int count = items.size();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (((ScheduleRecord) it.next()).active) {
                count--;
            }
        }
        return count;
    }

    protected ScheduleSlotList() {
        super(null);
    }

    public ScheduleSlotList(DayOfWeek dayOfWeek) {
        super(dayOfWeek);
    }

    public final void addOrUpdate(ScheduleRecord scheduleRecord) {
        ScheduleRecord existing = findItemByName(scheduleRecord.scheduleName);
        if (existing != null) {
            // The fields are copied onto the stored record, and its time slots are copied over, so
            // the stored record keeps its identity and its name.
            existing.active = scheduleRecord.active;
            existing.startTime = scheduleRecord.startTime;
            existing.displayName = scheduleRecord.displayName;
            existing.timeSlots.copyFrom(scheduleRecord.timeSlots);
            removeOverlaps(existing);
            return;
        }
        // The copy means the caller's object is never stored. Overlaps are resolved before the
        // copy joins the list, so the copy cannot remove itself.
        ScheduleRecord copy = new ScheduleRecord(scheduleRecord);
        removeOverlaps(copy);
        // The size is read before the add, so the new record becomes the fifth or sixth. It takes
        // the name Custom1 if that is free, otherwise Custom2 if that is free.
        if (items.size() == 4 || items.size() == 5) {
            String name = "";
            if (findItemByName("Custom1") == null) {
                name = "Custom1";
            } else if (findItemByName("Custom2") == null) {
                name = "Custom2";
            }
            copy.scheduleName = name;
        }
        items.add(copy);
    }

    public final void removeOverlaps(ScheduleRecord scheduleRecord) {
        for (ScheduleRecord other : (Iterable<ScheduleRecord>) items) {
            // Example: adding a record that starts at 08:00 marks an existing 08:00 record active.
            // If that record is Custom1 or Custom2, it is then removed below.
            if (!scheduleRecord.equals(other) && scheduleRecord.startTime.equals(other.startTime)) {
                other.active = true;
            }
        }
        // Removals happen only after the loop, so the collection is not changed while it is being
        // iterated.
        ScheduleRecord custom1 = findItemByName("Custom1");
        if (custom1 != null && custom1.active) {
            items.remove(custom1);
        }
        ScheduleRecord custom2 = findItemByName("Custom2");
        if (custom2 != null && custom2.active) {
            items.remove(custom2);
        }
    }
}
