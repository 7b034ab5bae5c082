/*
 * Acts as one shared callback that several location screens pass to dialogs, device calls and
 * schedule editors; the int given to the constructor picks which fragment type the held fragment
 * is cast to and which branch of each method runs. The same classId stands for different screens
 * in different methods, so an instance only works with the methods whose branch matches its
 * fragment; a mismatch fails at the cast with ClassCastException. Save and error results either
 * finish freeze-protection or snooze screens, or copy inactive brightness settings into the
 * device's alert state and log an analytics event. Schedule results push a ScheduleRecord into
 * geofence, time-based or custom-day schedule screens and refresh their adapters, dialog clicks
 * drive the camera solution card, and the user-removal methods update the manage-users screens.
 * Apart from its two final fields, all state it touches lives in the fragments and in the
 * singletons LocationManager2, StatBrightnessEvent and ScheduleTypeEvent.
 */
package app.airfilter;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.BrightnessAttribute;
import app.analytics5.ScheduleAttribute;
import app.analytics5.ScheduleTypeEvent;
import app.analytics5.ScreenType;
import app.analytics5.StatBrightnessEvent;
import app.callbacks4.ErrorListener;
import app.camera.settings2.DetectionType;
import app.camera2.AlertsDetailFragment;
import app.camera2.CameraSolutionCardFragment;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.geofence9.GeofenceScheduleFragment;
import app.geofence9.GeofenceTriageFragment;
import app.lyric.LyricHelper;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.TransitionAnim;
import app.schedule.ScheduleItem;
import app.schedule11.CreateScheduleTriageFragment;
import app.schedule11.TimeBasedScheduleFragment;
import schedule5.ScheduleRecord;
import app.schedule6.GeofenceScheduleFragment2;
import app.schedule8.ScheduleController;
import app.settings2.ManageUsersFragment;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import app.util.fan.DayItem;
import callbacks.ResultCallback;
import customschedule.CustomScheduleDaysFragment;
import device.settings.BackLightIntensityModel;
import hold.mode.ComfortModeHandler;
import logging.Logger2;
import model.sections.SectionGroup;
import support.Preconditions;
import thermostat.ThermostatDevice;
import toast.ToastHolder;
import ui.dialog.DialogListener;
import ui.navigation.PaneListener;
import app.preferences2.StoredPreferences;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.Camera.LiveView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.videosolution.presentation.activity.SettingGuideActivity;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import android.view.View;

public final class ModeCallback implements ResultCallback, results.ResultCallback, DialogListener, ScheduleController, ErrorListener {
    /**
     * Chooses the switch branch in each method; the same number maps to different fragments per
     * method, e.g. 1 is a SnoozeReminderFragment in save but a GeofenceScheduleFragment2 in
     * onScheduleApplied and updateSchedule.
     */
    public final int classId;
    /**
     * Cast to a concrete fragment type inside each branch; it is dereferenced without a null check
     * in every branch that uses it.
     */
    public final BaseLocationFragment fragment;

    /**
     * Stores both arguments as given; nothing is validated, so a wrong pairing of fragment and
     * classId only shows up when a callback method runs.
     */
    public ModeCallback(BaseLocationFragment baseLocationFragment, int i) {
        this.classId = i;
        this.fragment = baseLocationFragment;
    }

