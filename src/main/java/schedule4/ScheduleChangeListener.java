/*
 * Links a ScheduleTabsFragment's tabs. It colours the tabs, and it pushes an edited or deleted
 * time period into every loaded ScheduleDayFragment so that all tabs show the change. Each notify
 * method updates the fragment's schedule first, then rebuilds its items and refreshes the adapter
 * if one exists.
 */
package schedule4;

import com.honeywell.android.lyric.R;

import app.schedule4.ListItem;
import app.ui.widget.IndexMapper;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleChangeListener implements IndexMapper {
    public final ScheduleTabsFragment owner;

    public ScheduleChangeListener(ScheduleTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int mapIndex(int index) {
        // Every tab index gets the same colour.
        return R.color.dark_grey;
    }

    public final void notifyScheduleUpdated(ListItem time, List entries) {
        for (ScheduleDayFragment dayFragment : (ArrayList<ScheduleDayFragment>) owner.dayFragments) {
            // Fragments whose schedule has not been loaded yet are skipped.
            if (dayFragment.schedule != null) {
                dayFragment.schedule.updateEntries(time, entries);
                dayFragment.refreshItems();
                // The adapter stays null until the fragment's onCreateView runs. In that case only
                // the items are rebuilt.
                if (dayFragment.adapter != null) {
                    dayFragment.adapter.replaceItems(dayFragment.items);
                    dayFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public final void notifyScheduleChanged(ListItem time, List entries) {
        for (ScheduleDayFragment dayFragment : (ArrayList<ScheduleDayFragment>) owner.dayFragments) {
            if (dayFragment.schedule != null) {
                dayFragment.schedule.removeEntries(time, entries);
                // If removing the entries leaves the schedule with no periods at all (totalCount
                // 0), the fragment is closed instead of being shown empty.
                if (dayFragment.schedule.totalCount() > 0) {
                    dayFragment.refreshItems();
                    if (dayFragment.adapter != null) {
                        dayFragment.adapter.replaceItems(dayFragment.items);
                        dayFragment.adapter.notifyDataSetChanged();
                    }
                } else {
                    dayFragment.close();
                }
            }
        }
    }
}
