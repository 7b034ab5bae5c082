/*
 * Shows a tabbed pager for choosing a schedule option, titled with the subtitle of the thermostat
 * in the registry. onCreateView inflates the layout, sets the action bar, builds the pager adapter
 * once and binds the sliding tabs to the pager. The tab colorizer and the page-change listener are
 * dispatcher objects built with this fragment. The option prompt is announced on create and again
 * on every resume.
 */
package app.schedule8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

import app.geofence10.BaseLocationFragment;
import app.solratec.StateCallbackDispatcher;
import devicecache.DeviceRegistry;
import app.schedule6.PageChangeListener;
import schedule4.ScheduleTabsAdapter;
import thermostat.ThermostatDevice;
import support.Preconditions;

public class ScheduleTriageFragment extends BaseLocationFragment {
    public final StateCallbackDispatcher tabColorizer = new StateCallbackDispatcher(28, this);
    public ViewPager pager;
    public LyricSlidingTabLayout tabLayout;

    /**
     * pager adapter
     */
    public ScheduleTabsAdapter pagerAdapter;

    /**
     * on create
     *
     * @param savedInstanceState bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.announce(getContext(), getString(R.string.schedule_select_an_option));
    }

    /**
     * create view
     *
     * @param inflater           layout inflater
     * @param container          container
     * @param savedInstanceState bundle
     * @return view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_schedule_triage, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        // The registry's current device is cast to ThermostatDevice, so any other device type
        // throws ClassCastException here.
        activity.updateActionBar(getString(R.string.schedule_select_an_option),
                ((ThermostatDevice) DeviceRegistry.instance.receiver).subtitle);
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (LyricSlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabColorizer(tabColorizer);
        // The adapter is kept across view recreation, so a rebuilt view reuses the same adapter
        // instance.
        if (pagerAdapter == null) {
            pagerAdapter = new ScheduleTabsAdapter(this, getChildFragmentManager());
        }
        pager.setAdapter(pagerAdapter);
        // A new page-change listener is added each time the view is created, onto the newly
        // inflated pager.
        pager.addOnPageChangeListener(new PageChangeListener(1, this));
        tabLayout.setViewPager(pager);
        return view;
    }

    /**
     * on resume
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Repeated here so the prompt is announced again when the user comes back to this screen.
        Preconditions.announce(getContext(), getString(R.string.schedule_select_an_option));
    }

}