    @Override
    public void save() {
        // Cases 0 and 1 do the same thing for different screen types: dismiss the progress dialog,
        // then finish the hosting activity. Every other classId takes the inactive brightness
        // path.
        switch (this.classId) {
            case 0: {
                ProgressDialogs.dismiss();
                BaseLocationFragment freezeProtectionFragment = (FreezeProtectionFragment) this.fragment;
                int instanceCount = FreezeProtectionFragment.ZERO_VALUE;
                freezeProtectionFragment.finishActivity();
                return;
            }
            case 1: {
                ProgressDialogs.dismiss();
                BaseLocationFragment snoozeReminderFragment = (SnoozeReminderFragment) this.fragment;
                int instanceCount = SnoozeReminderFragment.ZERO_VALUE;
                snoozeReminderFragment.finishActivity();
                return;
            }
            default: {
                ProgressDialogs.dismiss();
                // The brightness path copies the edited schedule into the device's live alert
                // state, records analytics, and closes the screen.
                InactiveBrightnessFragment inactiveBrightnessFragment = (InactiveBrightnessFragment) this.fragment;
                BackLightIntensityModel backLightIntensityModel = inactiveBrightnessFragment.schedule;
                // With no edited schedule nothing is copied or tracked, but the screen is still
                // closed at the end of this branch.
                if (backLightIntensityModel != null) {
                    ThermostatDevice thermostatDevice = inactiveBrightnessFragment.device;
                    Date endDate = null;
                    // Each copy re-reads device.alertState, so a missing device or alert state
                    // skips that copy without affecting the others.
                    BackLightIntensityModel backLightIntensityModel2 = thermostatDevice != null ? thermostatDevice.alertState : null;
                    if (backLightIntensityModel2 != null) {
                        String str = backLightIntensityModel.endTime;
                        Preconditions.checkNotNullParameter(str, "<set-?>");
                        backLightIntensityModel2.endTime = str;
                    }
                    ThermostatDevice thermostatDevice2 = inactiveBrightnessFragment.device;
                    BackLightIntensityModel backLightIntensityModel3 = thermostatDevice2 != null ? thermostatDevice2.alertState : null;
                    if (backLightIntensityModel3 != null) {
                        String str2 = backLightIntensityModel.startTime;
                        Preconditions.checkNotNullParameter(str2, "<set-?>");
                        backLightIntensityModel3.startTime = str2;
                    }
                    ThermostatDevice thermostatDevice3 = inactiveBrightnessFragment.device;
                    BackLightIntensityModel backLightIntensityModel4 = thermostatDevice3 != null ? thermostatDevice3.alertState : null;
                    if (backLightIntensityModel4 != null) {
                        // In day mode the day intensity takes the selected brightness and the
                        // night intensity is written back with its own current value; night mode
                        // does the reverse. Example: isDayMode true and selection 2 give
                        // inactiveDayIntensity 2 and leave inactiveNightIntensity unchanged.
                        backLightIntensityModel4.inactiveDayIntensity = inactiveBrightnessFragment.isDayMode
                                ? inactiveBrightnessFragment.getSelectedBrightness()
                                : (thermostatDevice3 == null || thermostatDevice3.alertState == null)
                                ? null : thermostatDevice3.alertState.inactiveDayIntensity;
                    }
                    ThermostatDevice thermostatDevice4 = inactiveBrightnessFragment.device;
                    BackLightIntensityModel backLightIntensityModel5 = thermostatDevice4 != null ? thermostatDevice4.alertState : null;
                    if (backLightIntensityModel5 != null) {
                        backLightIntensityModel5.inactiveNightIntensity = inactiveBrightnessFragment.isDayMode
                                ? (thermostatDevice4 == null || thermostatDevice4.alertState == null)
                                ? null : thermostatDevice4.alertState.inactiveNightIntensity
                                : inactiveBrightnessFragment.getSelectedBrightness();
                    }
                    // StatBrightnessEvent is a single shared instance, so the properties put below
                    // go into one JSONObject that outlives this call, and a later put under the
                    // same key replaces the earlier value.
                    AmplitudeEventBase amplitudeEventBase = StatBrightnessEvent.INSTANCE;
                    ThermostatDevice thermostatDevice5 = inactiveBrightnessFragment.device;
                    Integer selectedBrightness = inactiveBrightnessFragment.getSelectedBrightness();
                    amplitudeEventBase.getClass();
                    String deviceName = thermostatDevice5 != null ? thermostatDevice5.getDeviceName() : null;
                    CardType cardType;
                    String cardTypeValue;
                    if (thermostatDevice5 != null && (cardType = thermostatDevice5.card) != null) {
                        cardTypeValue = cardType.getValue();
                    } else {
                        cardTypeValue = null;
                    }
                    amplitudeEventBase.putDeviceInfo(deviceName, cardTypeValue);
                    // Maps the selection to a display label: 0 is OFF, 1 LOW, 2 MEDIUM, and any
                    // other value, including 3 or a negative number, is MAXIMUM. Example: 1 is
                    // stored as LOW. With no selection the key is not written.
                    if (selectedBrightness != null) {
                        try {
                            int intValue = selectedBrightness.intValue();
                            amplitudeEventBase.userProperties.put(BrightnessAttribute.DISPLAY_OPTION_VALUE.toString(),
                                    intValue != 0
                                    ? intValue != 1
                                    ? intValue != 2 ? ScreenType.MAXIMUM.toString() : ScreenType.MEDIUM.toString()
                                    : ScreenType.LOW.toString() : ScreenType.OFF.toString());
                        } catch (JSONException jsonException) {
                            // A failed put is only logged; the event is still tracked below
                            // without that property.
                            LogUtils.logException(jsonException, new StringBuilder("toJson():"), jsonException);
                        }
                    }
                    // Only night mode records a time range; day mode sets just the screen type.
                    if (inactiveBrightnessFragment.isDayMode) {
                        StatBrightnessEvent.INSTANCE.setScreenType(ScreenType.TYPE_DAY);
                    } else {
                        StatBrightnessEvent statBrightnessEvent = StatBrightnessEvent.INSTANCE;
                        statBrightnessEvent.setScreenType(ScreenType.TYPE_NIGHT);
                        // Builds "start - end" from the picked times, with each missing side left
                        // blank. Example: both times missing gives " - "; only a start time gives
                        // "start - ".
                        CalendarDate calendarDate2 = inactiveBrightnessFragment.startTime;
                        Date startDate = calendarDate2 != null ? calendarDate2.getDate() : null;
                        CalendarDate calendarDate3 = inactiveBrightnessFragment.endTime;
                        if (calendarDate3 != null) {
                            endDate = calendarDate3.getDate();
                        }
                        try {
                            JSONObject properties = statBrightnessEvent.userProperties;
                            String nightTimeKey = BrightnessAttribute.NIGHT_TIME.toString();
                            StringBuilder builder = new StringBuilder();
                            String endText = "";
                            String startText;
                            if (startDate != null) {
                                startText = new SimpleDateFormat(StatBrightnessEvent.TIME_FORMAT, Locale.getDefault()).format(startDate);
                                Preconditions.checkNotNullExpressionValue(startText, "SimpleDateFormat(tagging\u2026.getDefault()).format(it)");
                            } else {
                                startText = "";
                            }
                            StringBuilder rangeBuilder = builder.append(startText).append(" - ");
                            if (endDate != null) {
                                endText = new SimpleDateFormat(StatBrightnessEvent.TIME_FORMAT, Locale.getDefault()).format(endDate);
                                Preconditions.checkNotNullExpressionValue(endText, "SimpleDateFormat(tagging\u2026.getDefault()).format(it)");
                            }
                            // The range is stored under the night-time key on the shared event's
                            // properties.
                            properties.put(nightTimeKey, rangeBuilder.append(endText).toString());
                        } catch (JSONException jsonException) {
                            LogUtils.logException(jsonException, new StringBuilder("toJson():"), jsonException);
                        }
                    }
                    // Sends the event with whatever properties the shared instance holds at this
                    // point.
                    AmplitudeEventBase brightnessEvent = StatBrightnessEvent.INSTANCE;
                    brightnessEvent.trackEventWithProperties(brightnessEvent.userProperties);
                }
                // Runs whether or not a schedule was present, so the brightness screen closes on
                // every successful save.
                inactiveBrightnessFragment.close();
                return;
            }
        }
    }

