/*
 * Shows a time-based schedule as a RecyclerView of header, item and add rows, and saves it for the
 * current device and optionally for other devices it can be copied to. onCreateView reads the
 * flags from the arguments, takes the current thermostat from DeviceRegistry, gets the schedule
 * from newInstance or from the registry's builder, and flattens it through refreshItems into the
 * list the MultiTypeAdapter shows. refreshItems chooses between buildItems, which emits one header
 * per section, and buildGroupedItems, which emits one header per group formed by
 * StateCallbackDispatcher. showCopyScheduleDialog either saves straight away or offers copy
 * targets, and saveSchedule shows a progress dialog, sends the request and records analytics.
 * Errors come back as LyricError through the EventBus subscription held from onCreateView to
 * onDestroyView.
 */
package app.schedule11;

import app.schedule.ScheduleItem;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.herofeature.presentation.TimeScheduleActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.analytics3.KnownDevicesHolder;

import java.util.ArrayList;
import java.util.HashMap;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.CreateScheduleEvent;

import app.geofence10.BaseLocationFragment;

import app.analytics5.ScheduleTypeEvent;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.schedule.ListRowType;
import schedule5.ScheduleRecord;
import app.schedule13.ScheduleBuilder;
import app.schedule14.ScheduleSync;
import model.sections.Section;
import model.sections.SectionGroup;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import thermostat.ThermostatDevice;
import app.device.DeviceState;
import app.schedule8.ScheduleController;
import app.geofence9.ScreenEventHandler;
import app.editor.ActionDispatcher;
import app.dispatch2.ClickDispatcher;
import app.airfilter.ModeCallback;
import app.thermostat.model.DayOfWeek;
import app.solratec.StateCallbackDispatcher;
import app.lyric.util.AppHelper;
import devicecache.DeviceRegistry;
import device.api.ServiceSelector;
import app.features.FeatureFlags;
import logging.Logger2;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import events.EventBus;
import support.Preconditions;

public class TimeBasedScheduleFragment extends BaseLocationFragment {

    /**
     * instance and variable declaration.
     *
     */
    public ArrayList<ScheduleItem> items = new ArrayList<>();
    /**
     * Either passed to newInstance or built in onCreateView; refreshItems dereferences it, so it
     * must be non-null before that call.
     */
    public SectionGroup schedule;
    public MultiTypeAdapter scheduleAdapter;
    /**
     * The registry's current thermostat, set in onCreateView; saveSchedule, showCopyScheduleDialog
     * and onResume read it, so they depend on the view having been created.
     */
    public ThermostatDevice deviceState;
    public boolean isWeekend = false;
    /**
     * The first two are copied from the arguments; hasInitialSchedule is a plain field set only by
     * newInstance when a schedule is passed.
     */
    public boolean isGroupedSchedule, isDevicePairingEnabled, hasInitialSchedule;
    /**
     * Filled from the ModeCallback given to newInstance, which compiles only because ModeCallback
     * is assignable to ScheduleController.
     */
    public ScheduleController listener;

    private static final String IS_WEEKEND = "IS_WEEKEND";
    private static final String IS_GROUPED_SCHEDULE = "IS_GROUPED_SCHEDULE";
    private static final String IS_DEVICE_PAIRING_ENABLED = "IS_DEVICE_PAIRING_ENABLED";

