/*
 * Holds one weekday's ordered schedule records and offers the two edits ScheduleSync makes on
 * them. placeEntry moves the start of a later record to a new record's end time and returns that
 * record's index. removeEntry drops a record but keeps a floor of records counted by itemCount.
 */
package app.schedule14;

import app.thermostat.model.DayOfWeek;

import com.honeywell.granite.framework.utils.LyricTime;

import model.sections.Section;

import schedule5.ScheduleRecord;

public final class ScheduleEntryList extends Section {
    public int itemCount;

    public ScheduleEntryList(DayOfWeek dayOfWeek) {
        super(dayOfWeek);
    }

    @Override // model.sections.Section
    public final int countItems() {
        return this.items.size();
    }

    /**
     * Looks past index for the record whose start should meet entry's end. With starts 06:00,
     * 08:00, 12:00, 18:00, index 0 and end 13:00, the scan reaches 18:00 and picks 2, so 12:00
     * becomes 13:00. When no record is found, it falls back to the last record.
     */
    public final int placeEntry(int index, ScheduleRecord entry) {
        LyricTime endTime = entry.endTime;
        int p = index + 1;
        if (!isAtEnd(p)) {
            if (index > 0 && endTime.equals(this.sizeLimits)) {
                p = index + 2;
            } else if (index == 0 && endTime.equals(this.sizeLimits)) {
                p = -1;
            } else {
                p = -1;
                int i = index + 2;
                while (true) {
                    if (i >= this.items.size()) {
                        break;
                    } else if (((ScheduleRecord) this.items.get(i)).startTime.equals(endTime)) {
                        p = i;
                        break;
                    } else if (!((ScheduleRecord) this.items.get(i)).startTime.isBefore(endTime)) {
                        p = i - 1;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        if (p == -1) {
            p = this.items.size() - 1;
        }
        if (p != -1 && p < this.items.size()) {
            ((ScheduleRecord) this.items.get(p)).startTime = entry.endTime;
        }
        return p;
    }

    public final boolean isAtEnd(int index) {
        return ((ScheduleRecord) this.items.getLastItem()).equals(this.items.get(index));
    }

    public final void removeEntry(int index) {
        // Removes nothing once itemCount is down to two, so a day keeps at least two records.
        if (this.itemCount > 2) {
            this.items.remove(index);
            this.itemCount--;
        }
    }

    protected ScheduleEntryList() {
        super(null);
    }
}