    /** The device service's answer to the inactive brightness save: success saves, failure shows the error. */
    @Override
    public void onSuccess() {
        // Shares the classId switch with save, so the fragment this instance holds decides what
        // success does.
        save();
    }

    @Override
    public void onError(LyricError lyricError) {
        // Routes the error through showError, so handling depends on classId in the same way.
        showError(lyricError);
    }

    @Override
    public void showError(LyricError lyricError) {
        // Cases 0 and 1 treat an error exactly as save treats success: the progress dialog is
        // dismissed and the activity finished, and the error itself is not shown.
        switch (this.classId) {
            case 0: {
                ProgressDialogs.dismiss();
                BaseLocationFragment freezeProtectionFragment = (FreezeProtectionFragment) this.fragment;
                int instanceCount = FreezeProtectionFragment.ZERO_VALUE;
                freezeProtectionFragment.finishActivity();
                return;
            }
            case 1: {
                ProgressDialogs.dismiss();
                BaseLocationFragment snoozeReminderFragment = (SnoozeReminderFragment) this.fragment;
                int instanceCount = SnoozeReminderFragment.ZERO_VALUE;
                snoozeReminderFragment.finishActivity();
                return;
            }
            default: {
                // The brightness branch logs the error code and message but leaves the screen
                // open, unlike save, which closes it.
                LogUtils.appendAndLog(new StringBuilder("mCode : ").append(lyricError.mCode).append(",message message : "), lyricError.mMessage,
                        "InActiveDayNightBrightnessFragment");
                ToastHolder toastHolder = ToastUtils.holder;
                // The toast text is a fixed string resource; the error's own message appears only
                // in the log.
                ToastUtils.showLongToast(((InactiveBrightnessFragment) this.fragment)
                        .getString(R.string.platform_entity_not_found_msg));
                ProgressDialogs.dismiss();
                return;
            }
        }
    }

