/*
 * Handles the two clicks on the maintenance-cycle settings screen. The action code fixed at
 * construction picks the path: 0 saves the chosen schedule, and any other value opens a time
 * picker seeded with the fragment's current time. The save path reads the frequency spinner, the
 * day spinner and the fragment's timeOfDay, and builds a CaspianDeviceMaintenance from them. It
 * writes the same values into the status view model's MaintenanceCycle, records an analytics
 * event, then sends the request through HomeApiFacade. Its result arrives as LiveData observed on
 * the fragment's view lifecycle.
 */
package app.caspian.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;


import com.honeywell.android.lyric.R;
import com.solnetro.granite.restclient.titan.cmdcontrol.request.MaintenanceCycleRequestModel;

import analytics3.HomeCardType;
import analytics3.MaintenanceCycleAttribute;
import analytics3.MaintenanceCycleUpdateEvent;

import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.caspian.LogicRequestCallback;
import app.caspian.WaterLeakViewModel;
import app.caspian.hero.CallbackObserver;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.devicestate.DayOfWeek;
import app.devicestate.DayOfWeekLookup;
import app.devicestate.ScheduleFrequency;
import app.devicestate.ScheduleFrequencyLookup;
import logging.Logger2;
import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceMaintenance;
import app.ui.progress.ProgressDialogs;
import timepicker.TimePickerDialogFragment;
import app.waterleak.WaterLeakStatusViewModel;

