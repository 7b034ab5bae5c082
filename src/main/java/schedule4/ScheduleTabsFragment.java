/*
 * Hosts two ScheduleDayFragment tabs, grouped days and single day, in a ViewPager with sliding
 * tabs. SchedulePagerAdapter fills dayFragments, PageChangeListener reloads a tab when it is
 * selected, and the ScheduleChangeListener fields colour the tabs and push edits into every tab.
 */
package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;

import java.util.ArrayList;

public class ScheduleTabsFragment extends BaseLocationFragment {
    /**
     * Filled by the SchedulePagerAdapter constructor and read by both listeners and the adapter.
     * Its order matches the tab order.
     */
    public final ArrayList dayFragments = new ArrayList();
    public boolean weekend;
    public SchedulePagerAdapter pagerAdapter;
    public LyricSlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * groupedListener only colours the tabs, while singleListener is the one handed to both day
     * fragments.
     */
    public final ScheduleChangeListener groupedListener = new ScheduleChangeListener(this);
    public final ScheduleChangeListener singleListener = new ScheduleChangeListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPostData(Object model) {
        ProgressDialogs.dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_schedule_triage, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to false when no arguments are set. Read before the adapter is built,
            // because the adapter passes it to each day fragment.
            weekend = args.getBoolean("IS_WEEKEND", false);
        }

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (LyricSlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabColorizer(groupedListener);

        // Created once per fragment instance, because the constructor appends to dayFragments.
        // Recreating the view reuses the adapter and so does not double the tabs.
        if (pagerAdapter == null) {
            pagerAdapter = new SchedulePagerAdapter(this, getChildFragmentManager());
        }

        viewPager.setAdapter(pagerAdapter);
        // The value 0 selects the ScheduleTabsFragment branch in PageChangeListener.
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
        // Attached after setAdapter, so the tab layout links to a pager that already has its
        // pages.
        tabLayout.setViewPager(viewPager);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity())
                .updateActionBar(getString(R.string.schedule_create_schedule), null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
