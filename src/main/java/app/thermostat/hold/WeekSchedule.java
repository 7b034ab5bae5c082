/*
 * Keeps a week's schedule as day blocks in a CircularList and expands them into an
 * OnOffScheduleEditor with one entry per day. Without a weekend split, block 0 is copied to every
 * day. With a split, block 0 goes to Monday through Friday and block 1 to Saturday and Sunday.
 * Each item is rebuilt with its label converted to a time string, so the editor does not share
 * item objects with this schedule. After copying, the editor renumbers its entries and drops empty
 * days.
 */
package app.thermostat.hold;

import com.honeywell.granite.framework.utils.CircularList;
import app.thermostat.model.DayOfWeek;
import app.schedule13.ScheduleBase;
import app.schedule4.ItemList;
import app.schedule4.ListItem;
import app.schedule4.OnOffScheduleEditor;

import java.util.EnumSet;
import java.util.Iterator;

public final class WeekSchedule extends ScheduleBase {
    public CircularList dayBlocks = new CircularList();

    /**
     * When z is true, dayBlocks needs at least two blocks, because index 1 is read for the
     * weekend.
     */
    public final OnOffScheduleEditor buildSchedule(boolean z) {
        OnOffScheduleEditor onOffScheduleEditor = new OnOffScheduleEditor();
        onOffScheduleEditor.schedules = new CircularList();
        if (z) {
            copyDayBlocks(EnumSet.range(DayOfWeek.Monday, DayOfWeek.Friday), 0, onOffScheduleEditor.schedules);
            copyDayBlocks(EnumSet.of(DayOfWeek.Saturday, DayOfWeek.Sunday), 1, onOffScheduleEditor.schedules);
        } else {
            copyDayBlocks(EnumSet.allOf(DayOfWeek.class), 0, onOffScheduleEditor.schedules);
        }
        onOffScheduleEditor.renumberOnEntries();
        onOffScheduleEditor.pruneEmptyDays();
        return onOffScheduleEditor;
    }

    /**
     * Does nothing when dayBlocks is null or empty. Otherwise it adds one ItemList per day, in
     * enum order, each holding copies of block i's items.
     */
    public final void copyDayBlocks(EnumSet enumSet, int i, CircularList circularList) {
        CircularList circularList2 = this.dayBlocks;
        if (circularList2 == null || circularList2.isEmpty()) {
            return;
        }
        Iterator<DayOfWeek> it = enumSet.iterator();
        while (it.hasNext()) {
            DayOfWeek next = it.next();
            ItemList itemList = new ItemList(next);
            itemList.items = new CircularList();
            Iterator<ListItem> it2 = ((ItemList) this.dayBlocks.get(i)).items.iterator();
            while (it2.hasNext()) {
                ListItem next2 = it2.next();
                ListItem listItem = new ListItem(next2.name, next2.kind, next2.label.toTimeString());
                itemList.items.add(listItem);
            }
            circularList.add(itemList);
        }
    }

    /**
     * For each block, it looks up the first item of the block that getNextItem returns and then
     * links the current block's origins.
     */
    public final void finishDays() {
        Iterator<ItemList> it = this.dayBlocks.iterator();
        while (it.hasNext()) {
            ItemList next = it.next();
            ListItem listItem = (ListItem) ((ItemList) this.dayBlocks.getNextItem(next)).items.getFirstItem();
            next.linkOrigins();
        }
    }
}
