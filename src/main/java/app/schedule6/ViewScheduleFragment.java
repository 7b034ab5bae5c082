/*
 * Shows the thermostat's schedule in tabbed pages and offers an action sheet to turn scheduling
 * off, create a time schedule or switch to a geofence schedule. onCreateView wires the pager, tabs
 * and overlay buttons, reads the IS_GEOFENCE argument, registers for PostScheduleStateSuccess and
 * starts the ThermostatScheduleEvent from the current device. onDestroyView submits that event and
 * unregisters. getItems builds the sheet's options and onActionSelected maps their indices back to
 * actions, so the two must keep the same order.
 */
package app.schedule6;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricSlidingTabLayout;

import app.dispatch2.BaseReceiverHolder;
import app.solratec.StateCallbackDispatcher;
import schedule4.ScheduleTabsAdapter;
import app.schedule8.ScheduleBaseFragment;
import app.geofence9.GeofenceTriageFragment;
import app.schedule11.CreateTimeScheduleFragment;
import thermostat.ThermostatDevice;
import app.thermostat.events.ThermostatActionValue;
import app.thermostat.events.ThermostatScheduleEvent;
import devicecache.DeviceRegistry;
import ui.navigation.PaneListener;
import events.EventBus;
import colors.ColorResolver;
import compat.ColorResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to present the various initial options a user can choose from.
 */
public class ViewScheduleFragment extends ScheduleBaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public ViewPager viewPager;

    public LyricSlidingTabLayout tabLayout;

    /**
     * True when the fragment was opened with IS_GEOFENCE; it then shows the overlay, hides the
     * options menu and blocks editing.
     */
    public boolean isGeofence;

    public View geofenceOverlay;
    public LyricButton goToGeofenceButton;
    public LyricButton enableScheduleButton;

    public ScheduleTabsAdapter scheduleAdapter;

    public ViewScheduleFragment() {
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    /**
     * Built once with the fragment and handed to the tab layout in onCreateView.
     */
    public final StateCallbackDispatcher tabColorizer = new StateCallbackDispatcher(24, this);

    /**
     * Argument 0 serves the go-to-geofencing button and 1 serves the enable-schedule button.
     */
    public final ActionClickListener goToGeofenceClickListener = new ActionClickListener(this, 0);
    public final ActionClickListener enableScheduleClickListener = new ActionClickListener(this, 1);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Editing is blocked while the schedule is paused or geofence mode is on.
        if (paused || isGeofence) {
            disableEditAction();
        } else {
            enableEditAction();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_view_schedule, container, false);

        BaseActivity baseActivity = (BaseActivity) getActivity();
        String title = getString(R.string.schedule_select_an_option);
        BaseReceiverHolder deviceHolder = DeviceRegistry.instance;
        // The registry's receiver must be a ThermostatDevice; its name is passed to the action bar
        // along with the title.
        baseActivity.updateActionBar(title, ((ThermostatDevice) deviceHolder.receiver).name);

        viewPager = (ViewPager) view.findViewById(R.id.pager_view_schedule);
        tabLayout = (LyricSlidingTabLayout) view.findViewById(R.id.sliding_tabs_view_schedule);

        geofenceOverlay = view.findViewById(R.id.geofence_overlay);
        goToGeofenceButton = (LyricButton) view.findViewById(R.id.btn_go_to_geofencing);
        enableScheduleButton = (LyricButton) view.findViewById(R.id.btn_enable_schedule);

        goToGeofenceButton.setOnClickListener(goToGeofenceClickListener);
        enableScheduleButton.setOnClickListener(enableScheduleClickListener);

        tabLayout.setCustomTabColorizer(tabColorizer);

        // With no arguments, isGeofence keeps its earlier value, which is false on a new instance.
        if (getArguments() != null) {
            isGeofence = getArguments().getBoolean("IS_GEOFENCE");
        }

        // The adapter is created only once per fragment instance, so a recreated view reuses it.
        if (scheduleAdapter == null) {
            scheduleAdapter = new ScheduleTabsAdapter(this, getChildFragmentManager());
        }

        viewPager.setAdapter(scheduleAdapter);

        viewPager.addOnPageChangeListener(new PageChangeListener(0, this));

        tabLayout.setViewPager(viewPager);

        if (isGeofence) {
            geofenceOverlay.setVisibility(View.VISIBLE);
            disableEditAction();
        }

        setHasOptionsMenu(!isGeofence);
        setMenuVisibility(!isGeofence);

        super.onViewCreated(view, savedInstanceState);

        // Pairs with the unregister in onDestroyView, so each created view adds one subscription
        // and removes it on teardown.
        EventBus.INSTANCE.register(PostScheduleStateSuccess.class, this);

        // Tags are set up before populateFromThermostat fills the event from the current device.
        ThermostatScheduleEvent.getInstance().initTags();
        ThermostatScheduleEvent.getInstance().populateFromThermostat((ThermostatDevice) deviceHolder.receiver);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ThermostatScheduleEvent.getInstance().submitWithDuration();

        EventBus.INSTANCE.unregister(PostScheduleStateSuccess.class, this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Invalidating the menu makes onCreateOptionsMenu run again, so a pause that happened
        // meanwhile updates the edit action.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onActionSelected(int position) {
        // Positions match getItems: 0 turns the schedule off, 1 opens a new time schedule and 2
        // opens geofence triage. Each records its end state before acting, and every case closes
        // the sheet.
        switch (position) {

            case 0:
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.PAUSE_SCHEDULE);
                pauseSchedule();
                hideActionSheet();
                break;
            case 1:
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.CREATE_TIME_BASED_SCHEDULE);
                ((PaneListener) getActivity()).onFragmentSelected(CreateTimeScheduleFragment.newInstance(true, false, false));
                hideActionSheet();
                break;
            case 2:
                ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.CREATE_GEO_FENCE_SCHEDULE);
                ((PaneListener) getActivity()).onFragmentSelected(GeofenceTriageFragment.newInstance(false));
                hideActionSheet();
                break;
            default:
                hideActionSheet();
                break;
        }
    }

    @Override
    public final List getItems() {
        List items = new ArrayList();
        Context context = getContext();
        Object lock = ColorResources.lock;
        int destructiveColor = ColorResolver.getColor(context, R.color.destructive_text_color_normal);

        // Items go in at explicit indices, so index 2 exists only when the geofence option is
        // offered; on a MANHATTAN device the sheet has two items.
        items.add(0, new OptionValue(getString(R.string.schedule_off_schedule), destructiveColor));
        items.add(1, new OptionValue(getString(R.string.timed_schedule_create_new_time_schedule), null));

        // Geofence schedules are not offered for MANHATTAN devices
        DeviceType2 deviceType = ((ThermostatDevice) DeviceRegistry.instance.receiver).deviceType;
        // A null device type counts as not MANHATTAN, so the geofence option is shown.
        if (!(deviceType != null && deviceType == DeviceType2.MANHATTAN)) {
            items.add(2, new OptionValue(getString(R.string.timed_schedule_switch_to_geofence_schedule), null));
        }
        return items;
    }

}