    /**
     * Reacts to a schedule being applied: cases 1 and 3 start a sleep hold on the geofence handler
     * and redraw the list, case 4 binds the record into each time-based page, and cases 0, 2 and
     * default change nothing.
     */
    public void onScheduleApplied(ScheduleRecord scheduleRecord, List days) {
        // Any Throwable, including a checked JSONException from the put in case 4, is rethrown
        // unchanged through sneakyThrow instead of being wrapped.
        try {
            switch (this.classId) {
                case 0:
                    return;
                case 1: {
                    GeofenceScheduleFragment2 geofenceScheduleFragment2 = (GeofenceScheduleFragment2) this.fragment;
                    ComfortModeHandler comfortModeHandler = geofenceScheduleFragment2.geofenceSchedules;
                    // Without a handler neither the hold nor the adapter refresh happens.
                    if (comfortModeHandler != null) {
                        comfortModeHandler.startSleepHold();
                        RecyclerView.Adapter adapter = geofenceScheduleFragment2.scheduleAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    return;
                }
                // Leaves the switch, which here has the same effect as returning.
                case 2:
                    break;
                case 3: {
                    GeofenceScheduleFragment geofenceScheduleFragment = (GeofenceScheduleFragment) this.fragment;
                    ComfortModeHandler comfortModeHandler2 = geofenceScheduleFragment.geofenceSchedule;
                    if (comfortModeHandler2 != null) {
                        comfortModeHandler2.startSleepHold();
                        RecyclerView.Adapter adapter2 = geofenceScheduleFragment.scheduleAdapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 4: {
                    CreateScheduleTriageFragment createScheduleTriageFragment = (CreateScheduleTriageFragment) this.fragment;
                    // For each page with a section group: bind the record and days, then refresh
                    // the page's items and adapter if the group holds at least one item. A page
                    // that ends up empty makes the hosting activity handle a back press, and this
                    // happens once for each such page. Pages without a group are skipped.
                    for (TimeBasedScheduleFragment timeBasedScheduleFragment : (ArrayList<TimeBasedScheduleFragment>) createScheduleTriageFragment.pages) {
                        SectionGroup sectionGroup = timeBasedScheduleFragment.schedule;
                        boolean hasItems = true;
                        if (sectionGroup != null) {
                            sectionGroup.bindItems(scheduleRecord, days);
                            if (timeBasedScheduleFragment.schedule.totalCount() > 0) {
                                timeBasedScheduleFragment.refreshItems();
                                MultiTypeAdapter scheduleAdapter = timeBasedScheduleFragment.scheduleAdapter;
                                if (scheduleAdapter != null) {
                                    scheduleAdapter.replaceItems(timeBasedScheduleFragment.items);
                                }
                            } else {
                                hasItems = false;
                            }
                        }
                        if (!hasItems) {
                            createScheduleTriageFragment.getActivity().onBackPressed();
                        }
                    }
                    // Records DEFAULT_SCHEDULE as NO on the shared schedule event's properties;
                    // nothing is sent from here.
                    AmplitudeEventBase scheduleEvent = ScheduleTypeEvent.INSTANCE;
                    String answer = CommonResponse.NO.toString();
                    scheduleEvent.getClass();
                    if (answer != null) {
                        scheduleEvent.userProperties.put(ScheduleAttribute.DEFAULT_SCHEDULE.toString(), answer);
                    }
                    return;
                }
                default:
                    // The default branch only checks that both arguments are present and does
                    // nothing else.
                    Preconditions.checkNotNullParameter(scheduleRecord, "lModel");
                    Preconditions.checkNotNullParameter(days, "days");
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Applies an edited schedule record to the screen chosen by classId and then moves the user
     * on. Cases 0 and 2 differ only in which geofence schedule fragment class they open, and cases
     * 1 and 3 only in which list fragment they refresh.
     */
    public void updateSchedule(ScheduleRecord scheduleRecord, List days) {
        try {
            ScheduleItem scheduleItem = null;
            switch (this.classId) {
                case 0: {
                    GeofenceTriageFragment geofenceTriageFragment2 = (GeofenceTriageFragment) this.fragment;
                    ComfortModeHandler comfortModeHandler2 = geofenceTriageFragment2.geofenceSetting;
                    if (comfortModeHandler2 != null) {
                        comfortModeHandler2.applyModeUpdate(scheduleRecord);
                        // Calling equalsIgnoreCase on the literal keeps a null scheduleName from
                        // throwing; it simply does not match.
                        if ("Sleep".equalsIgnoreCase(scheduleRecord.scheduleName)) {
                            boolean z = geofenceTriageFragment2.fromDiy;
                            int i = GeofenceScheduleFragment2.DEFAULT_MODE;
                            // A "Sleep" record opens a new geofence schedule screen marked IS_NEW,
                            // carrying the triage screen's FROM_DIY flag, added to the back stack.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_NEW", true);
                            bundle.putBoolean("FROM_DIY", z);
                            GeofenceScheduleFragment2 geofenceScheduleFragment22 = new GeofenceScheduleFragment2();
                            geofenceScheduleFragment22.setArguments(bundle);
                            geofenceScheduleFragment22.addToBackStack = true;
                            // The new screen gets the same handler object, so its edits act on the
                            // handler the triage screen already updated.
                            geofenceScheduleFragment22.geofenceSchedules = geofenceTriageFragment2.geofenceSetting;
                            ((PaneListener) geofenceTriageFragment2.getActivity()).onFragmentSelected(geofenceScheduleFragment22);
                        } else {
                            // Other records open the next step: Home leads to an Away template,
                            // Away to a Sleep template. Any other name, or a null name, opens the
                            // detail with a null item.
                            String str3 = scheduleRecord.scheduleName;
                            if ("Home".equalsIgnoreCase(str3)) {
                                scheduleItem = geofenceTriageFragment2.buildTemplateItem("Away");
                            } else if ("Away".equalsIgnoreCase(str3)) {
                                scheduleItem = geofenceTriageFragment2.buildTemplateItem("Sleep");
                            }
                            geofenceTriageFragment2.openScheduleDetail(scheduleItem);
                        }
                    }
                    return;
                }
                // Applies the update to the shared handler and redraws the list; with no handler
                // nothing happens.
                case 1: {
                    GeofenceScheduleFragment2 geofenceScheduleFragment23 = (GeofenceScheduleFragment2) this.fragment;
                    ComfortModeHandler comfortModeHandler3 = geofenceScheduleFragment23.geofenceSchedules;
                    if (comfortModeHandler3 != null) {
                        comfortModeHandler3.applyModeUpdate(scheduleRecord);
                        RecyclerView.Adapter adapter = geofenceScheduleFragment23.scheduleAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                case 2: {
                    GeofenceTriageFragment geofenceTriageFragment = (GeofenceTriageFragment) this.fragment;
                    ComfortModeHandler comfortModeHandler4 = geofenceTriageFragment.geofenceSetting;
                    if (comfortModeHandler4 != null) {
                        comfortModeHandler4.applyModeUpdate(scheduleRecord);
                        // Same flow as case 0, but it opens a GeofenceScheduleFragment and sets
                        // its geofenceSchedule field.
                        if ("Sleep".equalsIgnoreCase(scheduleRecord.scheduleName)) {
                            boolean z2 = geofenceTriageFragment.fromDiy;
                            GeofenceScheduleFragment geofenceScheduleFragment4 = new GeofenceScheduleFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("IS_NEW", true);
                            bundle2.putBoolean("FROM_DIY", z2);
                            geofenceScheduleFragment4.setArguments(bundle2);
                            geofenceScheduleFragment4.addToBackStack = true;
                            geofenceScheduleFragment4.geofenceSchedule = geofenceTriageFragment.geofenceSetting;
                            ((PaneListener) geofenceTriageFragment.getActivity()).onFragmentSelected(geofenceScheduleFragment4);
                        } else {
                            String str4 = scheduleRecord.scheduleName;
                            if ("Home".equalsIgnoreCase(str4)) {
                                scheduleItem = geofenceTriageFragment.buildTemplateItem("Away");
                            } else if ("Away".equalsIgnoreCase(str4)) {
                                scheduleItem = geofenceTriageFragment.buildTemplateItem("Sleep");
                            }
                            geofenceTriageFragment.openScheduleDetail(scheduleItem);
                        }
                    }
                    return;
                }
                case 3: {
                    GeofenceScheduleFragment geofenceScheduleFragment5 = (GeofenceScheduleFragment) this.fragment;
                    ComfortModeHandler comfortModeHandler5 = geofenceScheduleFragment5.geofenceSchedule;
                    if (comfortModeHandler5 != null) {
                        comfortModeHandler5.applyModeUpdate(scheduleRecord);
                        RecyclerView.Adapter adapter2 = geofenceScheduleFragment5.scheduleAdapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                case 4: {
                    // Unlike onScheduleApplied, this uses refreshItems, has no empty-page check,
                    // and never triggers a back press.
                    for (TimeBasedScheduleFragment timeBasedScheduleFragment : (ArrayList<TimeBasedScheduleFragment>) ((CreateScheduleTriageFragment) this.fragment).pages) {
                        SectionGroup sectionGroup = timeBasedScheduleFragment.schedule;
                        if (sectionGroup != null) {
                            sectionGroup.refreshItems(scheduleRecord, days);
                            timeBasedScheduleFragment.refreshItems();
                            MultiTypeAdapter scheduleAdapter = timeBasedScheduleFragment.scheduleAdapter;
                            if (scheduleAdapter != null) {
                                scheduleAdapter.replaceItems(timeBasedScheduleFragment.items);
                            }
                        }
                    }
                    // Marks DEFAULT_SCHEDULE as NO on the shared event, as onScheduleApplied does.
                    AmplitudeEventBase scheduleEvent = ScheduleTypeEvent.INSTANCE;
                    String answer = CommonResponse.NO.toString();
                    scheduleEvent.getClass();
                    if (answer != null) {
                        scheduleEvent.userProperties.put(ScheduleAttribute.DEFAULT_SCHEDULE.toString(), answer);
                    }
                    return;
                }
                // Custom-day branch: refresh the group, then either lock the day picker for a
                // Sleep record or open the next schedule's detail. With no section group nothing
                // happens.
                default: {
                    Preconditions.checkNotNullParameter(scheduleRecord, "lModel");
                    Preconditions.checkNotNullParameter(days, "days");
                    CustomScheduleDaysFragment customScheduleDaysFragment = (CustomScheduleDaysFragment) this.fragment;
                    SectionGroup sectionGroup2 = customScheduleDaysFragment.schedule;
                    if (sectionGroup2 != null) {
                        sectionGroup2.refreshItems(scheduleRecord, days);
                        String str5 = scheduleRecord.scheduleName;
                        Preconditions.checkNotNullExpressionValue(str5, "lModel.mScheduleCategory");
                        if (Preconditions.areEqual("Sleep", str5)) {
                            customScheduleDaysFragment.close();
                            // Every day row is disabled, and only rows whose day is in the list
                            // are set checked; rows not in the list keep their earlier checked
                            // state.
                            for (DayItem dayItem : customScheduleDaysFragment.dayItems) {
                                dayItem.enabled = false;
                                if (days.contains(dayItem.day)) {
                                    dayItem.checked = true;
                                }
                            }
                            app.adapter2.MultiTypeAdapter multiTypeAdapter2 = customScheduleDaysFragment.daysAdapter;
                            if (multiTypeAdapter2 != null) {
                                // The adapter is given the result of getAvailableDays as its data
                                // and redrawn.
                                multiTypeAdapter2.dataSource = customScheduleDaysFragment.getAvailableDays();
                                multiTypeAdapter2.notifyDataSetChanged();
                            }
                            customScheduleDaysFragment.updateDoneButtonVisibility();
                        } else {
                            if (Preconditions.areEqual("Away", scheduleRecord.scheduleName)) {
                                // isDirty is set from the Away record's active flag. When Away is
                                // active, the Home record is marked active and the group is
                                // refreshed with it, which passes null when no Home item exists.
                                boolean z3 = scheduleRecord.active;
                                customScheduleDaysFragment.isDirty = z3;
                                if (z3) {
                                    ScheduleItem findMenuItem = customScheduleDaysFragment.findMenuItem("Home");
                                    ScheduleRecord homeRecord = findMenuItem != null ? findMenuItem.source : null;
                                    if (homeRecord != null) {
                                        homeRecord.active = true;
                                    }
                                    SectionGroup sectionGroup3 = customScheduleDaysFragment.schedule;
                                    if (sectionGroup3 != null) {
                                        sectionGroup3.refreshItems(findMenuItem != null ? findMenuItem.source : null, days);
                                    }
                                }
                            }
                            String str6 = scheduleRecord.scheduleName;
                            Preconditions.checkNotNullExpressionValue(str6, "lModel.mScheduleCategory");
                            // Picks the next schedule to show: Wake leads to Away; Away leads to
                            // Sleep if it is active, else Home; Home leads to Sleep. Example: an
                            // inactive Away record leaves isDirty false and opens Home. Other
                            // names open with a null item.
                            if (Preconditions.areEqual("Wake", str6)) {
                                scheduleItem = customScheduleDaysFragment.findMenuItem("Away");
                            } else if (Preconditions.areEqual("Away", str6)) {
                                scheduleItem = customScheduleDaysFragment.isDirty ? customScheduleDaysFragment.findMenuItem("Sleep") : customScheduleDaysFragment.findMenuItem("Home");
                            } else if (Preconditions.areEqual("Home", str6)) {
                                scheduleItem = customScheduleDaysFragment.findMenuItem("Sleep");
                            }
                            customScheduleDaysFragment.openScheduleDetail(scheduleItem, TransitionAnim.SUB_MENU);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Case 0 ignores the negative button. For the camera card, the orientation lock is released,
     * the orientation listener dropped, and live streaming retried; liveView is not null-checked
     * here.
     */
    @Override
    public void doNegativeClick() {
        switch (this.classId) {
            case 0:
                return;
            default: {
                CameraSolutionCardFragment cameraSolutionCardFragment = (CameraSolutionCardFragment) this.fragment;
                // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose
                // the orientation again.
                cameraSolutionCardFragment.getActivity().setRequestedOrientation(-1);
                cameraSolutionCardFragment.orientationListener = null;
                cameraSolutionCardFragment.liveView.retryStreaming();
                return;
            }
        }
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
        // Case 0 closes the alerts detail screen. The camera branch leaves live view and opens the
        // settings guide for the card's device.
        switch (this.classId) {
            case 0:
                ((AlertsDetailFragment) this.fragment).close();
                return;
            default: {
                CameraSolutionCardFragment cameraSolutionCardFragment = (CameraSolutionCardFragment) this.fragment;
                cameraSolutionCardFragment.orientationListener = null;
                cameraSolutionCardFragment.getActivity().setRequestedOrientation(-1);
                LiveView liveView = cameraSolutionCardFragment.liveView;
                if (liveView != null) {
                    // Live view is paused before the guide activity takes the foreground; a
                    // missing view is skipped.
                    liveView.onAppPaused();
                }
                FragmentActivity activity = cameraSolutionCardFragment.getActivity();
                String deviceId = cameraSolutionCardFragment.deviceId;
                DetectionType detectionType = cameraSolutionCardFragment.getDetectionType();
                int instanceCount = SettingGuideActivity.ZERO_VALUE;
                Intent settingsIntent = new Intent(activity, SettingGuideActivity.class);
                Bundle bundle = JsonUtils.bundleOf("SettingsGuideActivity.DeviceId", deviceId);
                // With no detection type the guide falls back to MOTION_SOUND; otherwise the
                // type's enum name is passed.
                if (detectionType == null) {
                    bundle.putString("SettingsGuideActivity.guideType", DetectionType.MOTION_SOUND.name());
                } else {
                    bundle.putString("SettingsGuideActivity.guideType", detectionType.name());
                }
                settingsIntent.putExtras(bundle);
                // Request code 1 is the code the fragment receives with the guide's result.
                cameraSolutionCardFragment.startActivityForResult(settingsIntent, 1);
                return;
            }
        }
    }

    /**
     * Both branches dismiss the progress dialog, log the failure and show the failure dialog with
     * the error's title and message; they differ only in fragment class, log text and dialog
     * method.
     */
    public void onRemoveUserError(LyricError lyricError) {
        switch (this.classId) {
            case 0: {
                app.activityhistory.ManageUsersFragment manageUsersFragment = (app.activityhistory.ManageUsersFragment) this.fragment;
                int i = app.activityhistory.ManageUsersFragment.requestId;
                manageUsersFragment.getClass();
                ProgressDialogs.dismiss();
                Logger2.error("unable to remove access.");
                manageUsersFragment.showRemoveFailedDialog(lyricError.mTitle, lyricError.mMessage);
                return;
            }
            default: {
                ManageUsersFragment manageUsersFragment2 = (ManageUsersFragment) this.fragment;
                Object lyricHelper = ManageUsersFragment.Companion;
                manageUsersFragment2.getClass();
                ProgressDialogs.dismiss();
                Logger2.error("Unable to remove user access: " + lyricError.mMessage);
                manageUsersFragment2.showRemoveUserFailedDialog(lyricError.mTitle, lyricError.mMessage);
                return;
            }
        }
    }

    /**
     * Uses the failure dialog with fixed security-device title and message strings instead of an
     * error's text.
     */
    public void showRemoveUserDialog() {
        switch (this.classId) {
            case 0: {
                ProgressDialogs.dismiss();
                app.activityhistory.ManageUsersFragment manageUsersFragment = (app.activityhistory.ManageUsersFragment) this.fragment;
                String string = manageUsersFragment.getString(R.string.remove_user_security_device_title);
                String string2 = manageUsersFragment.getString(R.string.remove_user_security_device_message);
                int i = app.activityhistory.ManageUsersFragment.requestId;
                manageUsersFragment.showRemoveFailedDialog(string, string2);
                return;
            }
            default: {
                ProgressDialogs.dismiss();
                ManageUsersFragment manageUsersFragment2 = (ManageUsersFragment) this.fragment;
                String string3 = manageUsersFragment2.getString(R.string.remove_user_security_device_title);
                String string4 = manageUsersFragment2.getString(R.string.remove_user_security_device_message);
                Object lyricHelper = ManageUsersFragment.Companion;
                manageUsersFragment2.showRemoveUserFailedDialog(string3, string4);
                return;
            }
        }
    }

    /**
     * Handles a successful removal: bump the screen's static counter, drop the removed user's id
     * from the selected location, remove the row and update the empty state.
     */
    public void removeUser() {
        switch (this.classId) {
            case 0: {
                app.activityhistory.ManageUsersFragment manageUsersFragment = (app.activityhistory.ManageUsersFragment) this.fragment;
                int i = app.activityhistory.ManageUsersFragment.requestId;
                manageUsersFragment.getClass();
                int nextRequestId = app.activityhistory.ManageUsersFragment.requestId + 1;
                synchronized (app.activityhistory.ManageUsersFragment.class) {
                    app.activityhistory.ManageUsersFragment.requestId = nextRequestId;
                }
                ProgressDialogs.dismiss();
                LocationManager2 locationManager2 = LocationManager2.INSTANCE;
                LocationModel selectedLocation = locationManager2.getSelectedLocation();
                // The user's id is read from the entry at selectedPosition, which must still be
                // valid when this runs.
                int i2 = ((StoredPreferences) manageUsersFragment.invitedUsers.get(manageUsersFragment.selectedPosition)).count;
                ArrayList arrayList = selectedLocation.selectedIds;
                // remove(Integer) uses the Object overload, so it deletes the matching value, not
                // an index. Example: ids [5, 7] with user 7 become [5].
                if (arrayList.contains(Integer.valueOf(i2))) {
                    arrayList.remove(Integer.valueOf(i2));
                }
                Logger2.debug("Manage Users update" + locationManager2.getSelectedLocation().getSelectedIdCount());
                manageUsersFragment.userAdapter.removeItem(manageUsersFragment.selectedPosition);
                if (manageUsersFragment.invitedUsers.isEmpty()) {
                    // The empty view shows only when no invited users
                    // remain.
                    manageUsersFragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    manageUsersFragment.emptyView.setVisibility(View.GONE);
                }
                return;
            }
            // Same flow for the other manage-users screen, using deletedCount, the users list,
            // currentPage as the removed position, and updateEmptyView.
            default: {
                ManageUsersFragment manageUsersFragment2 = (ManageUsersFragment) this.fragment;
                Object lyricHelper = ManageUsersFragment.Companion;
                manageUsersFragment2.getClass();
                Object lyricHelper2 = ManageUsersFragment.Companion;
                int nextDeletedCount = ManageUsersFragment.deletedCount + 1;
                synchronized (lyricHelper2) {
                    ManageUsersFragment.deletedCount = nextDeletedCount;
                }
                ProgressDialogs.dismiss();
                LocationManager2 locationManager22 = LocationManager2.INSTANCE;
                LocationModel selectedLocation2 = locationManager22.getSelectedLocation();
                AbstractList abstractList = manageUsersFragment2.users;
                Preconditions.checkNotNull(abstractList);
                // The count of the entry at currentPage is taken as the user id; null list or
                // adapter values stop at the checks.
                Number number = ((StoredPreferences) abstractList.get(manageUsersFragment2.currentPage)).count;
                Preconditions.checkNotNullExpressionValue(number, "mInvitedUserList!![mItem\u2026BeRemovedPosition].userID");
                int intValue = number.intValue();
                ArrayList arrayList2 = selectedLocation2.selectedIds;
                if (arrayList2.contains(Integer.valueOf(intValue))) {
                    arrayList2.remove(Integer.valueOf(intValue));
                }
                Logger2.debug("Manage Users update" + locationManager22.getSelectedLocation().getSelectedIdCount());
                app.adapter2.MultiTypeAdapter multiTypeAdapter = manageUsersFragment2.usersAdapter;
                Preconditions.checkNotNull(multiTypeAdapter);
                multiTypeAdapter.removeItem(manageUsersFragment2.currentPage);
                manageUsersFragment2.updateEmptyView();
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
