/*
 * Shows and saves a location-based thermostat schedule: an embedded map fragment for the fence, a
 * list of away, home and sleep setting rows, and a done button for a new schedule. The arguments
 * read in onCreate set the new-schedule and setup-flow flags, and onCreateView, onResume and
 * onPostData branch on them. saveSchedule either enables the geofence first and waits for fence
 * values, or builds a request from the three mode records via buildGeofenceProperty, sends it and
 * fills analytics tags. Results arrive through event-bus registrations in onPostData, which ends
 * in the saved overlay animation or an error toast; onDestroyView removes those registrations.
 */
package app.schedule6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.airfilter.ModeCallback;
import app.card.SortableCard;
import device.api.ServiceSelector;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import devicecache.DeviceRegistry;
import app.diy.flow2.ClickDispatcher;
import app.editor.ActionDispatcher;
import app.geofence.FenceValuesListener;
import app.geofence.GeofenceViewFragment;
import hold.mode.ComfortModeHandler;
import app.lyric.LyricHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.solratec.StateCallbackDispatcher;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.schedule11.CreateTimeScheduleFragment;
import schedule5.ScheduleRecord;
import app.schedule8.ScheduleBaseFragment;
import scheduling.model.TemperatureSetPoints;
import thermostat.ThermostatDevice;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.ui.adapter.MultiTypeAdapter;
import ui.navigation.PaneListener;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.deviceGeofence.request.DevGeofenceScheduleRequest;
import com.honeywell.granite.restclient.deviceGeofence.request.GeofencePropertyInfo;
import com.honeywell.granite.restclient.deviceGeofence.request.Pattern;
import com.honeywell.granite.restclient.deviceGeofence.request.Range;
import com.honeywell.granite.restclient.deviceGeofence.request.Recurrence;
import com.honeywell.granite.restclient.deviceGeofence.request.SetpointValue;

