/*
 * Supplies the two pages of a schedule ViewPager for one of two hosts: a ScheduleTabsFragment (uid
 * 0) or a CreateScheduleTriageFragment (uid 1). The constructor fills the host's own list with a
 * grouped page followed by a single-day page. getCount, getPageTitle and getItem then read that
 * list back through a cast chosen by uid.
 */
package schedule4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.honeywell.android.lyric.R;

import app.geofence10.BaseLocationFragment;
import app.schedule11.CreateScheduleTriageFragment;
import app.schedule11.TimeBasedScheduleFragment;

public final class SchedulePagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed by which constructor ran. Every switch casts host according to this value.
     */
    public final int uid;
    public final BaseLocationFragment host;

    public SchedulePagerAdapter(ScheduleTabsFragment host, FragmentManager fragmentManager) {
        super(fragmentManager);
        uid = 0;
        this.host = host;
        // Appends to the host's list, so each construction adds two more pages.
        // ScheduleTabsFragment builds the adapter only once for this reason. Both pages share
        // singleListener.
        host.dayFragments.add(ScheduleDayFragment.newInstance(host.weekend, true, host.singleListener));
        host.dayFragments.add(ScheduleDayFragment.newInstance(host.weekend, false, host.singleListener));
    }

    public SchedulePagerAdapter(CreateScheduleTriageFragment host, FragmentManager fm) {
        super(fm);
        uid = 1;
        this.host = host;

        // Same order as the other host: the grouped page (true) first, then the single-day page
        // (false).
        host.pages.add(TimeBasedScheduleFragment.newInstance(host.isWeekend, true, host.isDevicePairingEnabled,
                host.pageChangeListener, host.schedule));
        host.pages.add(TimeBasedScheduleFragment.newInstance(host.isWeekend, false, host.isDevicePairingEnabled,
                host.pageChangeListener, host.schedule));
    }

    @Override
    public final int getCount() {
        switch (uid) {
            case 0:
                return ((ScheduleTabsFragment) host).dayFragments.size();
            default:
                return ((CreateScheduleTriageFragment) host)
                        .pages.size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (uid) {
            case 0:
                // Any position other than 0 gets the single-day title, matching the order in which
                // the pages were added.
                if (position == 0) {
                    return ((ScheduleTabsFragment) host)
                            .getString(R.string.timed_schedule_tab_grouped_days);
                } else {
                    return ((ScheduleTabsFragment) host)
                            .getString(R.string.timed_schedule_tab_single_day);
                }
            default:
                if (position == 0) {
                    return ((CreateScheduleTriageFragment) host)
                            .getString(R.string.timed_schedule_tab_grouped_days);
                } else {
                    return ((CreateScheduleTriageFragment) host)
                            .getString(R.string.timed_schedule_tab_single_day);
                }
        }
    }

    @Override
    public final Fragment getItem(int arg) {
        switch (uid) {
            case 0:
                // Returns the instances already stored in the host's list, so the fragment manager
                // reuses the same objects.
                return (Fragment) ((ScheduleTabsFragment) host)
                        .dayFragments.get(arg);
            default:
                return (Fragment) ((CreateScheduleTriageFragment) host)
                        .pages.get(arg);
        }
    }
}
