/*
 * Routes a view click to one of 29 numbered UI actions, plus a fallback, across thermostat,
 * schedule, geofence, sensor, humidity, Wi-Fi setup and heating-integration screens. Each listener
 * instance binds one action id to one target object, and onClick casts the target to the type that
 * action expects before calling into it. Most actions either open a screen through the host
 * activity, show a dialog whose callback is a method or handler of the target, or start a network
 * request behind a progress dialog. Several actions read or write process-wide singletons
 * (SetupState, DeviceRegistry, DiySetupState, the analytics event instances), so their effects
 * outlast the clicked screen.
 */
package app.diy.flow2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import alerts.AlertsDataSource;
import app.alert.ui.AlertRangeViewHolder;
import app.alert.ui.TemperatureAlertViewHolder;
import app.alerts3.ThermostatSettingsFragment;
import app.alerts3.WholeHomeFragment;
import app.analytics.device.AmplitudeEventBase;
import app.analytics3.StatApiLayer;
import app.analytics5.DeviceStatusAttribute;
import app.analytics5.IntegratedHeatingAttribute;
import app.analytics5.IntegratedHeatingReport;
import app.analytics5.PairedIntegratedHeatingEvent;
import app.analytics7.DiyHomeWifiTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.deviceflow.LogUtils;
import app.diy.registration.AddWifiFragment;
import app.geofence10.BaseLocationFragment;
import app.geofence9.GeofenceLearnMoreFragment;
import app.geofence9.GeofenceScheduleFragment;
import app.geofence9.GeofenceTriageFragment;
import app.instruction.InstructionAdapter;
import app.tormerex.IntegratedHeatingFragment;
import app.tormerex.TormeRexIntegrationFragment;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.runtime.DevicePairingCallback;
import app.runtime.StatDeviceLogic;
import app.schedule.HoldType;
import app.schedule.partner.PartnerScheduleFragment;
import app.schedule11.CreateScheduleTriageFragment;
import schedule4.CreateTimeScheduleFragment;
import schedule4.NoScheduleFragment;
import schedule4.ScheduleDayFragment;
import schedule4.ScheduleListCallbacks;
import app.schedule6.GeofenceScheduleFragment2;
import app.schedule8.ScheduleTriageFragment;
import app.schedule8.TimePickerDialogFragment;
import app.schedule9.EditScheduleFragment;
import app.sensor.ui.IdentifySensorFragment;
import app.sensor.ui.NoSensorFragment;
import app.sensor.ui.SensorListFragment;
import app.sensor.ui.SensorSettingsFragment;
import app.service.ApiSelector;
import app.tasks2.DialogClickHandler;
import app.tasks2.PriorityFragment;
import app.thermostat.events.ScheduleActionKey;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.SetupAnalyticsKey;
import app.thermostat.events.ThermostatActionValue;
import app.thermostat.events.ThermostatScheduleEvent;
import app.thermostat.events.ThermostatSetupTracker;
import ui.navigation.PaneListener;
import app.ui.progress.ProgressDialogs;
import colors.ColorResolver;
import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.AddFenraLixActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.ModifyScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;
import com.honeywell.granite.comfortsolution.presentation.view.HumDehumSeekbar;
import com.honeywell.granite.comfortsolution.presentation.view.OptionItem;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.InfoActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.integratedheatingsystem.request.EnableDevicePairRequest;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;
import devicecache.DeviceRegistry;
import humidity.ui.DehumidifierFragment;
import humidity.ui.HumidifierFragment;
import device2.CardAction;
import device2.SensorInfo;
import dialog.DialogParams;
import diy.wifisetup.WifiNetworkListFragment;
import logging.Logger2;
import org.json.JSONException;
import org.json.JSONObject;
import app.logic.ResponseCallback;
import thermostat.ThermostatDevice;
import zones.ZoneReference;
import zwave3.DialogClickDispatcher;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Each instance is bound once to an action id and a target and cannot be rebound, since both
 * fields are final. The target's runtime type must match what the chosen case casts to, otherwise
 * the click throws ClassCastException. An id outside 0 to 28 falls to the default branch, which
 * expects an InstructionAdapter.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; ids 0 to 28 each have their own branch and every other
     * value uses the default branch.
     */
    public final int actionId;
    /**
     * Owner of the action, typed per case: a fragment, activity, view holder or custom view,
     * depending on actionId.
     */
    public final Object         target;

    public ClickDispatcher(int actionId, Object target) {
        this.actionId = actionId;
        this.target   = target;
    }

    @Override
    public final void onClick(View view) {
        SetupState state = SetupState.INSTANCE;
        int actionId = this.actionId;
        Object target = this.target;

        switch (actionId) {
            case 0:
                // Mode-tap dialog: dismissed first, then the "Start" choice is handed back to the
                // fragment that launched it.
                ModeTapFragment fragment = (ModeTapFragment) target;
                fragment.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("ModeActionKey", "Start");
                intent.putExtra("BUNDLE_MODE_TAP", bundle);
                // The result goes through onActivityResult with code -1 (Activity.RESULT_OK) and
                // the target's own request code. With no target fragment, the dialog just closes
                // and the choice is not delivered anywhere.
                if (fragment.getTargetFragment() != null) {
                    fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), -1, intent);
                    return;
                }
                return;

            case 1:
                // Add-network button on the Wi-Fi list: marks the list as left for the add-network
                // page and clears the selected-network flag.
                WifiNetworkListFragment wifiFragment = (WifiNetworkListFragment) target;
                wifiFragment.mIsOnNetworkFragment = true;
                wifiFragment.isWifiNWSelected = false;
                // Clears the humidity option on the shared setup state, so later setup steps in
                // this process see it as off.
                state.hasHumidityOption = false;
                ThermostatSetupTracker tracker = ThermostatSetupTracker.getInstance();
                // The add-network click is recorded in two trackers: as a string "true" tag on the
                // setup tracker and as a flag on the home Wi-Fi tracker.
                tracker.tags.put(SetupAnalyticsKey.ADD_NETWORK_CLICKED, String.valueOf(true));
                DiyHomeWifiTracker diyTracker = DiyHomeWifiTracker.getInstance();
                diyTracker.setAddNetwork(true);
                ((BaseActivity) wifiFragment.getActivity()).updateDetailPane(new AddWifiFragment());
                return;

            case 2:
                ScheduleDayFragment dayFragment = (ScheduleDayFragment) target;
                // An unmodified schedule sends nothing, and the click has no effect: the page's
                // only unsent change is the geoboost toggle (locked), which boostEnabled takes
                // once the update succeeds.
                if (dayFragment.settings.locked != dayFragment.settings.boostEnabled) {
                    // The progress dialog is shown before the request, so it covers the whole
                    // round trip; ScheduleListCallbacks receives the outcome for this fragment.
                    String message = dayFragment.getString(R.string.progress_update_schedule);
                    Context context = dayFragment.getContext();
                    ProgressDialogs.show(context, message, true);
                    // Points the settings' editor at the schedule being sent, so the fragment's
                    // shared settings refer to the same schedule the request carries.
                    dayFragment.settings.scheduleEditor = dayFragment.schedule;
                    ScheduleListCallbacks callback = new ScheduleListCallbacks(dayFragment);
                    String deviceId = dayFragment.settings.deviceId;
                    CircularList schedules = dayFragment.schedule.schedules;
                    // Sends the full circular list of schedule periods for the device in one
                    // command; the TaggedPair bundles the fragment, a fixed tag and the callback.
                    ApiSelector.instance.getApi().sendCommand(deviceId, schedules, new TaggedPair(dayFragment, 14, callback));
                    return;
                }
                return;

            case 3:
                // Empty-schedule screen: opens the time-based schedule creator with
                // NO_SCHEDULE_FLOW set, so the creator can tell it was reached from the
                // no-schedule page.
                NoScheduleFragment noScheduleFragment = (NoScheduleFragment) target;
                // The host activity must implement PaneListener; the cast fails otherwise.
                PaneListener listener = (PaneListener) noScheduleFragment.getActivity();
                CreateTimeScheduleFragment timeFragment = new CreateTimeScheduleFragment();
                // Puts the creator on the back stack, so Back returns to the empty-schedule page.
                timeFragment.addToBackStack = true;
                Bundle args = new Bundle();
                args.putBoolean("NO_SCHEDULE_FLOW", true);
                timeFragment.setArguments(args);
                listener.onFragmentSelected(timeFragment);
                return;

            case 4:
                GeofenceScheduleFragment2 geofenceFence = (GeofenceScheduleFragment2) target;
                GeofenceScheduleFragment2 frag = geofenceFence;
                // The device card is taken from the shared registry's receiver, not from the
                // fragment, and must be a ThermostatDevice for the lookup below.
                SortableCard cardDevice = (SortableCard) DeviceRegistry.instance.receiver;
                HashMap devMap = StatApiLayer.getSameTypeDevicesMap((ThermostatDevice) cardDevice);
                // If other thermostats of the same type exist, the user is first asked whether to
                // copy a schedule from one of them; saving waits for that dialog's answer.
                if (!devMap.isEmpty()) {
                    DialogParams params = new DialogParams();
                    params.cancelable = false;
                    // Title text depends on the stat type in the shared setup state: one type has
                    // its own copy-schedule title string.
                    if (state.statType == StatType.BlackBeard) {
                        params.title = frag.getString(R.string.bb_create_schedule_copy_schedule_dialog_title);
                    } else {
                        params.title = frag.getString(R.string.create_schedule_copy_schedule_dialog_title);
                    }
                    // Dialog choices are the keys of the same-type device map, copied into a new
                    // list; the order follows the map's key iteration order.
                    ArrayList arrayList = new ArrayList(devMap.keySet());
                    ArrayList array = new ArrayList(arrayList.size());
                    array.addAll(arrayList);
                    params.choices = array;
                    params.buttons = new DialogButton(
                            frag.getString(R.string.create_schedule_copy),
                            frag.getString(R.string.create_schedule_skip),
                            null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // The Copy/Skip answer is handled by the fragment's startTimeClickListener,
                    // which does the saving in that path; this dialog cannot be dismissed without
                    // a button.
                    dialog.callback = frag.startTimeClickListener;
                    FragmentActivity activity = frag.getActivity();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    dialog.show(fm, "FROM_DIY", true);
                    return;
                }
                // No other device to copy from: saves the schedule for this device alone, with its
                // id stored as the only pending value.
                frag.pendingFenceValues = new ArrayList();
                frag.pendingFenceValues.add(cardDevice.deviceId);
                frag.saveSchedule(frag.pendingFenceValues);
                ScheduleEvent.getInstance();
                ScheduleResponse.CREATED.toString();
                return;

            case 5:
                VentilationModeActivity ventModeActivity = (VentilationModeActivity) target;
                // Opens the generic info screen, passing the activity's action-sheet data under
                // the key InfoActivity reads.
                Intent infoIntent = new Intent(ventModeActivity, InfoActivity.class);
                infoIntent.putExtra("BUNDLE_KEY_ACTION_SHEET_DATA", ventModeActivity.actionSheetData);
                ventModeActivity.startActivity(infoIntent);
                return;

            case 6:
                AlertRangeViewHolder holder6 = (AlertRangeViewHolder) target;
                // Expand/collapse toggle: visibility is chosen from the old flag before it is
                // flipped. Expanded true hides the range row and stores false; false shows it and
                // stores true.
                holder6.rangeLayout.setVisibility(holder6.expanded ? View.GONE : View.VISIBLE);
                holder6.expanded = !holder6.expanded;
                return;

            case 7:
                TemperatureAlertViewHolder holder7 = (TemperatureAlertViewHolder) target;
                // Same expand/collapse toggle as the alert range holder, on the temperature alert
                // row.
                holder7.rangeLayout.setVisibility(holder7.expanded ? View.GONE : View.VISIBLE);
                holder7.expanded = !holder7.expanded;
                return;

            case 8:
                PriorityFragment priorityFragment = (PriorityFragment) target;
                PriorityFragment frag2 = priorityFragment;
                DeviceRegistry registry = DeviceRegistry.instance;
                // Priority change: the selected device comes from the shared registry and must be
                // a thermostat.
                ThermostatDevice thermoDevice = (ThermostatDevice) (SortableCard) registry.receiver;
                ConfigData config = thermoDevice.deviceConfig;
                // Without device config there is no integrated heating to warn about, so the
                // selection is submitted at once.
                if (config == null) {
                    frag2.submitSelection();
                    return;
                }
                String deviceId2;
                // The zone reference points at the paired HVAC device; its pair map gives the
                // central system's display name. Without a zone id no device is looked up.
                ZoneReference ref = thermoDevice.obbeDorState;
                if (ref != null && ref.id != null) {
                    ThermostatDevice hvacDevice = (ThermostatDevice) registry.getByKey(thermoDevice.obbeDorState.id);
                    deviceId2 = AlertsDataSource.getCentralSystemName(frag2.getContext(), hvacDevice.devicePairMap);
                } else {
                    deviceId2 = "";
                }
                // Counts as integrated heating only when the device supports it and the central
                // system's name equals the heating label, ignoring case.
                boolean isHeating = AlertsDataSource.isIntegratedHeatingSupported(thermoDevice) &&
                        frag2.getString(R.string.central_system_heating).equalsIgnoreCase(deviceId2);
                // The confirmation dialog appears only when config exists, is enabled and the
                // system is integrated heating; in every other case the selection is submitted
                // directly.
                if (thermoDevice.deviceConfig == null || thermoDevice.deviceConfig.enabled != true || isHeating == false) {
                    frag2.submitSelection();
                    return;
                }
                String title = frag2.getString(R.string.dialog_title_priority_change_d6, thermoDevice.name);
                String message = frag2.getString(R.string.dialog_message_setpoint_change_d6);
                String positiveBtn = frag2.getString(R.string.alert_button_ok);
                String negativeBtn = frag2.getString(R.string.alert_button_cancel);
                DialogParams dialogParams3 = new DialogParams();
                dialogParams3.title = title;
                dialogParams3.message = message;
                dialogParams3.buttons = new DialogButton(positiveBtn, negativeBtn, null);
                MessageDialogFragment msgDialog = MessageDialogFragment.newInstance(dialogParams3);
                // DialogClickHandler with the fragment and mode 0 handles OK/Cancel; the dialog is
                // non-cancelable, so one of those buttons must be pressed.
                msgDialog.dialogListener = new DialogClickHandler(frag2, 0);
                msgDialog.setCancelable(false);
                FragmentManager fm2 = frag2.getActivity().getSupportFragmentManager();
                msgDialog.show(fm2, "IHS_PRIORITY_CHANGE", true);
                return;

            case 9:
                DehumidifierFragment dehumFragment = (DehumidifierFragment) target;
                // Switches the dehumidifier screen to auto mode.
                dehumFragment.applyAutoMode(true);
                return;

            case 10:
                HumidifierFragment humidifierFragment = (HumidifierFragment) target;
                // Switches the humidifier screen to auto mode.
                humidifierFragment.applyAutoMode(true);
                return;

            case 11:
                // Time-picker confirm: builds the chosen time, checks it against the latest
                // allowed moment, then either resets the pickers or returns the time.
                TimePickerDialogFragment timeDialog = (TimePickerDialogFragment) target;
                int selectedHour;
                int selectedMinute;
                LyricTime lyricTime;
                // The minute picker holds an index, not minutes: the value is index times
                // minuteStep. With a step of 15, index 2 gives 30, so 24-hour mode builds
                // "14:30:00".
                if (LyricTime.is24HourFormat()) {
                    selectedHour = timeDialog.hourPicker.getValue();
                    selectedMinute = timeDialog.minutePicker.getValue();
                    int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                    String format = selectedHour + ":" + minuteValue + ":00";
                    lyricTime = new LyricTime(format);
                } else {
                    // In 12-hour mode, am/pm picker value 1 appends " pm" and any other value "
                    // am". Hour 9 with minute 30 then gives "9:30:00 pm" or "9:30:00 am".
                    int amPmValue = timeDialog.amPmPicker.getValue();
                    if (amPmValue == 1) {
                        selectedHour = timeDialog.hourPicker.getValue();
                        selectedMinute = timeDialog.minutePicker.getValue();
                        int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                        String format2 = selectedHour + ":" + minuteValue + ":00 pm";
                        lyricTime = new LyricTime(format2);
                    } else {
                        selectedHour = timeDialog.hourPicker.getValue();
                        selectedMinute = timeDialog.minutePicker.getValue();
                        int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                        String format3 = selectedHour + ":" + minuteValue + ":00 am";
                        lyricTime = new LyricTime(format3);
                    }
                }
                // The upper bound is maxCalendar to the minute. Calendar.MONTH is zero-based, but
                // both sides use it the same way, so the comparison stays consistent.
                int maxCalendarDay = timeDialog.maxCalendar.get(Calendar.DAY_OF_MONTH);
                int maxCalendarMonth = timeDialog.maxCalendar.get(Calendar.MONTH);
                int maxCalendarYear = timeDialog.maxCalendar.get(Calendar.YEAR);
                int maxCalendarHour = timeDialog.maxCalendar.get(Calendar.HOUR_OF_DAY);
                int minuteOfHour = timeDialog.maxCalendar.get(Calendar.MINUTE);
                CalendarDate calMax = new CalendarDate(maxCalendarDay, maxCalendarMonth, maxCalendarYear, maxCalendarHour, minuteOfHour);
                // The chosen clock time is placed on today's date from nowCalendar; the picker
                // supplies only hour and minute.
                int nowDay = timeDialog.nowCalendar.get(Calendar.DAY_OF_MONTH);
                int nowMonth = timeDialog.nowCalendar.get(Calendar.MONTH);
                int nowYear = timeDialog.nowCalendar.get(Calendar.YEAR);
                int chosenHour = lyricTime.hour;
                int chosenMinute = lyricTime.minute;
                CalendarDate calChosen = new CalendarDate(nowDay, nowMonth, nowYear, chosenHour, chosenMinute);
                // The chosen moment must be strictly before the maximum: equal or later shows a
                // toast and keeps the dialog open. With max 18:00, 18:00 is rejected and 17:45
                // passes.
                if (calChosen.equals(calMax) || !calChosen.isBefore(calMax)) {
                    ToastUtils.showLongToast(timeDialog.getString(R.string.select_proper_scheduling_time));
                    int currentHour = timeDialog.nowCalendar.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = timeDialog.nowCalendar.get(Calendar.MINUTE);
                    // On rejection the pickers are reset from three times, now, max and the
                    // previously selected time, so the user picks again within range.
                    LyricTime now = new LyricTime(currentHour, currentMinute);
                    int maxHour = timeDialog.maxCalendar.get(Calendar.HOUR_OF_DAY);
                    int maxMin = timeDialog.maxCalendar.get(Calendar.MINUTE);
                    LyricTime max = new LyricTime(maxHour, maxMin);
                    int selectedCalHour = timeDialog.selectedCalendar.get(Calendar.HOUR_OF_DAY);
                    int selectedCalMinute = timeDialog.selectedCalendar.get(Calendar.MINUTE);
                    LyricTime selected = new LyricTime(selectedCalHour, selectedCalMinute);
                    timeDialog.setPickerValues(now, max, selected);
                    return;
                }
                LyricTime chosenTime;
                // Reads the pickers again with the same rules as above, which yields the same
                // value as lyricTime for the accepted choice.
                if (LyricTime.is24HourFormat()) {
                    selectedHour = timeDialog.hourPicker.getValue();
                    selectedMinute = timeDialog.minutePicker.getValue();
                    int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                    String format4 = selectedHour + ":" + minuteValue + ":00";
                    chosenTime = new LyricTime(format4);
                } else {
                    int amPmValue = timeDialog.amPmPicker.getValue();
                    if (amPmValue == 1) {
                        selectedHour = timeDialog.hourPicker.getValue();
                        selectedMinute = timeDialog.minutePicker.getValue();
                        int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                        String format5 = selectedHour + ":" + minuteValue + ":00 pm";
                        chosenTime = new LyricTime(format5);
                    } else {
                        selectedHour = timeDialog.hourPicker.getValue();
                        selectedMinute = timeDialog.minutePicker.getValue();
                        int minuteValue = selectedMinute * TimePickerDialogFragment.minuteStep;
                        String format6 = selectedHour + ":" + minuteValue + ":00 am";
                        chosenTime = new LyricTime(format6);
                    }
                }
                String timeString = chosenTime.toTimeString();
                // The formatted time is returned to the target fragment under the "holduntil"
                // extra with result code -1; with no target, the dialog only closes.
                if (timeDialog.getTargetFragment() != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("OSchedulerWizardTimeDialogFragment.holduntil", timeString);
                    timeDialog.getTargetFragment()
                            .onActivityResult(timeDialog.getTargetRequestCode(), -1, resultIntent);
                }
                timeDialog.dismiss();
                return;

            case 12:
                // Schedule intro screen in the schedule8 package: moves to the schedule triage
                // screen through the host's PaneListener.
                app.schedule8.NoScheduleFragment introFragment = (app.schedule8.NoScheduleFragment) target;
                PaneListener paneListener = (PaneListener) introFragment.getActivity();
                ScheduleTriageFragment triage = new ScheduleTriageFragment();
                paneListener.onFragmentSelected(triage);
                return;

            case 13:
                EditScheduleFragment editFragment = (EditScheduleFragment) target;
                EditScheduleFragment frag3 = editFragment;
                // Builds a two-item action sheet: delete first in the destructive color, then
                // rename in the link color.
                ArrayList<OptionValue> optionList = new ArrayList<>();
                String deleteStr = frag3.getString(R.string.schedule_delete_option);
                Context ctx = frag3.getContext();
                int deleteColor = ColorResolver.resolve(ctx, R.color.destructive_text_color_normal);
                optionList.add(new OptionValue(deleteStr, deleteColor));
                String renameStr = frag3.getString(R.string.schedule_rename_option);
                int renameColor = ColorResolver.resolve(frag3.getContext(), R.color.link_text_color_normal);
                optionList.add(new OptionValue(renameStr, renameColor));
                ScheduleActivity scheduleAct = (ScheduleActivity) frag3.getActivity();
                // The host must be a ScheduleActivity; the fragment's actionHandler receives the
                // chosen option.
                scheduleAct.showActionSheet(optionList, frag3.actionHandler);
                return;

            case 14:
                GeofenceTriageFragment triageFrag = (GeofenceTriageFragment) target;
                // Records the learn-more view as YES on the shared schedule event before
                // navigating.
                ScheduleEvent evt2 = ScheduleEvent.getInstance();
                evt2.tags.put(
                        ScheduleActionKey.GEOFENCE_LEARN_MORE_VIEWED,
                        ScheduleResponse.YES.toString());
                PaneListener ph = (PaneListener) triageFrag.getActivity();
                GeofenceLearnMoreFragment learnMore = new GeofenceLearnMoreFragment();
                ph.onFragmentSelected(learnMore);
                return;

            case 15:
                GeofenceLearnMoreFragment learnFrag = (GeofenceLearnMoreFragment) target;
                GeofenceLearnMoreFragment learnFrag2 = learnFrag;
                // Geofence learn-more continue: the registry receiver is cast to a thermostat,
                // which throws if it is not one.
                SortableCard device2 = (SortableCard) DeviceRegistry.instance.receiver;
                ThermostatDevice thermoDevice2 = (ThermostatDevice) device2;
                // Geofencing setup goes straight on only for the default location; any other
                // selected location first gets a yes/no warning.
                if (!LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
                    String titleStr = learnFrag2.getString(R.string.dialog_error_geofence_tittle);
                    String messageStr = learnFrag2.getString(R.string.dialog_error_geofence_message);
                    DialogParams params4 = new DialogParams();
                    params4.title = titleStr;
                    params4.message = messageStr;
                    String okStr = learnFrag2.getString(R.string.dialog_yes_button);
                    String noStr = learnFrag2.getString(R.string.str_no);
                    params4.buttons = new DialogButton(okStr, noStr, null);
                    MessageDialogFragment msgFrag = MessageDialogFragment.newInstance(params4);
                    msgFrag.setCancelable(false);
                    // The yes/no answer goes to DialogClickDispatcher with action 17, holding this
                    // fragment and the dialog itself so the handler can act on both.
                    DialogClickDispatcher click = new DialogClickDispatcher(learnFrag2, 17, msgFrag);
                    msgFrag.dialogListener = click;
                    FragmentManager fm3 = learnFrag2.getActivity().getSupportFragmentManager();
                    msgFrag.show(fm3, "SHOW_ALERT_GEOFENCE", true);
                } else {
                    // Default location: opens the geofence schedule directly, with no dialog.
                    learnFrag2.openGeofenceSchedule();
                }
                return;

            case 16:
                GeofenceScheduleFragment fenceFrag = (GeofenceScheduleFragment) target;
                GeofenceScheduleFragment frag4 = fenceFrag;
                // Same copy-or-save flow as action 4, for the geofence9 schedule screen; the
                // same-type lookup still uses the registry receiver.
                SortableCard cardDevice4 = (SortableCard) DeviceRegistry.instance.receiver;
                HashMap map4 = StatApiLayer.getSameTypeDevicesMap((ThermostatDevice) cardDevice4);
                if (!map4.isEmpty()) {
                    DialogParams params5 = new DialogParams();
                    params5.cancelable = false;
                    if (state.statType == StatType.BlackBeard) {
                        params5.title = frag4.getString(R.string.bb_create_schedule_copy_schedule_dialog_title);
                    } else {
                        params5.title = frag4.getString(R.string.create_schedule_copy_schedule_dialog_title);
                    }
                    ArrayList keys = new ArrayList(map4.keySet());
                    ArrayList list = new ArrayList(keys.size());
                    list.addAll(keys);
                    params5.choices = list;
                    params5.buttons = new DialogButton(
                            frag4.getString(R.string.create_schedule_copy),
                            frag4.getString(R.string.create_schedule_skip),
                            null);
                    MessageDialogFragment dialog5 = MessageDialogFragment.newInstance(params5);
                    // Here the dialog answer goes to the fragment's actionDispatcher.
                    dialog5.callback = frag4.actionDispatcher;
                    FragmentActivity act = frag4.getActivity();
                    FragmentManager fm5 = act.getSupportFragmentManager();
                    dialog5.show(fm5, "FROM_DIY", true);
                    return;
                }
                // The fallback saves using the fragment's own device id, whereas the same-type
                // lookup above used the registry receiver.
                frag4.pendingUpdates = new ArrayList();
                frag4.pendingUpdates.add(frag4.device.deviceId);
                frag4.saveSchedule(frag4.pendingUpdates);
                ScheduleEvent.getInstance();
                ScheduleResponse.CREATED.toString();
                return;

            case 17:
                // Resume on the partner schedule: clears the paused flag and returns the
                // thermostat to following its schedule.
                PartnerScheduleFragment partnerFragment = (PartnerScheduleFragment) target;
                PartnerScheduleFragment partnerFrag = partnerFragment;
                ThermostatScheduleEvent thermoEvent = ThermostatScheduleEvent.getInstance();
                thermoEvent.setEndState(ThermostatActionValue.PAUSE_SCHEDULE);
                partnerFrag.paused = false;
                ThermostatScheduleEvent thermoEvent2 = ThermostatScheduleEvent.getInstance();
                thermoEvent2.setEndState(ThermostatActionValue.RESUME_SCHEDULE);
                ThermostatDevice thermoDevice5 = (ThermostatDevice) DeviceRegistry.instance.receiver;
                Temperature active = thermoDevice5.getActiveSetpoint();
                HoldType following = HoldType.FOLLOWING_SCHEDULE;
                StatDeviceLogic logic = new StatDeviceLogic();
                // Keeps the current active setpoint but switches the hold type to
                // FOLLOWING_SCHEDULE; the last argument is null.
                logic.updateSetpoints(thermoDevice5, active, following, null);
                // The toast is keyed "Resume" and uses the localized resume text.
                partnerFrag.showPauseToast("Resume", partnerFrag.getString(R.string.resume));
                ScheduleEvent.getInstance();
                ScheduleResponse.RESUMED.toString();
                return;

            case 18:
                CreateScheduleTriageFragment triageFrag2 = (CreateScheduleTriageFragment) target;
                // Exit from schedule-creation triage, tried in order: a custom group closes the
                // screen, pairing mode finishes the activity with result code 2022, and otherwise
                // the back stack is cleared.
                if (triageFrag2.isCustomGroup) {
                    triageFrag2.close();
                } else if (triageFrag2.isDevicePairingEnabled) {
                    triageFrag2.getActivity().setResult(2022);
                    triageFrag2.finishActivity();
                } else {
                    // Pops the back stack: no name and the inclusive flag take every entry off.
                    FragmentManager fm6 = triageFrag2.getActivity().getSupportFragmentManager();
                    fm6.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                return;

            case 19:
                IdentifySensorFragment identifyFragment = (IdentifySensorFragment) target;
                // The cast shows IdentifySensorFragment is a BaseLocationFragment; finishing ends
                // the hosting activity.
                BaseLocationFragment locFrag = (BaseLocationFragment) identifyFragment;
                locFrag.finishActivity();
                return;

            case 20:
                SensorSettingsFragment sensorSettingsFragment = (SensorSettingsFragment) target;
                // Sensor settings menu: the host must be a BaseActivity, and the fragment itself
                // receives the chosen action.
                BaseActivity activity3 = (BaseActivity) sensorSettingsFragment.getActivity();
                ArrayList<OptionValue> options = new ArrayList<>();
                CardAction[] values = CardAction.values();
                SensorInfo sensor = sensorSettingsFragment.sensorData;
                // With no sensor data every CardAction is offered, the same as for any
                // non-thermostat sensor.
                if (sensor != null) {
                    // A thermostat can only be moved.
                    switch (sensor.type) {
                        case Thermostat:
                            values = new CardAction[]{CardAction.MOVE};
                            break;
                        default:
                            values = CardAction.values();
                            break;
                    }
                }
                int len5 = values.length;
                int idx5;
                // SENSITIVITY is always left out. A thermostat sensor therefore gets one MOVE
                // entry, and other sensors get every other action.
                for (idx5 = 0; idx5 < len5; idx5++) {
                    CardAction action5 = values[idx5];
                    // A detached fragment has no context, and then every item is skipped, so an
                    // empty sheet is shown.
                    if (action5 != CardAction.SENSITIVITY &&
                            sensorSettingsFragment.getContext() != null) {
                        String title5 = sensorSettingsFragment.getString(action5.getTitle());
                        Context ctx5 = sensorSettingsFragment.getContext();
                        int colorRes = action5.getColor();
                        int color5 = ColorResolver.resolve(ctx5, colorRes);
                        options.add(new OptionValue(title5, color5));
                    }
                }
                activity3.showActionSheet(options, sensorSettingsFragment);
                return;

            case 21:
                SensorListFragment sensorListFrag = (SensorListFragment) target;
                // Empty sensor list: hands off to the fragment's add-sensor flow.
                sensorListFrag.launchAddSensor();
                return;

            case 22:
                NoSensorFragment noSensorFragment = (NoSensorFragment) target;
                NoSensorFragment noSensorFrag = noSensorFragment;
                // The shared DIY setup state is reset before the location is set, so values from
                // an earlier setup do not leak into this one. The reset happens even when nothing
                // is launched.
                DiySetupState contextData = DiySetupState.mSharedInstance;
                contextData.resetData();
                contextData.mLocation = noSensorFrag.model.category;
                FragmentActivity ctxAct = noSensorFrag.getActivity();
                Intent intentAct = new Intent(ctxAct, AddFenraLixActivity.class);
                // Only the one device type checked here, matched ignoring case, starts the add
                // activity with the DIY launch action and request code 10; any other type is only
                // logged.
                if (DeviceType2.STORM.getDeviceTypeValue()
                        .equalsIgnoreCase(noSensorFrag.model.deviceType.getDeviceTypeValue())) {
                    intentAct.setAction("com.honeywell.granite.graniteui.diy.LAUNCH_DIY");
                    FragmentActivity w6 = noSensorFrag.getActivity();
                    w6.startActivityForResult(intentAct, 10);
                } else {
                    Logger2.log("Device Type is other than Storm");
                }
                return;

            case 23:
                ThermostatSettingsFragment thermoSettingsFrag = (ThermostatSettingsFragment) target;
                String loadingStr = thermoSettingsFrag.getString(R.string.loading);
                Context ctx7 = thermoSettingsFrag.getContext();
                // Shows a loading dialog, then asks for the connected-services partners of this
                // thermostat through ResponseCallback, created with mode 7.
                ProgressDialogs.show(ctx7, loadingStr, true);
                ResponseCallback rc = new ResponseCallback(7);
                rc.requestConnServicesPartners(thermoSettingsFrag, thermoSettingsFrag.deviceId);
                return;

            case 24:
                WholeHomeFragment wholeHomeFragment = (WholeHomeFragment) target;
                // Opens the help URL from the string resources in whatever app handles
                // ACTION_VIEW.
                Intent intentUri = new Intent("android.intent.action.VIEW");
                String urlStr = wholeHomeFragment.getString(R.string.storm_whs_help_url);
                intentUri.setData(Uri.parse(urlStr));
                wholeHomeFragment.startActivity(intentUri);
                return;

            case 25:
                TormeRexIntegrationFragment tormeRexFragment = (TormeRexIntegrationFragment) target;
                // Without a next step, the selection is saved behind a loading dialog. With one,
                // the schedule editor opens for result with request code 2020.
                boolean needNext = tormeRexFragment.needsNextStep;
                if (!needNext) {
                    String loadingStr2 = tormeRexFragment.getString(R.string.str_loading);
                    Context ctx9 = tormeRexFragment.getContext();
                    ProgressDialogs.show(ctx9, loadingStr2, true);
                    tormeRexFragment.saveSelection();
                } else {
                    FragmentActivity act9 = tormeRexFragment.getActivity();
                    Intent scheduleIntent = new Intent(act9, ModifyScheduleActivity.class);
                    tormeRexFragment.startActivityForResult(scheduleIntent, 2020);
                }
                // Every path then records the pairing analytics on the shared event instance.
                // Indoor and outdoor temperatures are added only when present, in degrees as
                // floats.
                AmplitudeEventBase piEvent = PairedIntegratedHeatingEvent.INSTANCE;
                Temperature indoor = tormeRexFragment.indoorTemp;
                Temperature outdoor = tormeRexFragment.outdoorTemp;
                // Each property group has its own try block, so a JSONException in one group is
                // logged and the later groups and the final track call still run.
                try {
                    if (indoor != null) {
                        JSONObject props = piEvent.userProperties;
                        DeviceStatusAttribute indoorAttr = DeviceStatusAttribute.INDOOR_TEMP;
                        float degs = indoor.degrees;
                        props.put(indoorAttr.toString(), Float.valueOf(degs));
                    }
                    if (outdoor != null) {
                        JSONObject props2 = piEvent.userProperties;
                        DeviceStatusAttribute outAttr = DeviceStatusAttribute.OUTSIDE_TEMP;
                        float outDegs = outdoor.degrees;
                        props2.put(outAttr.toString(), Float.valueOf(outDegs));
                    }
                } catch (JSONException ex) {
                    LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                }
                AmplitudeEventBase countEvent = PairedIntegratedHeatingEvent.INSTANCE;
                int selectedCount = tormeRexFragment.selectedIds.size();
                // The total excludes one device, so a total of 4 is reported as 3, next to the
                // size of the selected id set.
                int totalCount = tormeRexFragment.totalDeviceCount - 1;
                try {
                    JSONObject countProps = countEvent.userProperties;
                    String selKey = DeviceStatusAttribute.SELECTED_D6_COUNT.toString();
                    countProps.put(selKey, selectedCount);
                    JSONObject totalProps = countEvent.userProperties;
                    String totalKey = DeviceStatusAttribute.TOTAL_D6_COUNT.toString();
                    totalProps.put(totalKey, totalCount);
                } catch (JSONException ex2) {
                    LogUtils.logJsonError(ex2, new StringBuilder("toJson():"), ex2);
                }
                AmplitudeEventBase statusEvent = PairedIntegratedHeatingEvent.INSTANCE;
                // Status is the record's linked state, and SCHEDULE_UPDATED reuses needsNextStep;
                // both are written as yes/no.
                boolean enabled = tormeRexFragment.deviceRecord.isLinked();
                String name = tormeRexFragment.deviceRecord.getDeviceName();
                boolean updated = tormeRexFragment.needsNextStep;
                try {
                    String statusKey = DeviceStatusAttribute.STATUS.toString();
                    statusEvent.userProperties.put(statusKey, AmplitudeEventBase.toYesNo(enabled));
                    JSONObject props3 = statusEvent.userProperties;
                    String typeKey = DeviceStatusAttribute.MASTER_DEVICE_TYPE.toString();
                    props3.put(typeKey, name);
                    JSONObject props4 = statusEvent.userProperties;
                    String schedKey = DeviceStatusAttribute.SCHEDULE_UPDATED.toString();
                    props4.put(schedKey, AmplitudeEventBase.toYesNo(updated));
                } catch (JSONException ex3) {
                    LogUtils.logJsonError(ex3, new StringBuilder("toJson():"), ex3);
                }
                AmplitudeEventBase trackEvent = PairedIntegratedHeatingEvent.INSTANCE;
                JSONObject eventProps = trackEvent.userProperties;
                // Sends the event with all properties gathered above in its userProperties object.
                trackEvent.trackEventWithProperties(eventProps);
                return;

            case 26:
                IntegratedHeatingFragment heatingFragment = (IntegratedHeatingFragment) target;
                IntegratedHeatingFragment heatingFrag = heatingFragment;
                // This action is attached to the switch itself, so the clicked view is cast to
                // LyricSwitch and its checked state is the requested value.
                LyricSwitch lyricSwitch = (LyricSwitch) view;
                boolean pressed = lyricSwitch.isChecked();
                String logMsg = "Calling enable/disable heating system with value" + pressed;
                Logger2.logWithTag("zl.c", logMsg);
                AmplitudeEventBase mEvent = IntegratedHeatingReport.INSTANCE;
                String deviceName = heatingFrag.device.getDeviceName();
                try {
                    String statusKey = IntegratedHeatingAttribute.STATUS.toString();
                    mEvent.userProperties.put(statusKey, AmplitudeEventBase.toYesNo(pressed));
                    // The device name is added only when it is not null; the status is always
                    // written.
                    if (deviceName != null) {
                        String typeKey = IntegratedHeatingAttribute.MASTER_DEVICE_TYPE.toString();
                        mEvent.userProperties.put(typeKey, deviceName);
                    }
                } catch (JSONException ex4) {
                    LogUtils.logJsonError(ex4, new StringBuilder("toJson():"), ex4);
                }
                mEvent.trackEventWithProperties(mEvent.userProperties);
                // The system-off row is updated right away, before the server replies.
                heatingFrag.updateSystemOffVisibility();
                String categoryCode = heatingFrag.device.category.locationId;
                String deviceId3 = heatingFrag.device.deviceId;
                // Sends the enable/disable request for this device at its location id. The
                // fragment is the callback's enableListener, so it hears the outcome.
                EnableDevicePairRequest pairReq = new EnableDevicePairRequest(pressed);
                DevicePairingCallback pairCallback = new DevicePairingCallback();
                GraniteRestFacade api2 = new GraniteRestFacade();
                pairCallback.enableListener = heatingFrag;
                api2.enableDisableDevicePairing(categoryCode, deviceId3, pairReq, pairCallback);
                return;

            case 27:
                HumDehumSeekbar seekbarView = (HumDehumSeekbar) target;
                // Decrement button: the step is 100 divided by the seekbar max. With max 20 the
                // step is 5, so progress 12 becomes 7.
                int currentProgress = seekbarView.seekBar.getProgress();
                int max27 = seekbarView.seekBar.getMax();
                int step27 = 100 / max27;
                int newProgress = currentProgress - step27;
                int newVal27 = newProgress;
                // The result is clamped at 0: with max 20, progress 3 gives -2, which is set as 0.
                if (newProgress < 0) {
                    newVal27 = 0;
                }
                seekbarView.seekBar.setProgress(newVal27);
                return;

            case 28:
                OptionItem optionItem = (OptionItem) target;
                // Option row click is handed to the item, which resolves its parent switch.
                optionItem.resolveParentSwitch();
                return;

            default:
                // Any id without its own case lands here; the target must then be an
                // InstructionAdapter, which dispatches the click for the clicked view.
                InstructionAdapter instructionAdapter = (InstructionAdapter) target;
                InstructionAdapter.dispatchClick(instructionAdapter, view);
                return;
        }
    }
}
