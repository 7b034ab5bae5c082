/*
 * An ordered ring of ListItem entries for one DayOfWeek, held in a CircularList. tryAddItem caps
 * the ring at six entries. equals needs the same day plus matching entries in order, and compareTo
 * sorts lists by day. removeDuplicates and linkOrigins both rely on getNextItem; removeDuplicates'
 * index arithmetic treats it as wrapping from the last entry back to the first.
 */
package app.schedule4;

import app.thermostat.model.DayOfWeek;
import app.util.sort.MultiComparator;

import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import schedule2.ToggleState;

public final class ItemList implements Comparable {
    public CircularList items = new CircularList();
    public final DayOfWeek type;

    /**
     * Only the kind field is compared, so entries with different names or times still count as the
     * same. A null on either side gives false.
     */
    public static boolean isSameEntry(ListItem paramEntry1, ListItem paramEntry2) {
        if (paramEntry1 != null && paramEntry2 != null) {
            return paramEntry1.kind.equals(paramEntry2.kind);
        }
        return false;
    }

    public ItemList(DayOfWeek paramDayOfWeek) {
        this.type = paramDayOfWeek;
    }

    /**
     * The return value means "full": true when six or more entries already exist and nothing was
     * inserted, false after a successful insert. For example, with six entries the call returns
     * true and the list is unchanged.
     */
    public final boolean tryAddItem(int paramInt, ListItem paramEntry) {
        boolean bool = false;
        if (this.items.size() >= 6) {
            bool = true;
        }
        if (bool) {
            return true;
        }
        this.items.add(paramInt, paramEntry);
        return false;
    }

    public final boolean sameItems(ItemList paramDailyList) {
        // Comparing the counts of non-Off entries is a quick rejection before the pairwise
        // comparison with ListItem.equals.
        if (countActive() != paramDailyList.countActive()) {
            return false;
        }
        for (int m = 0;; m++) {
            if (m >= this.items.size()) {
                return true;
            }
            if (m >= paramDailyList.items.size()) {
                return false;
            }
            if (!((ListItem) this.items.get(m)).equals(paramDailyList.items.get(m))) {
                return false;
            }
        }
    }

    /**
     * Returns the first entry whose name matches, ignoring case, or null if none matches.
     */
    public final ListItem findByName(String name) {
        Iterator localIterator = this.items.iterator();
        while (localIterator.hasNext()) {
            ListItem localObject = (ListItem) localIterator.next();
            if (localObject.name.equalsIgnoreCase(name)) {
                return localObject;
            }
        }
        return null;
    }

    public final int compareTo(Object other) {
        return this.type.compareTo(((ItemList) other).type);
    }

    /**
     * Starts from the full size and subtracts each Off entry. For example, five entries with two
     * Off give 3.
     */
    public final int countActive() {
        int i = this.items.size();
        Iterator localIterator = this.items.iterator();
        while (localIterator.hasNext()) {
            if (ToggleState.Off.equals(((ListItem) localIterator.next()).kind)) {
                i--;
            }
        }
        return i;
    }

    public boolean equals(Object paramObject) {
        boolean bool = false;
        if ((paramObject instanceof ItemList)) {
            ItemList localDailyList = (ItemList) paramObject;
            // Days are compared by reference before the entries are compared.
            if (this.type == localDailyList.type) {
                bool = sameItems(localDailyList);
            }
        }
        return bool;
    }

    /**
     * Each entry whose label equals its successor's label marks both positions. For example,
     * labels [06:00, 06:00, 08:00] mark indices 1 and 0, leaving [08:00]. The collected indices
     * are sorted with MultiComparator(6) and then removed starting from the end of the sorted
     * list.
     */
    public final void removeDuplicates() {
        ArrayList localArrayList = new ArrayList();
        for (int m = 0; ; m++) {
            if (m >= this.items.size()) {
                Collections.sort(localArrayList, new MultiComparator(6));
                int n = localArrayList.size();
                for (; ; ) {
                    n--;
                    if (n < 0) {
                        return;
                    }
                    int i1 = ((Integer) localArrayList.get(n)).intValue();
                    this.items.remove(i1);
                }
            }
            ListItem localEntry1 = (ListItem) this.items.get(m);
            ListItem localEntry2 = (ListItem) this.items.getNextItem(localEntry1);
            if ((localEntry1 != null) && (localEntry2 != null) && (localEntry1.label.equals(localEntry2.label))) {
                // The modulo wraps the last entry's successor to index 0, so a match between the
                // last and first labels marks index 0.
                Integer localNext = Integer.valueOf((m + 1) % this.items.size());
                // The contains checks ensure that each index is added, and so removed, only once.
                if (!localArrayList.contains(localNext)) {
                    localArrayList.add(localNext);
                }
                if (!localArrayList.contains(Integer.valueOf(m))) {
                    localArrayList.add(Integer.valueOf(m));
                }
            }
        }
    }

    public final void linkOrigins() {
        Iterator localIterator = this.items.iterator();
        while (localIterator.hasNext()) {
            ListItem localObject = (ListItem) localIterator.next();
            // Copies the next entry's time label into linked, so each entry records the time at
            // which the following entry starts. getNextItem must not return null for any entry.
            localObject.linked = ((ListItem) this.items.getNextItem(localObject)).label;
        }
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