import colors.ColorResolver;
import compat.ColorResources;
import events.EventBus;
import app.features.FeatureFlags;
import logging.Logger2;
import session.AppSession;
import toast.ToastHolder;
import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class GeofenceScheduleFragment2 extends ScheduleBaseFragment
    implements FenceValuesListener
{
    public static final int DEFAULT_MODE;
    public final ModeCallback saveCallback;
    public final StateCallbackDispatcher itemClickListener;
    public final ActionDispatcher startTimeClickListener;
    public final ClickDispatcher endTimeClickListener;
    /**
     * Returned by isAddToBackStack; nothing in this class assigns it, so it stays false unless it
     * is set from outside.
     */
    public boolean addToBackStack;
    public MultiTypeAdapter scheduleAdapter;
    /**
     * Holds the home, away and sleep mode records. It feeds both the list rows and the save
     * request, and is taken from the schedule's active trigger when editing.
     */
    public ComfortModeHandler geofenceSchedules;
    public ArrayList listItems;
    /**
     * isNew and fromDiy are both read from the fragment arguments in onCreate and stay false when
     * no arguments are given.
     */
    public boolean isNew;
    public boolean fromDiy;
    public LinearLayout buttonContainer;
    /**
     * Passed to saveSchedule again when fence values arrive after the geofence has been enabled.
     */
    public ArrayList pendingFenceValues;
    public LinearLayout reviewOverlay;
    public LyricTextView overlayTitle;
    /**
     * Replaced with a fresh request on each save that takes the second branch of saveSchedule.
     */
    public DevGeofenceScheduleRequest scheduleRequest;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Each listener is created once and bound to this fragment, so the list adapter and the done
     * button share these instances for the fragment's lifetime.
     */
    public GeofenceScheduleFragment2() {
        saveCallback = new ModeCallback(this, 1);
        itemClickListener = new StateCallbackDispatcher(22, this);
        startTimeClickListener = new ActionDispatcher(16, this);
        endTimeClickListener = new ClickDispatcher(4, this);
    }

    @Override
    public final List getItems() {
        List items = new ArrayList();
        int index = 0;
        Context context = getContext();
        Object lock = ColorResources.lock;
        int color = ColorResolver.getColor(context, R.color.destructive_text_color_normal);
        OptionValue pauseOption = new OptionValue(getString(R.string.schedule_off_schedule), color);
        items.add(index, pauseOption);
        OptionValue switchOption = new OptionValue(getString(R.string.geofence_schedule_switch_to_time_schedule), null);
        items.add(1, switchOption);
        return items;
    }

    @Override
    public final void onActionSelected(int position) {
        if (position == 0) {
            pauseSchedule();
        } else if (position == 1) {
            CreateTimeScheduleFragment timeFragment =
                    CreateTimeScheduleFragment.newInstance(true, false, false);
            ((PaneListener) getActivity()).onFragmentSelected(timeFragment);
        }
        // Runs for every position, so the sheet closes after either action.
        hideActionSheet();
    }

    /**
     * The first branch defers the save: it registers for fence values, shows a loading dialog and
     * enables the geofence, and onPostData later calls this method again with pendingFenceValues.
     * The second branch does the save and needs geofenceSchedules and its three records to be
     * non-null.
     */
    public final void saveSchedule(ArrayList summaryValuesList2) {
        // Without an active geofence the fence is enabled first and the schedule is saved once the values arrive
        if (schedule.deviceType == DeviceType2.HoneyBadger
                && !LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
            // Registration happens before the geofence is enabled, so the handler is already
            // listening when the fence-values event is posted.
            EventBus.EventBus.register(LyricFenceValues.class, this);
            ProgressDialogs.show(getContext(), getString(R.string.loading), true);
            LyricHelper.enableGeofence(true);
        } else {
            // The success event is what lets onPostData show the saved overlay.
            EventBus.EventBus.register(ScheduleSuccess.class, this);
            ProgressDialogs.show(getContext(), getString(R.string.progress_update_schedule), true);
            ComfortModeHandler modes = geofenceSchedules;
            scheduleRequest = new DevGeofenceScheduleRequest();
            scheduleRequest.setEntityFamilyComfort();
            ArrayList propertyInfoList = new ArrayList();
            // A mode is added only when buildGeofenceProperty returns a value, which happens only
            // for an inactive record. The method runs twice per mode, so the object added is a
            // second, freshly built one.
            if (buildGeofenceProperty(modes.homeMode) != null) {
                propertyInfoList.add(buildGeofenceProperty(modes.homeMode));
            }
            if (buildGeofenceProperty(modes.awayMode) != null) {
                propertyInfoList.add(buildGeofenceProperty(modes.awayMode));
            }
            if (buildGeofenceProperty(modes.sleepMode) != null) {
                propertyInfoList.add(buildGeofenceProperty(modes.sleepMode));
            }
            scheduleRequest.setGeofencePropertyInfo(propertyInfoList);
            Log.d("GeofenceSchedule:", "GeofenceRequestStringnull");
            // Converts the list to a String array of the same size, so an empty list gives an
            // empty array.
            String[] summaryValues = (String[]) summaryValuesList2.toArray(new String[summaryValuesList2.size()]);
            // The service is chosen by the schedule's device type and receives the summary strings
            // together with the mode records.
            ServiceSelector.instance.getServiceFor(schedule.deviceType)
                    .fetchDevices(summaryValues, geofenceSchedules);
            // The analytics event is filled and submitted right after the service call, before any
            // result, since the outcome only arrives later through the event bus.
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.END_STATE,
                    String.valueOf(CreateScheduleValue.LOCATION_SCHEDULE));
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.THERMOSTAT_TYPE,
                    FeatureFlags.getThermostatType(schedule.deviceType));
            CreateScheduleEvent.getInstance()
                    .tags.put(CreateScheduleKey.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(schedule.deviceType));
            // Reads the sleep record's active flag, so sleepMode must be non-null here.
            CreateScheduleEvent.getInstance()
                    .setSleepPeriodSchedule(geofenceSchedules.sleepMode.active);
            CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.SCHEDULE_TYPE,
                    String.valueOf(CreateScheduleValue.LOCATION_BASED));
            CreateScheduleEvent.getInstance().setTempScale(schedule.temperatureUnit);
            CreateScheduleEvent.getInstance().submitWithDuration();
        }
    }

    /**
     * Turns one mode record into a request entry. It returns null for an active record; otherwise
     * it returns a property named after the record, with heat and cool setpoints plus a weekly
     * time range for the sleep record. timeSlots must hold TemperatureSetPoints or the casts fail.
     */
    public final GeofencePropertyInfo buildGeofenceProperty(ScheduleRecord schedulerRecord) {
        if (!schedulerRecord.active) {
            ArrayList setpointValuesList1 = new ArrayList();

            SetpointValue heatPoint = new SetpointValue();
            heatPoint.setId("HeatSP");
            // The type is the enum constant name of the setpoint's unit and the default is the
            // record's own heat value. The min and max come from the schedule-wide heat limits,
            // and the cool entry below follows the same pattern.
            heatPoint.setType(((TemperatureSetPoints) schedulerRecord.timeSlots).heatSetPoint.unit.name());
            heatPoint.setDefaultValue(String.valueOf(((TemperatureSetPoints) schedulerRecord.timeSlots).heatSetPoint.degrees));
            heatPoint.setMinValue(String.valueOf(schedule.heatHighSetpoint.degrees));
            heatPoint.setMaxValue(String.valueOf(schedule.heatBaseSetpoint.degrees));
            ArrayList itemList = new ArrayList();
            heatPoint.setItemList(itemList);

            setpointValuesList1.add(heatPoint);

            SetpointValue coolPoint = new SetpointValue();
            coolPoint.setId("CoolSP");
            coolPoint.setType(((TemperatureSetPoints) schedulerRecord.timeSlots).coolSetPoint.unit.name());
            coolPoint.setDefaultValue(String.valueOf(((TemperatureSetPoints) schedulerRecord.timeSlots).coolSetPoint.degrees));
            coolPoint.setMinValue(String.valueOf(schedule.coolHighSetpoint.degrees));
            coolPoint.setMaxValue(String.valueOf(schedule.coolBaseSetpoint.degrees));
            ArrayList itemList2 = new ArrayList();
            coolPoint.setItemList(itemList2);

            setpointValuesList1.add(coolPoint);

            // The match ignores case, so "Sleep" and "SLEEP" both get the time range.
            if (schedulerRecord.scheduleName.equalsIgnoreCase("Sleep")) {
                SetpointValue schedulePoint3 = new SetpointValue();
                schedulePoint3.setId("Schedule");
                schedulePoint3.setType("Schedule");
                // Adds one weekly recurrence whose range is the record's start and end times as
                // strings, so a sleep record needs non-null startTime and endTime.
                Pattern pattern = new Pattern("weekly", 1);
                Range range = new Range("time", schedulerRecord.startTime.toString(), schedulerRecord.endTime.toString());
                ArrayList recurrenceList1 = new ArrayList();
                Recurrence recurrence1 = new Recurrence(pattern, range);
                recurrenceList1.add(recurrence1);
                schedulePoint3.setRecurrence(recurrenceList1);

                setpointValuesList1.add(schedulePoint3);
            }
            return new GeofencePropertyInfo(schedulerRecord.scheduleName, setpointValuesList1);
        } else {
            return null;
        }
    }

    /**
     * Fades the overlay from invisible to fully opaque over 1000 ms on a decelerating curve. The
     * listener receives the intent, which is null on the plain edit path and carries the
     * setup-flow flag otherwise.
     */
    public final void showSavedAnimation(Intent intent) {
        StringBuilder sb = new StringBuilder();
        // The title puts the schedule name on the first line and the fixed text on the second,
        // e.g. "Home\nUsing Geofencing".
        sb.append(schedule.name);
        sb.append("\n");
        sb.append("Using Geofencing");
        overlayTitle.setText(sb.toString());
        reviewOverlay.setVisibility(View.VISIBLE);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.setAnimationListener(new CameraAnimationListener(this, intent));
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(alphaAnim);
        // Attached with setAnimation rather than started directly, so it plays when the now
        // visible overlay is next drawn.
        reviewOverlay.setAnimation(animSet);
    }

    @Override
    public final boolean isAddToBackStack() {
        return addToBackStack;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags keep their default false, which gives the edit layout.
        if (getArguments() != null) {
            isNew = getArguments().getBoolean("IS_NEW");
            fromDiy = getArguments().getBoolean("FROM_DIY");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout and child map fragment are set up on every view creation. The done button
        // appears only for a new schedule and forwards its clicks to endTimeClickListener.
        View view = inflater.inflate(R.layout.fragment_geofence_schedule, container, false);
        RecyclerView scheduleListView = (RecyclerView) view.findViewById(R.id.schedule_list);
        buttonContainer =
                (LinearLayout) view.findViewById(R.id.horizontal_button_container);
        reviewOverlay = (LinearLayout) view.findViewById(R.id.review_overlay);
        overlayTitle = (LyricTextView) view.findViewById(R.id.overlay_title);
        view.findViewById(R.id.geofence_view_container).setVisibility(View.VISIBLE);
        if (!isNew) {
            buttonContainer.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            LyricButton doneButton = (LyricButton) buttonContainer.findViewById(R.id.horizontal_button_next);
            doneButton.setText(R.string.done);
            view.findViewById(R.id.horizontal_button_next)
                    .setOnClickListener(endTimeClickListener);
        }
        // The map fragment gets the session's current fence values and this fragment as its
        // listener. It replaces whatever the container holds, so recreating the view does not
        // stack maps.
        GeofenceViewFragment mapFragment = GeofenceViewFragment.newInstance(
                AppSession.current.fenceValues, this, true);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.geofence_view_container, mapFragment, "MAP_FRAGMENT");
        transaction.commit();

        // When editing, the mode records come from the schedule's active trigger, which must be a
        // ComfortModeHandler. For a new schedule, geofenceSchedules must already be set before
        // this point.
        if (!isNew) {
            geofenceSchedules = (ComfortModeHandler) schedule.activeTrigger;
        }
        // The rows are a header followed by away, home and sleep in that order, each carrying its
        // mode record. Without records no rows are built here, and the adapter gets whatever
        // listItems currently holds.
        if (geofenceSchedules != null) {
            listItems = new ArrayList();
            listItems.add(new ScheduleItem(ListRowType.HEADER,
                    getString(R.string.geofence_use_settings_text), null, null));
            listItems.add(new ScheduleItem(ListRowType.ITEM,
                    getString(R.string.geofence_use_away_settings),
                    getString(R.string.schedule_create_geofencing_title), geofenceSchedules.awayMode));
            listItems.add(new ScheduleItem(ListRowType.ITEM,
                    getString(R.string.geofence_use_home_settings),
                    getString(R.string.schedule_create_geofencing_title), geofenceSchedules.homeMode));
            listItems.add(new ScheduleItem(ListRowType.ITEM,
                    getString(R.string.geofence_use_sleep_settings),
                    getString(R.string.schedule_create_geofencing_title), geofenceSchedules.sleepMode));
        }
        getActivity();
        // Orientation 1 is vertical, and the layout is not reversed.
        LinearLayoutManager scheduleLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        scheduleListView.setHasFixedSize(true);
        scheduleListView.setLayoutManager(scheduleLayoutManager);
        scheduleListView.setItemAnimator(new DefaultItemAnimator());
        MultiTypeAdapter adapter = new MultiTypeAdapter(schedule.deviceType, listItems, itemClickListener,
                true);
        scheduleAdapter = adapter;
        scheduleListView.setAdapter(adapter);
        // These two registrations last as long as the view and are removed in onDestroyView.
        EventBus.EventBus.register(LyricError.class, this);
        EventBus.EventBus.register(PostScheduleStateSuccess.class, this);
        Logger2.log("OnCreateView");
        return view;
    }

    @Override
    public final void onDestroyView() {
        // The fence-values registration is always removed, but the success registration only when
        // the schedule is new.
        EventBus.EventBus.unregister(PostScheduleStateSuccess.class, this);
        EventBus.EventBus.unregister(LyricError.class, this);
        EventBus.EventBus.unregister(LyricFenceValues.class, this);
        if (isNew) {
            EventBus.EventBus.unregister(ScheduleSuccess.class, this);
        }
        Logger2.log("OnDestroyView");
        super.onDestroyView();
    }

    @Override
    public final void onPostData(Object obj) {
        String str8 = "[GEOFENCE-EVENTLOG]";
        Logger2.debug(
                str8,
                "Callback -> onPostData");
        ProgressDialogs.dismiss();
        String str6 = "CynoTraStatusCompleted";
        if (fromDiy) {
            Intent intent = new Intent();
            boolean b = false;
            // The flag is true for every setup stat type except HoneyBadger and Jasper.
            if (SetupState.INSTANCE.statType != StatType.HoneyBadger && SetupState.INSTANCE.statType != StatType.Jasper) {
                b = true;
            }
            intent.putExtra(str6, b);
            boolean b2 = obj instanceof ScheduleSuccess;
            String str7 = "Callback -> ScheduleSuccess";
            if (b2) {
                Logger2.debug(
                        str8,
                        str7);
                showSavedAnimation(intent);
            } else if (obj instanceof LyricError) {
                Logger2.debug(
                        str8,
                        "Callback -> Error");
                ThermostatSetupTracker.getInstance();
                String s2 = UiScreenOption.UNABLE_TO_SAVE_SCHEDULE.toString();
                ThermostatSetupTracker.appendError(s2);
                String str2 = UiScreenOption.UNABLE_TO_SAVE_SCHEDULE.toString();
                // Before the location setup is logged, the setup tracker's retry count and its
                // center-click and radius-adjustment counts are reset to zero.
                SetupState.INSTANCE.retryCount = 0;
                ThermostatSetupTracker.getInstance().logCenterGeofenceClicks(0);
                ThermostatSetupTracker.getInstance().logGeofenceRadiusAdjustments(0);
                ThermostatSetupTracker.getInstance()
                        .logLocationSetup(str2, UiScreenOption.NA.toString());
                ToastHolder holder = ToastUtils.mainHandler;
                ToastUtils.showLongToast(getString(R.string.geofence_not_updated));
                // The error path still plays the overlay with the same intent, after the toast.
                showSavedAnimation(intent);
            }
        } else if (obj instanceof LyricFenceValues) {
            Logger2.debug(
                    str8,
                    "Callback -> LyricFenceValues");
            // Unregistered first, so later fence-values events no longer reach this handler unless
            // saveSchedule registers again.
            EventBus.EventBus.unregister(LyricFenceValues.class, this);
            saveSchedule(pendingFenceValues);
        } else if (obj instanceof ScheduleSuccess) {
            Logger2.debug(str8, "Callback -> ScheduleSuccess");
            // Both result registrations are removed, so the overlay runs once for this save.
            EventBus.EventBus.unregister(LyricFenceValues.class, this);
            EventBus.EventBus.unregister(ScheduleSuccess.class, this);
            ScheduleEvent.getInstance();
            ScheduleResponse.EDITED.toString();
            showSavedAnimation(null);
        } else if (obj instanceof LyricError) {
            Logger2.debug(str8, "Callback -> Error");
            // Only the success registration is dropped; the error registration stays until
            // onDestroyView.
            EventBus.EventBus.unregister(ScheduleSuccess.class, this);
            ToastUtils.showLongToast(getString(R.string.geofence_not_updated));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isNew) {
            Preconditions.trackScreen(getContext(), getString(R.string.review_schedule));
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.summary),
                    getString(R.string.schedule_create_new_geofence_schedule_header));
            setHasOptionsMenu(false);
            setMenuVisibility(false);
            return;
        }
        Preconditions.trackScreen(getContext(), getString(R.string.schedule));
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule),
                ((ThermostatDevice) ((SortableCard) DeviceRegistry.instance.receiver)).name);
    }
}