    public static TimeBasedScheduleFragment newInstance(boolean isWeekend, boolean isGroupedSchedule, boolean isDevicePairingEnabled, ModeCallback listener, SectionGroup schedule) {
        /*
         * facilitate storage of a Fragments state across transactions by using
         * other functions of Android such as Fragment arguments(Bundle).
         */
        TimeBasedScheduleFragment fragment = new TimeBasedScheduleFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_WEEKEND, isWeekend);
        args.putBoolean(IS_GROUPED_SCHEDULE, isGroupedSchedule);
        args.putBoolean(IS_DEVICE_PAIRING_ENABLED, isDevicePairingEnabled);
        fragment.setArguments(args);
        // Set directly rather than through the arguments, so it is null in a fragment the system
        // recreates.
        fragment.listener = listener;
        /*
         * if sectionGroup is not null assign schedule to the same. Else it is
         * built from the current device in onCreateView.
         */
        if (schedule != null) {
            fragment.hasInitialSchedule = true;
            fragment.schedule = schedule;
        }
        return fragment;
    }

    /**
     * invokes the service to save schedule.
     * @param ids - ids of the devices to save the schedule for
     */
    public final void saveSchedule(final String[] ids) {
        // The progress dialog goes up before the request; onPostData dismisses it when any event
        // arrives.
        String strMessage = getString(R.string.progress_update_schedule);
        ProgressDialogs.show(getContext(), strMessage, true);
        // One request carries all ids and the current schedule, sent through the service chosen
        // for this device type; ids holds only the current device id when there are no copy
        // targets.
        ServiceSelector.instance.getServiceFor(deviceState.deviceType).sendMultipleIds(deviceState, ids, schedule);

        /*
         * Report the schedule creation to analytics
         */
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.END_STATE, String.valueOf(CreateScheduleValue.TIME_SCHEDULE));
        // All tags are put on the shared CreateScheduleEvent before submitWithDuration sends it,
        // so any new tag must be added above that call.
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(deviceState.deviceType));
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(deviceState.deviceType));
        // Records which weekly routine was chosen, from the same isWeekend flag that shaped the
        // sections.
        if (isWeekend) {
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.WEEKLY_ROUTINE_SELECTION, String.valueOf(CreateScheduleValue.WEEKDAY_WEEKEND));
        } else {
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.WEEKLY_ROUTINE_SELECTION, String.valueOf(CreateScheduleValue.EVERYDAY_SCHEDULE));
        }
        CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.SCHEDULE_TYPE, String.valueOf(CreateScheduleValue.TIME_BASED));
        CreateScheduleEvent.getInstance().setTempScale(deviceState.temperatureUnit);
        CreateScheduleEvent.getInstance().submitWithDuration();
        ScheduleTypeEvent scheduleTypeEvent = ScheduleTypeEvent.INSTANCE;
        // Device info is added before tracking so it is part of the userProperties sent.
        scheduleTypeEvent.putDeviceInfo(deviceState.getDeviceName(), deviceState.card.getValue());
        scheduleTypeEvent.trackEventWithProperties(scheduleTypeEvent.userProperties);
        // With pairing the activity closes at once with result code 2021, without waiting for the
        // request's outcome; without pairing this method leaves the screen open.
        if (isDevicePairingEnabled) {
            getActivity().setResult(2021);
            finishActivity();
        }
    }

    /**
     *build schedule items for the UI
     * @param sections - section
     */
    public final ArrayList<ScheduleItem> buildItems(ArrayList<Section> sections) {
        // The label's device type comes from the registry's current device, not from the
        // deviceState field.
        ThermostatDevice deviceData = (ThermostatDevice) DeviceRegistry.instance.receiver;
        ArrayList<ScheduleItem> items = new ArrayList<>();
        ScheduleItem item;
        for (Section section : sections) {
            // Numbering restarts at 1 in each section and feeds the labels only when schedule is a
            // ScheduleSync.
            int menuDescription = 1;
            item = new ScheduleItem(ListRowType.HEADER, section.kind.toString(), null, null);
            items.add(item);
            for (ScheduleRecord record : (Iterable<ScheduleRecord>) section.items)
            {
                final String scheduleName;
                boolean isDeactivateAdded = false;
                // For a ScheduleSync, a record equal to the section's last record is flagged with
                // isDeactivateAdded; since equals is used, an earlier record equal to the last one
                // is flagged too.
                if (schedule instanceof ScheduleSync && ((ScheduleRecord) section.items.getLastItem()).equals(record)) {
                    isDeactivateAdded = true;
                }
                // Used name as String to print on UI
                if (schedule instanceof ScheduleSync) {
                    // Example: a ScheduleSync section with three records gets labels built from
                    // "1", "2" and "3"; other schedules use each record's scheduleName.
                    scheduleName = String.valueOf(menuDescription++);
                } else {
                    scheduleName = record.scheduleName;
                }
                item = new ScheduleItem(ListRowType.ITEM, AppHelper.getScheduleLabel(getContext(), scheduleName,
                        record.displayName, "", deviceData.deviceType.getDeviceTypeValue()), section.kind.toString(),
                        record, isDeactivateAdded);
                item.items.add(section.kind);
                items.add(item);
            }
            //This handler will add schedule item row in dynamic row.
            if (AppHelper.invokeRegisteredHandler(deviceData.deviceType, schedule, section, isDevicePairingEnabled)) {
                // An add row follows the section's records only when the registered handler
                // accepts this device type, schedule, section and pairing flag.
                item = AppHelper.createAddItemRequest(deviceData, section.kind.toString());
                item.items.add(section.kind);
                items.add(item);
            }
        }
        return items;
    }

    /**
     *build schedule items for the UI
     * @param sortedMap - section
     */
    public final ArrayList<ScheduleItem> buildGroupedItems(StateCallbackDispatcher sortedMap) {

        ArrayList<ScheduleItem> items = new ArrayList<>();
        ScheduleItem item;

        // Each DeviceState in the dispatcher's target is one group of sections, and its label
        // becomes the header.
        for (DeviceState deviceState : (Iterable<DeviceState>) sortedMap.target) {

            int menuDescription = 1;
            item = new ScheduleItem(ListRowType.HEADER, deviceState.label, null, null);
            items.add(item);

            // This one list of days is assigned to every row of the group, including the add row,
            // so a change made through one row shows in all of them.
            ArrayList<DayOfWeek> scheduleDayofWeek = new ArrayList<>();
            for (Section section : (Iterable<Section>) deviceState.store) {
                scheduleDayofWeek.add(section.kind);
            }

            // Only the group's first section supplies rows; the other sections add only their
            // days, and get(0) throws on a group with no sections.
            for (ScheduleRecord record : (Iterable<ScheduleRecord>) ((Section) deviceState.store.get(0)).items) {
                boolean isDeactivateAdded = false;
                final String scheduleName;

                if (schedule instanceof ScheduleSync && ((ScheduleRecord) ((Section) deviceState.store.get(0)).items.getLastItem()).equals(record)) {
                    isDeactivateAdded = true;
                }

                // Used name as String to print on UI
                if (schedule instanceof ScheduleSync) {
                    scheduleName = String.valueOf(menuDescription++);
                } else {
                    scheduleName = record.scheduleName;
                }

                // this.deviceState is the fragment's thermostat field, while the loop variable
                // deviceState shadows it inside the loop.
                item = new ScheduleItem(ListRowType.ITEM, AppHelper.getScheduleLabel(getContext(), scheduleName,
                        record.displayName, "", this.deviceState.deviceType.getDeviceTypeValue()), deviceState.label,
                        record, isDeactivateAdded);
                item.items = scheduleDayofWeek;
                items.add(item);
            }

            // The add-row check is made against the group's first section only.
            if (AppHelper.invokeRegisteredHandler(this.deviceState.deviceType, schedule, (Section) deviceState.store.get(0), isDevicePairingEnabled)) {
                item = AppHelper.createAddItemRequest(this.deviceState, deviceState.label);
                item.items = scheduleDayofWeek;
                items.add(item);
            }
        }

        return items;
    }

    public final void refreshItems() {

        // Both flags pick the builder; schedule must be non-null on every path.
        if (isGroupedSchedule && isWeekend) {
            // Sections 0–4 and 5–6 are grouped separately, so a weekday never shares a group with
            // a weekend day. This needs at least 7 sections in that order.
            StateCallbackDispatcher weekday = new StateCallbackDispatcher();
            weekday.sortAndGroupSchedules(schedule.sections.subList(0, 5));
            items = buildGroupedItems(weekday);
            StateCallbackDispatcher weekend = new StateCallbackDispatcher();
            weekend.sortAndGroupSchedules(schedule.sections.subList(5, 7));
            // Weekend groups are appended after the weekday groups, so all weekday rows come first
            // in the list.
            items.addAll(buildGroupedItems(weekend));
        } else if (isGroupedSchedule) {
            StateCallbackDispatcher sortedMap = new StateCallbackDispatcher();
            // Without the weekend split, all sections are grouped together, so any days with
            // matching schedules can share a group.
            sortedMap.sortAndGroupSchedules(schedule.sections);
            items = buildGroupedItems(sortedMap);
        } else {
            // Ungrouped: one header per section, in section order.
            items = buildItems(schedule.sections);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_time_based_schedule, container, false);

        // Absent arguments leave all three flags at their defaults.
        if (getArguments() != null) {
            isWeekend = getArguments().getBoolean(IS_WEEKEND, false);
            isGroupedSchedule = getArguments().getBoolean(IS_GROUPED_SCHEDULE, false);
            isDevicePairingEnabled = getArguments().getBoolean(IS_DEVICE_PAIRING_ENABLED, false);
        }

        // Fetch the current device from the registry
        DeviceRegistry registry = DeviceRegistry.instance;
        // The cast throws if the registry's receiver is not a ThermostatDevice.
        deviceState = (ThermostatDevice) registry.receiver;

        final RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.timesSchedule);
        mRecyclerView.setHasFixedSize(true);

        // A passed-in schedule wins; if the view is created again after the schedule was built
        // here, neither branch runs and the earlier items are reused.
        if (hasInitialSchedule) {
            // A schedule was passed in: build the rows from it
            refreshItems();
        } else if (schedule == null) {
            // If schedule is not set, build it from the current device
            ScheduleBuilder builder = registry.store2.getTimedHoldInfo();
            // With no builder in the registry, schedule stays null and items keeps its previous
            // contents, which starts out empty.
            if (builder != null) {
                schedule = builder.buildSchedule(isWeekend);
                refreshItems();
            }
        }

        // Orientation 1 is vertical, and false keeps the layout unreversed.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the current items list object, so refreshItems must run before this
        // line for the rows to appear.
        scheduleAdapter = new MultiTypeAdapter((deviceState.deviceType), items, itemListener, false);
        mRecyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.notifyDataSetChanged();

        ((LyricButton) view.findViewById(R.id.btn_done)).setVisibility(View.VISIBLE);
        ((LyricButton) view.findViewById(R.id.btn_done)).setOnClickListener(doneClickListener);

        // Subscribe for errors from the service request.
        EventBus.instance.subscribe(LyricError.class, this);
        return view;
    }

    /**
     * event listener for schedule item clicks
     */
    public final ScreenEventHandler itemListener = new ScreenEventHandler(1, this);

    /*
     * Shows the dialog to copy the schedule to other devices, or saves it
     * right away when there are none.
     */
    public static void showCopyScheduleDialog(TimeBasedScheduleFragment fragment) {

        // The map's keys become the dialog choices; an empty map means there is nothing to copy
        // to, so only this device is saved.
        HashMap<String, String> dailyScheduleDeviceMap = KnownDevicesHolder.getCopyableDevices(fragment.deviceState);

        if (dailyScheduleDeviceMap.isEmpty()) {
            fragment.saveSchedule(new String[]{fragment.deviceState.deviceId});
        } else {
            DialogParams dialogParams = new DialogParams();
            // Not cancelable, so the dialog closes only through its Copy or Skip buttons, handled
            // by copyDialogListener.
            dialogParams.cancelable = false;
            if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
                dialogParams.title = fragment.getString(R.string.bb_create_schedule_copy_schedule_dialog_title);
            } else {
                dialogParams.title = fragment.getString(R.string.create_schedule_copy_schedule_dialog_title);
            }
            // The keys are copied into a list and copied again for the choices, so the dialog does
            // not hold the map's key set.
            ArrayList<String> deviceNameList = new ArrayList<>(dailyScheduleDeviceMap.keySet());
            dialogParams.choices = new ArrayList<>(deviceNameList);
            dialogParams.buttons = new DialogButton(fragment.getString(R.string.create_schedule_copy),
                    fragment.getString(R.string.create_schedule_skip), null);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
            // The listener is set before show so that button presses have a handler from the
            // start.
            dialogFragment.dialogListener = fragment.copyDialogListener;
            dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "SHOW_COPY_SCHEDULE", true);
        }
    }

    /*
     * Event listener for the copy schedule dialog buttons.
     */
    public final ActionDispatcher copyDialogListener = new ActionDispatcher(24, this);

    /*
     * Event listener for the done button.
     */
    public final ClickDispatcher doneClickListener = new ClickDispatcher(23, this);

    @Override
    public final void onDestroyView() {
        // Pairs with the subscribe in onCreateView so no LyricError reaches onPostData after the
        // view is gone.
        EventBus.instance.unsubscribe(LyricError.class, this);
        super.onDestroyView();
    }

    @Override
    public final void onPostData(Object object) {
        // Dismissed for every posted object, before the type is checked.
        ProgressDialogs.dismiss();
        // Only a LyricError closes the screen; a TimeScheduleActivity host also gets RESULT_OK,
        // two log lines and a toast, while other hosts are just finished.
        if (object instanceof LyricError) {
            if (getActivity() instanceof TimeScheduleActivity) {
                ((TimeScheduleActivity) getActivity()).setupResult = Activity.RESULT_OK;
                Logger2.logError(getString(R.string.create_schedule_failed));
                LyricError error = (LyricError) object;
                Logger2.logError(error.mMessage + "error code : " + error.mCode);
                ToastUtils.showShortToast(getString(R.string.create_schedule_failed));
            }
            finishActivity();
        }
    }

    @Override
    public final void onResume() {
        // deviceState is set in onCreateView, which runs before onResume, so the device name can
        // be appended to the screen name.
        super.onResume();
        //Set the analytics screen name.
        Preconditions.setScreenName(getContext(), getString(R.string.schedule_create_schedule) + deviceState.name);
    }
}
