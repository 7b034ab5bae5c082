/*
 * Reacts to page selection in one of two ViewPager hosts. The host is chosen by the int passed at
 * construction: 0 means a ScheduleTabsFragment, and any other value means a ScheduleFragment. On
 * selection, it moves the pager, reloads that page's fragment and refreshes the fragment's
 * adapter.
 */
package schedule4;

import app.geofence10.BaseLocationFragment;
import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Picks the branch in onPageSelected and therefore which cast of owner is used. It must match
     * owner's real type, or the cast throws ClassCastException.
     */
    public final int __ownerUid;
    public final BaseLocationFragment owner;

    public PageChangeListener(BaseLocationFragment owner, int switchValue) {
        __ownerUid = switchValue;
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int uid, float currentValue, int pfactor) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg) {
    }

    @Override
    public final void onPageSelected(int arg) {
        // Case 0 is passed by ScheduleTabsFragment.onCreateView.
        switch (__ownerUid) {
            case 0:
                ScheduleTabsFragment fragment = ((ScheduleTabsFragment) owner);
                fragment.viewPager.setCurrentItem(arg);
                ScheduleDayFragment currentFragment = (ScheduleDayFragment) fragment.dayFragments.get(arg);
                // ScheduleDayFragment.loadItems only builds rows while its schedule is null, so a
                // page that is already loaded keeps its current items here.
                currentFragment.loadItems();
                currentFragment.adapter.replaceItems(currentFragment.items);
                currentFragment.adapter.notifyDataSetChanged();
                break;
            default:
                ((ScheduleFragment) owner).viewPager.setCurrentItem(arg);
                ScheduleListFragment oldFragment = (ScheduleListFragment) ((ScheduleFragment) owner).tabsAdapter.fragments.get(arg);
                // ScheduleListFragment.loadItems rebuilds items from settings on every call, so a
                // reselected page always shows current data.
                oldFragment.loadItems();
                oldFragment.adapter.replaceItems(oldFragment.items);
                oldFragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
