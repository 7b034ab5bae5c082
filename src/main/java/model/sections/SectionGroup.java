/*
 * Schedule policy built from a circular list of sections. totalCount sums each section's item
 * count, and the policy reports active only when that sum is zero. relinkSections threads end
 * times across sections: the last record of each non-empty section ends where the first record of
 * the next non-empty section starts, wrapping around the list.
 */
package model.sections;

import app.thermostat.model.DayOfWeek;
import app.thermostat.model.Region;

import com.honeywell.granite.framework.utils.CircularList;

import java.util.Iterator;
import java.util.List;

import schedule5.ScheduleRecord;
import schedule5.SchedulePolicy;

public abstract class SectionGroup extends SchedulePolicy {
    public CircularList sections = new CircularList();

    public abstract void bindItems(ScheduleRecord scheduleRecord, List list);

    public abstract Region getSorter();

    @Override
    public final boolean isActive() {
        // True when every section is empty, and also when there are no sections at all.
        return totalCount() == 0;
    }

    public abstract void refreshItems(ScheduleRecord scheduleRecord, List list);

    public final Section findSection(DayOfWeek dayOfWeek) {
        for (Section section : (Iterable<Section>) this.sections) {
            // Kinds are matched by reference; returns null when no section has the kind.
            if (section.kind == dayOfWeek) {
                return section;
            }
        }
        return null;
    }

    public final int totalCount() {
        Iterator it = this.sections.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((Section) it.next()).countItems();
        }
        return i;
    }

    public final void relinkSections() {
        for (Section section : (Iterable<Section>) this.sections) {
            // Empty sections get no linking. The inner walk always stops, at the latest when it
            // wraps back to this non-empty section. With only one non-empty section, its last
            // record therefore ends at its own first record's start. Example: Monday has items,
            // Tuesday is empty and Wednesday has items, so Monday's last record ends at
            // Wednesday's first.
            if (section.countItems() != 0) {
                // Find the next section that has items, skipping empty ones.
                Section section2 = (Section) this.sections.getNextItem(section);
                while (section2.countItems() == 0) {
                    section2 = (Section) this.sections.getNextItem(section2);
                }
                section.linkItems((ScheduleRecord) section2.items.getFirstItem());
            }
        }
    }
}
