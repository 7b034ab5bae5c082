/*
 * Applies one edited schedule record to the entry lists of the listed weekdays that have a
 * section. An active record is removed by name from each day. Otherwise the record updates the one
 * with the same name or the same start time. If there is no such record and the day has fewer than
 * six records, it is inserted in start order, and placeEntry plus the removals that follow trim
 * the records it now covers. Both paths end by renumbering names in every section and calling
 * relinkSections.
 */
package app.schedule14;

import com.honeywell.granite.framework.utils.LyricTime;

import devices2.Copyable;

import java.util.Iterator;
import java.util.List;

import app.thermostat.model.DayOfWeek;

import app.thermostat.model.Region;

import model.sections.Section;

import model.sections.SectionGroup;

import schedule5.ScheduleRecord;

public final class ScheduleSync extends SectionGroup {
    @Override // model.sections.SectionGroup
    public final void bindItems(ScheduleRecord entry, List daysOfWeek) {
        Iterator it = daysOfWeek.iterator();
        while (it.hasNext()) {
            ScheduleEntryList list = (ScheduleEntryList) findSection((DayOfWeek) it.next());
            if (list != null) {
                // Resets itemCount to the current size so the floor in removeEntry counts from
                // this list.
                list.itemCount = list.items.size();
                ScheduleRecord e = list.findItemByName(entry.scheduleName);
                if (e != null) {
                    list.removeEntry(list.items.indexOf(e));
                }
            }
        }
        renumberEntries();
        relinkSections();
    }

    @Override // model.sections.SectionGroup
    public final Region getSorter() {
        return Region.EMEA;
    }

    @Override // model.sections.SectionGroup
    public final void refreshItems(ScheduleRecord entry, List daysOfWeek) {
        // An active record is handled as a removal.
        if (entry.active) {
            bindItems(entry, daysOfWeek);
            return;
        }
        Iterator it = daysOfWeek.iterator();
        loop0: while (true) {
            if (it.hasNext()) {
                ScheduleEntryList list = (ScheduleEntryList) findSection((DayOfWeek) it.next());
                if (list != null) {
                    list.itemCount = list.items.size();
                    ScheduleRecord e = list.findItemByName(entry.scheduleName);
                    int idx = -1;
                    // With no name match, a record starting at exactly the same time is treated as
                    // the one to update.
                    if (e == null) {
                        LyricTime time = entry.startTime;
                        int i = 0;
                        while (true) {
                            if (i < list.items.size()) {
                                if (!((ScheduleRecord) list.items.get(i)).startTime.equals(time)) {
                                    i++;
                                } else {
                                    idx = i;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        idx = list.items.indexOf(e);
                    }
                    if (e == null && idx == -1) {
                        // A day holds at most six periods
                        if (list.items.size() >= 6) {
                            // Moves on to the next day and leaves this one as it was.
                            continue;
                        } else {
                            LyricTime startTime = entry.startTime;
                            // Finds the first record that does not start before the new start,
                            // keeping the list in start order. For example, starts 06:00 and 12:00
                            // with a new 09:00 give index 1.
                            for (idx = 0; idx < list.items.size() && ((ScheduleRecord) list.items.get(idx)).startTime.isBefore(startTime); idx++) {
                            }
                            Copyable slots = entry.timeSlots;
                            if (!(list.items.size() >= 6)) {
                                // The new record gets an empty name, which makes renumberEntries
                                // rename every record in that day from 1 upward.
                                ScheduleRecord scheduleEntry = new ScheduleRecord("", slots, false, startTime.toTimeString());
                                list.items.add(idx, scheduleEntry);
                                list.linkItems((ScheduleRecord) list.items.getPreviousItem(scheduleEntry));
                            }
                            if (!list.isAtEnd(idx)) {
                                // Records strictly between the new one and the one whose start was
                                // moved to the new end are now covered. They are removed from the
                                // highest index down so the lower indexes stay valid.
                                int p = list.placeEntry(idx, entry);
                                if (idx < p) {
                                    for (int j = p - 1; j > idx; j--) {
                                        list.removeEntry(j);
                                    }
                                }
                            }
                        }
                    } else {
                        ScheduleRecord r = (ScheduleRecord) list.items.get(idx);
                        r.timeSlots = entry.timeSlots;
                        r.startTime = entry.startTime;
                        if (!list.isAtEnd(idx)) {
                            int p2 = list.placeEntry(idx, entry);
                            if (idx < p2) {
                                for (int j2 = p2 - 1; j2 > idx; j2--) {
                                    list.removeEntry(j2);
                                }
                            }
                        }
                        LyricTime startTime2 = ((ScheduleRecord) list.items.get(idx)).startTime;
                        // Also drops earlier records that no longer start before this one. With
                        // starts 06:00, 08:00, 09:00 and the third moved to 07:00, 08:00 is
                        // removed and the walk stops at 06:00.
                        int j3 = idx - 1;
                        while (j3 >= 0 && !((ScheduleRecord) list.items.get(j3)).startTime.isBefore(startTime2)) {
                            list.removeEntry(j3);
                            j3--;
                        }
                    }
                }
            } else {
                renumberEntries();
                relinkSections();
                return;
            }
        }
    }

    /**
     * Works per section. If any record has a null or empty name, all records are renamed "1", "2"
     * and so on in list order. Otherwise each two-character name keeps only its second character,
     * so "05" becomes "5", and other names are left alone.
     */
    public final void renumberEntries() {
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            ScheduleEntryList list = (ScheduleEntryList) ((Section) it.next());
            boolean initialize = false;
            int i = 0;
            while (true) {
                if (i < list.items.size()) {
                    String name = ((ScheduleRecord) list.items.get(i)).scheduleName;
                    if (name == null || name.isEmpty()) {
                        initialize = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (initialize) {
                for (int i2 = 0; i2 < list.items.size(); i2++) {
                    ScheduleRecord entry = (ScheduleRecord) list.items.get(i2);
                    entry.scheduleName = String.valueOf(i2 + 1);
                }
            } else {
                for (int i3 = 0; i3 < list.items.size(); i3++) {
                    String key = ((ScheduleRecord) list.items.get(i3)).scheduleName;
                    ScheduleRecord entry2 = (ScheduleRecord) list.items.get(i3);
                    if (key.length() == 2) {
                        key = key.substring(1);
                    }
                    entry2.scheduleName = key;
                }
            }
        }
    }
}
