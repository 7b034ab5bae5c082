/*
 * Schedule screen that shows two pager tabs built by ScheduleTabsAdapter and an action sheet with
 * one option to create a new time schedule. Choosing that option switches the shared DhwSettings
 * out of edit mode and hands a creation fragment to the hosting activity. Both the action bar
 * subtitle and that option read the DhwSettings held in SharedServiceHolder, so it must be set
 * before this view is created.
 */
package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

import app.schedule4.ActionSheetFragment;
import app.dhw.DhwSettings;
import app.callbacks.SharedServiceHolder;
import ui.navigation.PaneListener;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends ActionSheetFragment {
    /**
     * Built with this fragment and installed as the tab layout's custom colorizer in onCreateView.
     */
    public final ScheduleEventHandler tabColorizer;
    public ViewPager viewPager;
    public ScheduleTabsAdapter tabsAdapter;
    public LyricSlidingTabLayout tabLayout;

    public ScheduleFragment() {
        super();
        this.tabColorizer = new ScheduleEventHandler(this);
    }

    @Override
    public final List<OptionValue> getItems() {
        final ArrayList<OptionValue> list = new ArrayList<OptionValue>();
        list.add(new OptionValue(this.getString(R.string.dhw_timed_schedule_create_new_time_schedule), null));
        return list;
    }

    @Override
    public final void onItemSelected(final int n) {
        // Index 0 is the only option getItems offers; any index still closes the sheet below.
        if (n == 0) {
            DhwSettings dhwSettings = (DhwSettings) SharedServiceHolder.instance.receiver;
            dhwSettings.isEditMode = false;
            // The hosting activity must implement PaneListener, since it receives the new
            // fragment.
            PaneListener activity = (PaneListener) this.getActivity();
            CreateTimeScheduleFragment fragment = new CreateTimeScheduleFragment();
            fragment.addToBackStack = true;
            Bundle bundle = new Bundle();
            // NO_SCHEDULE_FLOW is false here, whereas the triage pages in ScheduleTabsAdapter set
            // it to true.
            bundle.putBoolean("NO_SCHEDULE_FLOW", false);
            fragment.setArguments(bundle);
            activity.onFragmentSelected(fragment);
        }
        this.hideActionSheet();
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = inflater.inflate(R.layout.fragment_view_schedule, viewGroup, false);
        final BaseActivity baseActivity = (BaseActivity) this.getActivity();
        baseActivity.updateActionBar(
                this.getString(R.string.schedule_select_an_option),
                ((DhwSettings)SharedServiceHolder.instance.receiver).name);
        this.viewPager = (ViewPager)inflate.findViewById(R.id.pager_view_schedule);
        (this.tabLayout = (LyricSlidingTabLayout)inflate.findViewById(R.id.sliding_tabs_view_schedule)).setCustomTabColorizer(this.tabColorizer);
        // The adapter is made once and kept across view recreation, so later views reuse the same
        // tab fragments.
        if (this.tabsAdapter == null) {
            this.tabsAdapter = new ScheduleTabsAdapter(this, this.getChildFragmentManager());
        }
        this.viewPager.setAdapter(this.tabsAdapter);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this, 1));
        this.tabLayout.setViewPager(this.viewPager);
        this.setHasOptionsMenu(true);
        this.setMenuVisibility(true);
        // The superclass's view setup runs from here with the freshly inflated view.
        super.onViewCreated(inflate, bundle);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forces the options menu to be rebuilt each time the screen returns to the foreground.
        this.getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
