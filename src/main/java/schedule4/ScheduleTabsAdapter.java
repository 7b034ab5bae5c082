/*
 * Pager adapter that builds two tab fragments up front and serves them by position, with the pages
 * and tab titles chosen by whichever constructor made it. Each constructor records its host type
 * in kind: 0 for ScheduleFragment, 1 for ViewScheduleFragment, 2 for ScheduleTriageFragment and 3
 * for ScheduleOptionsFragment. getPageTitle casts host according to kind to load title strings, so
 * kind and host must always agree, which the constructors ensure.
 */
package schedule4;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.honeywell.android.lyric.R;

import app.geofence10.BaseLocationFragment;
import app.schedule8.ScheduleTriageFragment;
import app.geofence9.GeofenceTriageFragment;
import app.schedule6.ViewScheduleFragment;
import app.schedule11.CreateTimeScheduleFragment;
import app.schedule11.TimeScheduleFragment;
import app.schedule11.TimeBasedScheduleFragment;
import app.schedule11.ScheduleOptionsFragment;

import java.util.ArrayList;

public final class ScheduleTabsAdapter extends FragmentPagerAdapter {
    /**
     * Selects the branch in getPageTitle; getItem and getCount behave the same for every value.
     */
    public final int kind;
    public final BaseLocationFragment host;
    /**
     * Raw list of the page fragments; every constructor adds exactly two, so getCount is always 2.
     */
    public final ArrayList fragments;

    public ScheduleTabsAdapter(final ViewScheduleFragment host, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 1;
        this.fragments = new ArrayList();
        this.host = host;
        // A non-geofence host gets two TimeScheduleFragment pages, created with true then false;
        // the return stops the geofence pages from also being added.
        if (!host.isGeofence) {
            final ArrayList list = this.fragments;
            final TimeScheduleFragment instance = TimeScheduleFragment.newInstance(true);
            list.add(instance);
            final ArrayList list2 = this.fragments;
            final TimeScheduleFragment instance2 = TimeScheduleFragment.newInstance(false);
            list2.add(instance2);
            return;
        }
        // Geofence hosts instead get two TimeBasedScheduleFragment pages that differ only in the
        // second argument, which is true for the first tab.
        final ArrayList list3 = this.fragments;
        final TimeBasedScheduleFragment newInstance = TimeBasedScheduleFragment.newInstance(false, true, false, null, null);
        list3.add(newInstance);
        final ArrayList list4 = this.fragments;
        final TimeBasedScheduleFragment newInstance2 = TimeBasedScheduleFragment.newInstance(false, false, false, null, null);
        list4.add(newInstance2);
    }

    /**
     * Same two pages as the non-geofence view-schedule case, but titles are loaded through this
     * host.
     */
    public ScheduleTabsAdapter(final ScheduleOptionsFragment host, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 3;
        this.fragments = new ArrayList();
        this.host = host;
        final ArrayList list = this.fragments;
        final TimeScheduleFragment instance = TimeScheduleFragment.newInstance(true);
        list.add(instance);
        final ArrayList list2 = this.fragments;
        final TimeScheduleFragment instance2 = TimeScheduleFragment.newInstance(false);
        list2.add(instance2);
    }

    /**
     * Page 0 holds the list fragment made with true and is titled grouped days; page 1, made with
     * false, is titled single day.
     */
    public ScheduleTabsAdapter(final ScheduleFragment host, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 0;
        this.fragments = new ArrayList();
        this.host = host;
        this.fragments.add(ScheduleListFragment.newInstance(true));
        this.fragments.add(ScheduleListFragment.newInstance(false));
    }

    /**
     * The geofence triage page comes first with NO_SCHEDULE_FLOW set to true, then a time schedule
     * creation page.
     */
    public ScheduleTabsAdapter(ScheduleTriageFragment host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.kind = 2;
        this.fragments = new ArrayList();
        this.host = host;
        Bundle args = new Bundle();
        args.putBoolean("NO_SCHEDULE_FLOW", true);
        GeofenceTriageFragment mGeofenceTriageFragment = new GeofenceTriageFragment();
        mGeofenceTriageFragment.setArguments(args);
        this.fragments.add(mGeofenceTriageFragment);
        this.fragments.add(CreateTimeScheduleFragment.newInstance(false, true, false));
    }

    @Override
    public final Fragment getItem(final int n) {
        // Returns the stored fragment by position for every kind; a position outside 0 to 1 throws
        // IndexOutOfBoundsException from the list.
        switch (this.kind) {
            default: {
                return (Fragment) this.fragments.get(n);
            }
            case 3: {
                return (Fragment) this.fragments.get(n);
            }
            case 2: {
                return (Fragment) this.fragments.get(n);
            }
            case 1: {
                return (Fragment) this.fragments.get(n);
            }
        }
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        String string = null;
        // For kinds 0, 1 and 3 the title follows position, and any position other than 0 or 1
        // returns null.
        switch (this.kind) {
            default: {
                if (n == 0) {
                    string = ((ScheduleFragment)this.host).getString(R.string.timed_schedule_tab_grouped_days);
                }
                else if (n == 1) {
                    string = ((ScheduleFragment)this.host).getString(R.string.timed_schedule_tab_single_day);
                }
                return string;
            }
            case 3: {
                if (n == 0) {
                    string = ((ScheduleOptionsFragment)this.host).getString(R.string.timed_schedule_tab_grouped_days);
                }
                else if (n == 1) {
                    string = ((ScheduleOptionsFragment)this.host).getString(R.string.timed_schedule_tab_single_day);
                }
                return string;
            }
            case 2: {
                // Triage titles follow the fragment's class rather than its position, so
                // reordering the pages keeps their labels.
                final Fragment fragment = (Fragment)this.fragments.get(n);
                if (fragment instanceof CreateTimeScheduleFragment) {
                    string = ((ScheduleTriageFragment) this.host).getString(R.string.schedule_time);
                } else if (fragment instanceof GeofenceTriageFragment) {
                    string = ((ScheduleTriageFragment) this.host).getString(R.string.schedule_geofence);
                }
                return string;
            }
            case 1: {
                if (n == 0) {
                    string = ((ViewScheduleFragment)this.host).getString(R.string.timed_schedule_tab_grouped_days);
                }
                else if (n == 1) {
                    string = ((ViewScheduleFragment)this.host).getString(R.string.timed_schedule_tab_single_day);
                }
                return string;
            }
        }
    }

    @Override
    public final int getCount() {
        // Every branch, including an unlisted kind through default, returns the list size.
        switch (this.kind) {
            default: {
                return this.fragments.size();
            }
            case 3: {
                return this.fragments.size();
            }
            case 2: {
                return this.fragments.size();
            }
            case 1: {
                return this.fragments.size();
            }
            case 0: {
                return this.fragments.size();
            }
        }
    }
}
