/*
 * Shows the schedule options screen as a tabbed ViewPager fed by ScheduleTabsAdapter, plus an
 * action sheet whose rows come from getItems and whose choice reaches onActionSelected by list
 * position. The current thermostat is always read from DeviceRegistry.instance.receiver and cast
 * to ThermostatDevice. Each choice records an end state on the ThermostatScheduleEvent singleton.
 * That singleton is reset and filled in onCreateView and submitted in onDestroyView, so one event
 * spans one view lifetime. The PostScheduleStateSuccess subscription runs from onStart to onStop.
 */
package app.schedule11;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import alerts.AlertsDataSource;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import compat.ColorResources;

import java.util.ArrayList;
import java.util.List;

import schedule4.ScheduleTabsAdapter;

import app.schedule8.ScheduleBaseFragment;

import app.thermostat.events.ThermostatScheduleEvent;
import app.thermostat.events.ThermostatActionValue;
import app.geofence9.ScreenEventHandler;
import app.geofence9.GeofenceTriageFragment;
import app.schedule6.PageChangeListener;
import ui.navigation.PaneListener;
import events.EventBus;
import logging.Logger2;
import model.sections.SectionGroup;

public class ScheduleOptionsFragment extends ScheduleBaseFragment {

    public ViewPager pagerView;
    public LyricSlidingTabLayout tabLayout;
    public ScheduleTabsAdapter pagerAdapter;

    /**
     * Created once per fragment instance and handed to the tab layout each time the view is built.
     */
    public final ScreenEventHandler tabColorizer = new ScreenEventHandler(3, this);

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }
    public ScheduleOptionsFragment() {
        // Required empty public constructor
    }

    /**
     * The index of each row is the position onActionSelected later receives, so the order here
     * must match the cases there.
     */
    @Override
    public final List getItems() {

        List actionSheetItems = new ArrayList();

        // Only the pause row gets a color, the destructive text color; the other rows pass null as
        // their second argument.
        actionSheetItems.add(0, new OptionValue(getString(R.string.schedule_off_schedule),
                ColorResources.getColor(getActivity(), R.color.destructive_text_color_normal)));

        actionSheetItems.add(1, new OptionValue(getString(R.string.timed_schedule_create_new_time_schedule), (Object) null));

        // A receiver that is not a ThermostatDevice makes this cast throw ClassCastException.
        DeviceType2 deviceType = ((ThermostatDevice) DeviceRegistry.instance.receiver).deviceType;
        // Only MANHATTAN devices leave out the geofence row and get two rows; any other type, or a
        // null type, gets three.
        Boolean isManhattan = deviceType != null && deviceType == DeviceType2.MANHATTAN;

        if (!isManhattan) {
            actionSheetItems.add(2, new OptionValue(getString(R.string.timed_schedule_switch_to_geofence_schedule), (Object) null));
        }
        return actionSheetItems;
    }

    @Override
    public final void onActionSelected(int position) {

        switch (position) {
            case 0:
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.PAUSE_SCHEDULE);
                pauseSchedule();
                break;
            case 1:
                // The hosting activity must implement PaneListener; the last argument tells the
                // create screen whether the current schedule is a linked stat.
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.CREATE_TIME_BASED_SCHEDULE);
                ((PaneListener) getActivity()).onFragmentSelected(CreateTimeScheduleFragment.newInstance(true, false,
                        AlertsDataSource.isLinkedStat(this.schedule)));
                break;

            // Reachable only when getItems added the third row, which happens only for devices
            // that are not MANHATTAN.
            case 2:
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.CREATE_GEO_FENCE_SCHEDULE);
                ((PaneListener) getActivity()).onFragmentSelected(GeofenceTriageFragment.newInstance(false));
        }
        // Runs after every case, so the sheet closes whatever was picked.
        hideActionSheet();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_schedule, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_select_an_option), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
        pagerView = view.findViewById(R.id.pager_view_schedule);
        tabLayout = view.findViewById(R.id.sliding_tabs_view_schedule);
        tabLayout.setCustomTabColorizer(tabColorizer);
        // The adapter outlives view recreation; only the first onCreateView builds it, bound to
        // the child fragment manager.
        if (pagerAdapter == null) {
            pagerAdapter = new ScheduleTabsAdapter(this, getChildFragmentManager());
        }
        pagerView.setAdapter(pagerAdapter);
        pagerView.addOnPageChangeListener(new PageChangeListener(3, this));

        // The tab layout is bound only after the pager has its adapter and page listener.
        tabLayout.setViewPager(pagerView);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        // The base onViewCreated is called from inside onCreateView, before the schedule event is
        // reset and filled.
        super.onViewCreated(view, savedInstanceState);
        // initTags must come before populateFromThermostat; onDestroyView later submits what these
        // two calls prepared.
        ThermostatScheduleEvent.getInstance().initTags();
        ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        ThermostatScheduleEvent.getInstance().populateFromThermostat(thermostatDevice);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ThermostatScheduleEvent.getInstance().submitWithDuration();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
        // On a ScheduleActivity, if the schedule's active trigger is not a SectionGroup, a warning
        // is logged and the whole activity is finished.
        if (getActivity() instanceof ScheduleActivity && !(schedule.activeTrigger instanceof SectionGroup)) {
            Logger2.warn("ViewTimeScheduleFragment", "Unable to cast GeofenceSchedule to TimeSchedule");
            getActivity().finish();
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscription limited to the
        // started period.
        EventBus.instance.register(PostScheduleStateSuccess.class, this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.instance.unregister(PostScheduleStateSuccess.class, this);
    }
}
