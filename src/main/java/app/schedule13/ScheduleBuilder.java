/*
 * Expands template sections into a week of per-day sections and links the template sections to
 * each other. buildSchedule picks the group type by region and fills it through
 * populateFromTemplate2 from template 0, or from templates 0 and 1 for a split week. It then
 * renumbers EMEA entries and relinks the group. The region is worked out again on every check from
 * the device registry's current receiver.
 */
package app.schedule13;

import app.card.SortableCard;
import app.schedule14.ScheduleEntryList;
import app.schedule14.ScheduleSync;
import app.slots.ScheduleSlotList;
import app.slots.NetworkScheduleHandler;
import app.thermostat.model.DayOfWeek;
import app.thermostat.model.Region;
import com.honeywell.granite.framework.utils.CircularList;
import devicecache.DeviceRegistry;
import java.util.EnumSet;
import java.util.Iterator;
import logging.Logger2;
import model.sections.Section;
import model.sections.SectionGroup;
import schedule5.ScheduleRecord;
import thermostat.ThermostatDevice;

public final class ScheduleBuilder extends ScheduleBase {
    /**
     * Template sections: index 0 feeds the weekdays or the whole week, and index 1 feeds the
     * weekend.
     */
    public CircularList templates = new CircularList();

    /**
     * EMEA only when the registry's receiver is set and locked out; a null receiver or any other
     * state yields NA.
     */
    public static Region getRegion() {
        SortableCard card = (SortableCard) DeviceRegistry.instance.receiver;
        if (card == null || !((ThermostatDevice) card).isLockedOut()) {
            return Region.NA;
        }
        return Region.EMEA;
    }

    /**
     * The group type follows the region: ScheduleSync for EMEA, NetworkScheduleHandler otherwise.
     */
    public final SectionGroup buildSchedule(boolean splitWeek) {
        SectionGroup group;
        if (getRegion() == Region.EMEA) {
            group = new ScheduleSync();
        } else {
            group = new NetworkScheduleHandler();
        }
        Logger2.trace("getTimeBasedSchedule(), ScheduleSubtype: " + getRegion());
        group.sections = new CircularList();
        // A split week makes seven sections: five copied from template 0 for the days declared
        // Monday through Friday, then Saturday and Sunday from template 1. That needs at least two
        // templates.
        if (splitWeek) {
            populateFromTemplate2(EnumSet.range(DayOfWeek.Monday, DayOfWeek.Friday), 0, group.sections);
            populateFromTemplate2(EnumSet.of(DayOfWeek.Saturday, DayOfWeek.Sunday), 1, group.sections);
        } else {
            populateFromTemplate2(EnumSet.allOf(DayOfWeek.class), 0, group.sections);
        }
        if (group instanceof ScheduleSync) {
            ((ScheduleSync) group).renumberEntries();
        }
        group.relinkSections();
        return group;
    }

    public final void populateFromTemplate2(EnumSet set, int i, CircularList circularList) {
        // Adds nothing when templates is null or empty, which leaves the group with no sections.
        if (this.templates != null && !this.templates.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                DayOfWeek dayOfWeek = (DayOfWeek) it.next();
                // Each day gets its own section holding newly built records, so days share no
                // record objects with each other or with the template.
                Section slotList = getRegion() == Region.EMEA ? new ScheduleEntryList(dayOfWeek) : new ScheduleSlotList(dayOfWeek);
                Logger2.trace("populateFromTemplate(), ScheduleSubtype: " + getRegion());
                slotList.items = new CircularList();
                Iterator descendingIterator = ((Section) this.templates.get(i)).items.iterator();
                while (descendingIterator.hasNext()) {
                    ScheduleRecord scheduleRecord = (ScheduleRecord) descendingIterator.next();
                    slotList.items.add(new ScheduleRecord(scheduleRecord.scheduleName, scheduleRecord.timeSlots, scheduleRecord.active, scheduleRecord.startTime.toTimeString()));
                }
                circularList.add(slotList);
            }
        }
    }

    /**
     * Links each template section to the first record of the section that getNextItem returns
     * after it.
     */
    public final void refresh() {
        Iterator it = this.templates.iterator();
        while (it.hasNext()) {
            Section section = (Section) it.next();
            section.linkItems((ScheduleRecord) ((Section) this.templates.getNextItem(section)).items.getFirstItem());
        }
    }
}
