/*
 * Edits a week of on/off schedules held in a circular list of per-day ItemLists, each matched to a
 * DayOfWeek through its type field. updateEntries hands special items to removeEntries and
 * otherwise inserts or retimes an On/Off pair on each given day. Both paths end by renumbering On
 * entries and calling pruneEmptyDays. Entries are found by name, so renumberOnEntries must run
 * after each structural change to keep names in step with positions.
 */
package app.schedule4;

import app.thermostat.model.DayOfWeek;
import app.util.sort.MultiComparator;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import schedule2.ToggleState;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class OnOffScheduleEditor {
    public CircularList schedules;

    public OnOffScheduleEditor() {
        this.schedules = new CircularList();
    }

    /**
     * For each day, finds the first list whose type matches and the entry named like item, then
     * deletes that entry and the entry after it. Days with no list or no such entry are skipped.
     */
    public final void removeEntries(ListItem item, List days) {
        Iterator dayIter = days.iterator();
        while(dayIter.hasNext()) {
            DayOfWeek day = (DayOfWeek)dayIter.next();
            ItemList onlist = null;
            // target the list for this specific day
            Iterator listIter = this.schedules.iterator();
            while(listIter.hasNext()) {
                ItemList scheduleList = (ItemList)listIter.next();
                if (scheduleList.type == day) {
                    onlist = scheduleList;
                    break;
                }
            }
            if (onlist != null) {
                totalCount();

                ListItem preitem = onlist.findByName(item.name);
                if (preitem != null) {
                    CircularList items = onlist.items;

                    // remove the entry that follows the matching one, then the matching one
                    int next = items.indexOf(items.getNextItem(preitem));
                    onlist.items.remove(next);

                    int index = onlist.items.indexOf(preitem);
                    onlist.items.remove(index);
                }
            }
        }

        this.renumberOnEntries();
        this.pruneEmptyDays();
    }

    /**
     * Skips lists with no active entries. For each other list, it steps forward with getNextItem
     * until it reaches a list whose countActive is non-zero, then calls linkOrigins on the current
     * list.
     */
    public final void pruneEmptyDays() {
        Iterator listIter = this.schedules.iterator();

        while(true) {
            ItemList scheduleList;
            do {
                if (!listIter.hasNext()) {
                    return;
                }

                scheduleList = (ItemList)listIter.next();
            } while(scheduleList.countActive() == 0);

            // next list that has entries, wrapping around
            ItemList mycellist = (ItemList)this.schedules.getNextItem(scheduleList);

            while(mycellist.countActive() == 0) {
                mycellist = (ItemList)this.schedules.getNextItem(mycellist);
            }

            mycellist.items.getFirstItem();
            scheduleList.linkOrigins();
        }
    }

    /**
     * Names each On entry by its 1-based rank among the On entries of its day and names every
     * other entry "-". For example, On, Off, On, Off becomes "1", "-", "2", "-". findByName
     * matches on these names.
     */
    public final void renumberOnEntries() {
        Iterator listIter = this.schedules.iterator();

        while(listIter.hasNext()) {
            ItemList scheduleList = (ItemList)listIter.next();
            int count = 0;

            for(int i = 0; i < scheduleList.items.size(); ++i) {
                if (ToggleState.On.equals(((ListItem)scheduleList.items.get(i)).kind)) {
                    ((ListItem)scheduleList.items.get(i)).name = String.valueOf(++count);
                } else {
                    ((ListItem)scheduleList.items.get(i)).name = "-";
                }
            }
        }
    }

    /**
     * Sums countActive over all day lists. The addition sits in the loop's update clause and runs
     * after each list is fetched.
     */
    public final int totalCount() {
        int total = 0;

        ItemList scheduleList;
        for(Iterator listIter = this.schedules.iterator(); listIter.hasNext(); total += scheduleList.countActive()) {
            scheduleList = (ItemList)listIter.next();
        }

        return total;
    }

    /**
     * For each day, an item whose name is not found is inserted as an On/Off pair in time order.
     * An item that is found gets new On and Off times and the list is resorted. In both cases
     * entries overlapped by the pair are then removed and duplicates dropped.
     */
    public final void updateEntries(ListItem item, List days) {
        if (item.special) {
            this.removeEntries(item, days);
        } else {
            Iterator dayIter = days.iterator();

            // A plain break inside the inner loop ends work on the current day, and control comes
            // back here for the next day. Only running out of days leaves through break dayLoop.
            dayLoop:
            while(true) {
                while(true) {
                    if (!dayIter.hasNext()) {
                        break dayLoop;
                    }

                    DayOfWeek type = (DayOfWeek)dayIter.next();
                    ItemList onlist = null;
                    Iterator listIter = this.schedules.iterator();

                    while(listIter.hasNext()) {
                        ItemList scheduleList = (ItemList)listIter.next();
                        if (scheduleList.type == type) {
                            onlist = scheduleList;
                            break;
                        }
                    }

                    if (onlist != null) {
                        this.totalCount();
                        ListItem anitem = onlist.findByName(item.name);
                        if (anitem == null) {
                            // a day holds at most six entries
                            boolean listFull = onlist.items.size() >= 6;
                            if (listFull) {
                                break;
                            }

                            LyricTime begin = item.label;
                            int position = 0;

                            // position ends at the first entry whose label is not before the new
                            // start time, or at size() when every entry starts earlier.
                            for(; position < onlist.items.size() && ((ListItem)onlist.items.get(position)).label.isBefore(begin); ++position) {
                                ;
                            }

                            LyricTime fin;
                            int findex;
                            if (position < onlist.items.size()) {
                                ListItem on = new ListItem("", ToggleState.On, item.label.toTimeString());
                                // A true result from tryAddItem abandons this day and leaves in
                                // place whatever was already added.
                                boolean rejected = onlist.tryAddItem(position, on);
                                if (rejected) {
                                    break;
                                }

                                fin = item.linked;

                                for(findex = position + 1; findex < onlist.items.size() && ((ListItem)onlist.items.get(findex)).label.isBefore(fin); ++findex) {
                                    ;
                                }

                                ListItem off = new ListItem("-", ToggleState.Off, item.linked.toTimeString());
                                rejected = onlist.tryAddItem(findex, off);
                                if (rejected) {
                                    break;
                                }

                                // compindexa is position + 1 when the next entry is the same entry
                                // at or after the new On, position when the previous entry is the
                                // same entry at or before it, and -1 otherwise.
                                int compindexa = position;
                                ListItem na = (ListItem)onlist.items.get(position);
                                ListItem nb = (ListItem)onlist.items.getNextItem(na);
                                if (ItemList.isSameEntry(na, nb) && (na.label.equals(nb.label) || na.label.isBefore(nb.label))) {
                                    compindexa = position + 1;
                                } else {
                                    ListItem pa = (ListItem)onlist.items.getPreviousItem(na);
                                    if (ItemList.isSameEntry(na, pa) && (na.label.equals(pa.label) || na.label.isAfter(pa.label))) {
                                        compindexa = position;
                                    } else {
                                        compindexa = -1;
                                    }
                                }

                                // For the Off, a matching next entry at or after it keeps
                                // compindexb at findex, and a matching previous entry at or before
                                // it moves it to findex - 1.
                                int compindexb = findex;
                                na = (ListItem)onlist.items.get(findex);
                                nb = (ListItem)onlist.items.getNextItem(na);
                                if (ItemList.isSameEntry(na, nb) && (nb.label.equals(na.label) || nb.label.isAfter(na.label))) {
                                    compindexb = findex;
                                } else {
                                    ListItem pa = (ListItem)onlist.items.getPreviousItem(na);
                                    if (ItemList.isSameEntry(na, pa) && (na.label.equals(pa.label) || na.label.isAfter(pa.label))) {
                                        compindexb = findex - 1;
                                    } else {
                                        compindexb = -1;
                                    }
                                }

                                // drop the entries covered by the new On/Off pair
                                if (compindexa != -1 && compindexb != -1 && compindexa < compindexb) {
                                    // Removing from the highest index down keeps the lower indices
                                    // valid: compindexa 2 and compindexb 4 remove indices 4, 3 and
                                    // 2.
                                    for(int count = compindexb; count >= compindexa; --count) {
                                        onlist.items.remove(count);
                                    }
                                }

                                onlist.removeDuplicates();
                                break;
                            }

                            // Reached when every existing entry starts before the new one. The
                            // pair is appended at the end, and the Off's tryAddItem result is not
                            // checked.
                            ListItem on = new ListItem("", ToggleState.On, item.label.toTimeString());
                            ListItem off = new ListItem("-", ToggleState.Off, item.linked.toTimeString());
                            boolean rejected = onlist.tryAddItem(onlist.items.size(), on);
                            if (rejected) {
                                break;
                            }

                            onlist.tryAddItem(onlist.items.size(), off);
                            break;
                        }

                        // The entry found by name is taken as the On and the entry right after it
                        // as its Off, so the pair must be adjacent.
                        int foundOnaOff = onlist.items.indexOf(anitem);
                        ListItem onitem = (ListItem)onlist.items.get(foundOnaOff);
                        ListItem offitem = (ListItem)onlist.items.get(foundOnaOff + 1);
                        onitem.label = item.label;
                        offitem.label = item.linked;
                        // Changing the times can break the order, so the list is sorted again
                        // before the scans below look for adjacent entries of the same kind.
                        Collections.sort(onlist.items, new MultiComparator(7));

                        // first pair of consecutive On entries
                        int foundOn = 0;
                        // foundOn is the index i of the first On whose next entry is also On. It
                        // moves to i + 1 when the first On is at or before the second, and it is
                        // -1 when no such pair exists.
                        while(true) {
                            if (foundOn >= onlist.items.size()) {
                                foundOn = -1;
                                break;
                            }

                            onitem = (ListItem)onlist.items.get(foundOn);
                            offitem = (ListItem)onlist.items.getNextItem(onitem);
                            if (onitem != null && offitem != null) {
                                ToggleState lastkind = onitem.kind;
                                if (lastkind.equals(offitem.kind) && ToggleState.On.equals(lastkind)) {
                                    if (!onitem.label.equals(offitem.label) && !onitem.label.isBefore(offitem.label)) {
                                        break;
                                    }

                                    ++foundOn;
                                    break;
                                }
                            }

                            ++foundOn;
                        }

                        // first pair of consecutive Off entries
                        int found = 0;
                        // found works the same way for two adjacent Off entries, but it moves to i
                        // + 1 only when the first Off is strictly after the second.
                        while(true) {
                            if (found >= onlist.items.size()) {
                                found = -1;
                                break;
                            }

                            onitem = (ListItem)onlist.items.get(found);
                            offitem = (ListItem)onlist.items.getNextItem(onitem);
                            if (onitem != null && offitem != null) {
                                ToggleState lastkind = onitem.kind;
                                if (lastkind.equals(offitem.kind) && ToggleState.Off.equals(lastkind)) {
                                    if (onitem.label.isAfter(offitem.label)) {
                                        ++found;
                                    }
                                    break;
                                }
                            }

                            ++found;
                        }

                        // The span is removed only when the On pair comes before the Off pair,
                        // again from the highest index down.
                        if (foundOn != -1 && found != -1 && foundOn < found) {
                            for(int count = found; count >= foundOn; --count) {
                                onlist.items.remove(count);
                            }
                        }

                        onlist.removeDuplicates();
                        break;
                    }
                }
            }

            // Runs once after all days are done, so names match the final lists before
            // pruneEmptyDays walks them.
            this.renumberOnEntries();
            this.pruneEmptyDays();
        }
    }
}