import caspian.models.MaintenanceCycle;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public final class MaintenanceCycleClickListener implements View.OnClickListener {
    /**
     * 0 selects the save path, and every other value selects the time-picker path; one listener
     * instance always takes the same path.
     */
    public final int action;
    public final MaintenanceCycleFragment fragment;

    public MaintenanceCycleClickListener(MaintenanceCycleFragment maintenanceCycleFragment, int action) {
        this.action = action;
        this.fragment = maintenanceCycleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MaintenanceCycleFragment fragment = this.fragment;
                Logger2.info("MaintenanceCycleFragment", "update Maintenance Cycle Settings");
                ScheduleFrequency fromDisplayName = ScheduleFrequencyLookup.fromDisplayName(fragment.requireContext(), String.valueOf(fragment.frequencySpinner != null ? fragment.frequencySpinner.getSelectedItem() : null));
                // The initialized flag is a one-shot guard. The first save with NEVER only shows
                // the warning and sets the flag, so a second tap with NEVER goes on to the
                // request. Any other frequency skips the warning and leaves the flag unchanged.
                if (!fragment.initialized && fromDisplayName == ScheduleFrequency.NEVER) {
                    Logger2.debug("MaintenanceCycleFragment", "Maintenance Cycle warning dialog");
                    fragment.initialized = true;
                    String string = fragment.getString(R.string.maintenance_cycle_error_title);
                    String message = fragment.getString(R.string.maintenance_cycle_error_desc);
                    fragment.showMaintenancePopUp(string, message, false);
                    return;
                }
                String waitMessage = fragment.getString(R.string.progress_please_wait);
                ProgressDialogs.show(fragment.getContext(), waitMessage, true);
                // Today's date is combined with the chosen hour and minute. Both come from
                // timeOfDay, so checkNotNull throws if no time has been set yet.
                CalendarDate calendarDate = new CalendarDate(new Date());
                LyricTime lyricTime = fragment.timeOfDay;
                Integer minute = null;
                Integer hour = lyricTime != null ? lyricTime.hour : null;
                Intrinsics.checkNotNull(hour);
                int intValue = hour.intValue();
                LyricTime timeOfDay = fragment.timeOfDay;
                if (timeOfDay != null) {
                    minute = timeOfDay.minute;
                }
                Intrinsics.checkNotNull(minute);
                calendarDate.setTimeOfDay(intValue, minute);
                Long millis = calendarDate.getMillis();
                // Shift the local time by the time zone offset before formatting it for the request
                long longValue = millis.longValue() - Calendar.getInstance().getTimeZone().getOffset(millis.longValue());
                Date date = new Date();
                date.setTime(longValue);
                // Locale.US keeps the digits ASCII whatever the device locale is. HH gives a
                // 24-hour value such as "05:00".
                String format = new SimpleDateFormat("HH:mm", Locale.US).format(date);
                CaspianDeviceMaintenance maintenanceCycleSettings = null;
                // The branches follow ScheduleFrequency's declaration order. Ordinals 0 and 1 read
                // a weekday from the day spinner. Ordinals 2 and 3 read a day of month from it.
                // Ordinal 4 sends Sunday. If no branch matches, maintenanceCycleSettings stays
                // null.
                switch (fromDisplayName.ordinal()) {
                    case 0:
                    case 1:
                        WaterLeakStatusViewModel weeklyModel = fragment.caspianModel;
                        MaintenanceCycle weeklyCycle = null;
                        if (weeklyModel != null) {
                            weeklyCycle = weeklyModel.sensorInfo;
                        }
                        if (weeklyCycle != null) {
                            // The model keeps the enum's toString form, while the request below
                            // uses getServerValue for the same spinner choice.
                            weeklyCycle.day = DayOfWeekLookup.fromDisplayName(fragment.requireContext(), String.valueOf(fragment.daySpinner != null ? fragment.daySpinner.getSelectedItem() : null)).toString();
                        }
                        String value = fromDisplayName.getValue();
                        String serverValue = DayOfWeekLookup.fromDisplayName(fragment.requireContext(), String.valueOf(fragment.daySpinner != null ? fragment.daySpinner.getSelectedItem() : null)).getServerValue();
                        ArrayList<String> dayOfMonthItems = fragment.dayOfMonthItems;
                        Intrinsics.checkNotNull(dayOfMonthItems);
                        // Weekly schedules still need a day-of-month value, so the first entry of
                        // dayOfMonthItems is sent. This throws if that list is unset or its first
                        // entry is not numeric.
                        int parseInt = Integer.parseInt(dayOfMonthItems.get(0));
                        maintenanceCycleSettings = new CaspianDeviceMaintenance(serverValue, parseInt, value, format);
                        break;
                    default:
                        // Sunday is the weekday sent for the month-based and ordinal-4 branches,
                        // where the day spinner holds no weekday.
                        String dayServerValue = MaintenanceCycleFragment.SUNDAY_SERVER_VALUE;
                        switch (fromDisplayName.ordinal()) {
                            case 2:
                            case 3:
                                WaterLeakStatusViewModel monthlyModel = fragment.caspianModel;
                                MaintenanceCycle monthlyCycle = null;
                                if (monthlyModel != null) {
                                    monthlyCycle = monthlyModel.sensorInfo;
                                }
                                if (monthlyCycle != null) {
                                    monthlyCycle.day = String.valueOf(fragment.daySpinner != null ? fragment.daySpinner.getSelectedItem() : null);
                                }
                                String monthlyValue = fromDisplayName.getValue();
                                // The spinner's selected text is parsed directly as the day
                                // number. A missing spinner yields "null", and parseInt throws
                                // NumberFormatException on it.
                                int dayOfMonth = Integer.parseInt(String.valueOf(fragment.daySpinner != null ? fragment.daySpinner.getSelectedItem() : null));
                                maintenanceCycleSettings = new CaspianDeviceMaintenance(dayServerValue, dayOfMonth, monthlyValue, format);
                                break;
                            case 4:
                                WaterLeakStatusViewModel neverModel = fragment.caspianModel;
                                MaintenanceCycle neverCycle = null;
                                if (neverModel != null) {
                                    neverCycle = neverModel.sensorInfo;
                                }
                                if (neverCycle != null) {
                                    // With no schedule, the model's day is reset to Sunday to
                                    // match the Sunday server value sent in the request.
                                    neverCycle.day = DayOfWeek.Sunday.toString();
                                }
                                String neverValue = fromDisplayName.getValue();
                                ArrayList<String> neverDayItems = fragment.dayOfMonthItems;
                                Intrinsics.checkNotNull(neverDayItems);
                                maintenanceCycleSettings = new CaspianDeviceMaintenance(dayServerValue, Integer.parseInt(neverDayItems.get(0)), neverValue, format);
                                break;
                        }
                }
                // The shared sensorInfo is changed in place before the request is sent. The
                // screen's model therefore shows the new frequency and time whatever the server
                // replies.
                WaterLeakStatusViewModel frequencyModel = fragment.caspianModel;
                MaintenanceCycle frequencyCycle = null;
                if (frequencyModel != null) {
                    frequencyCycle = frequencyModel.sensorInfo;
                }
                if (frequencyCycle != null) {
                    frequencyCycle.frequency = fromDisplayName.getValue();
                }
                WaterLeakStatusViewModel timeModel = fragment.caspianModel;
                MaintenanceCycle timeCycle = null;
                if (timeModel != null) {
                    timeCycle = timeModel.sensorInfo;
                }
                if (timeCycle != null) {
                    LyricTime selectedTime = fragment.timeOfDay;
                    // formatTime(true) produces the model's display form, which is separate from
                    // the HH:mm string built for the request.
                    timeCycle.time = selectedTime != null ? selectedTime.formatTime(true) : null;
                }
                // caspianModel also serves as the SortableCard for analytics. When it is null,
                // neither the event nor the request is sent.
                SortableCard card = fragment.caspianModel;
                if (card != null) {
                    AmplitudeEventBase amplitudeEventBase = MaintenanceCycleUpdateEvent.INSTANCE;
                    boolean fromHero = fragment.fromHero;
                    // A JSONException is logged, and the event is still tracked with whatever
                    // properties were put before the failure.
                    try {
                        amplitudeEventBase.putDeviceInfo(card.getDeviceName(), card.card.getValue());
                        amplitudeEventBase.userProperties.put(MaintenanceCycleAttribute.FREQUENCY.toString(), maintenanceCycleSettings.getAntiScaleSettings());
                        amplitudeEventBase.userProperties.put(MaintenanceCycleAttribute.TIME.toString(), maintenanceCycleSettings.getAntiScaleTime());
                        amplitudeEventBase.userProperties.put(MaintenanceCycleAttribute.DAY.toString(), MaintenanceCycleUpdateEvent.resolveScheduleSetting(maintenanceCycleSettings));
                        amplitudeEventBase.userProperties.put(MaintenanceCycleAttribute.SCREEN_TYPE.toString(), fromHero ? HomeCardType.HERO_FEATURE.toString() : HomeCardType.DEVICE_CARD.toString());
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                    amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
                    // The request is sent only when fragment.viewModel is set. A new
                    // WaterLeakViewModel receives the result through LogicRequestCallback with
                    // code 1.
                    if (fragment.viewModel != null) {
                        String deviceId = card.getDeviceId();
                        WaterLeakViewModel waterLeakViewModel = new WaterLeakViewModel();
                        HomeApiFacade homeApiFacade = new HomeApiFacade();
                        Logger2.info("CaspianLogic", "delete Caspian Device Name");
                        String requestJson = new MaintenanceCycleRequestModel(maintenanceCycleSettings).toJson();
                        Logger2.info("CaspianLogic", "update Maintenance Cycle Settings req : " + requestJson);
                        homeApiFacade.updateMaintenanceCycleSettings(deviceId, requestJson, new LogicRequestCallback(waterLeakViewModel, 1), true);
                        LiveData statusData = waterLeakViewModel.statusData;
                        if (statusData != null) {
                            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                            StatusEventHandler knownDevicesHolder = new StatusEventHandler(fragment, 0);
                            // The observer is tied to the view lifecycle owner, so LiveData
                            // removes it when the fragment's view is destroyed. StatusEventHandler
                            // with action 0 reacts to each status value.
                            statusData.observe(viewLifecycleOwner, new CallbackObserver(3, knownDevicesHolder));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                String sundayValue = MaintenanceCycleFragment.SUNDAY_SERVER_VALUE;
                MaintenanceCycleFragment settingsFragment = this.fragment;
                TimePickerDialogFragment timePickerDialogFragment = null;
                LyricTime currentTime = settingsFragment.timeOfDay;
                // A picker is built only when a time already exists. Otherwise the click shows
                // nothing.
                if (currentTime != null) {
                    int pickerHour = currentTime.hour;
                    int pickerMinute = currentTime.minute;
                    boolean is24Hour = LyricTime.is24HourFormat();
                    // The chosen time is delivered to maintenanceListener, not to this listener.
                    timePickerDialogFragment = TimePickerDialogFragment.newInstance(settingsFragment.maintenanceListener, pickerHour, pickerMinute, is24Hour);
                }
                if (timePickerDialogFragment != null) {
                    timePickerDialogFragment.setMinuteInterval(60);
                }
                FragmentActivity activity = settingsFragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null && timePickerDialogFragment != null) {
                        // The "TIME_PICKER" tag lets the FragmentManager find this dialog again.
                        // The dialog is shown only when both the manager and the picker exist.
                        timePickerDialogFragment.show(supportFragmentManager, "TIME_PICKER");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
