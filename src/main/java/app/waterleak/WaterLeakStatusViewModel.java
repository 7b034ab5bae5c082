/*
 * Holds a water-leak device card's mutable status and turns it into a single ValueStatusUiModel
 * for display. Callers fill the public fields; the query methods then filter waterLeakHistoryList
 * by device type and ignore state into WLD and Caspian lists. They derive leak, alert and blocking
 * conditions from those lists, and buildState uses the results to pick one status in a fixed
 * priority. The lists are rebuilt on every query, so results always reflect the fields at call
 * time and nothing is cached.
 */
package app.waterleak;

import android.content.Context;
import android.text.format.DateUtils;

import alerts.AlertsDataSource;

import app.devicestate.DeviceStatus;
import app.devicestate.RegistrationStatus;
import app.devicestate.ShutOffTrigger;
import app.devicestate.SystemAlertType;
import app.devicestate.TaskStatus;
import app.devicestate.ValvePosition;

import app.model.DeviceType2;

import app.caspian.WaterLeakViewModel;
import app.caspian.util.CaspianUtilsKt;
import app.card.SortableCard;

import caspian.models.MaintenanceCycle;

import analytics2.DeviceAlertValue;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import com.solnetro.granite.restclient.titan.devices.response.WaterLeakHistory;

import wld.DeviceRegistry;

import logging.Logger2;

import support.Preconditions;

import java.util.ArrayList;

public final class WaterLeakStatusViewModel extends SortableCard {
    /**
     * A null value makes buildValveStatus return the error status. The leak and power-fault
     * branches of buildState pass it to Preconditions.checkNotNull instead.
     */
    public ValvePosition valveState;
    /**
     * Only MAINTENANCE turns the anti-scale valve states into a maintenance status. buildState
     * renders it with String.valueOf, so a null value becomes the text "null".
     */
    public ShutOffTrigger commandSource;
    public MaintenanceCycle sensorInfo;
    public CalendarDate lastEventTime;
    public CalendarDate lastAlertTime;
    public DeviceStatus deviceStatus;
    public SystemAlertType powerFault;
    public RegistrationStatus registrationState;
    public TaskStatus syncState;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis in isDataSyncPending. Its default
     * of 0 always falls outside the three-minute window.
     */
    public long dataSyncStartTime;
    /**
     * When true, buildState goes straight to buildValveStatus and skips every leak and power-fault
     * check.
     */
    public boolean useValveState;
    /**
     * Starts as an empty string. It is shown as the description for the NOT_OPEN and NOT_CLOSE
     * valve statuses and for the power-fault status.
     */
    public String settingDesc;
    public final CircularList deviceEvents;
    public final CircularList userEvents;
    /**
     * Every element must be a WaterLeakHistory, because both history getters cast each element. It
     * is declared as a CircularList but read as an ArrayList, so CircularList must be an ArrayList
     * subtype.
     */
    public final CircularList waterLeakHistoryList;
    public String lastError;
    /**
     * Time of the device's last status report, as the server sends it (ISO 8601 with
     * milliseconds and offset). The offline card shows it.
     */
    public String lastStatusTime;
    /** When the device was registered (the server's createdDate; now when it sends none). */
    public CalendarDate createdTime;
    /** Firmware revision, kept when a status report carries none. */
    public String softwareRevision;
    /** Whether a firmware upgrade is running. */
    public boolean upgrading;
    public String serialText;
    /** The home's OS number that the device reports. */
    public String hosNumber;
    /** When the current power-supply or shut-off valve fault was raised, as the server sends it. */
    public String faultRisenTime;

    /**
     * Starts the strings as empty and all three lists as empty, so the history getters and
     * buildState never meet a null list or description.
     */
    public WaterLeakStatusViewModel(SortableCard baseCard) {
        super(baseCard);
        this.settingDesc = "";
        this.deviceEvents = new CircularList();
        this.userEvents = new CircularList();
        this.waterLeakHistoryList = new CircularList();
        this.lastError = "";
    }

    /**
     * Picks one of four texts. A null date gives the primary-card template filled with the
     * sensor-error text. A date today gives the time alone, in 12- or 24-hour format to match the
     * device setting. A date yesterday gives the one-day-ago text. Any other date gives the alert
     * template with the time plus a date in MMM d, yyyy form. The today check runs first, so the
     * yesterday check only sees earlier dates.
     */
    public static String formatTimeStamp(Context context, CalendarDate paramDate) {
        String string;
        if (paramDate == null) {
            String timeStamp = context.getString(R.string.wld_time_stamp_for_primary_card, new Object[]{context.getString(R.string.fragment_leak_detector_sensor_error)});
            return timeStamp;
        }
        // Only the hour and minute are kept; seconds do not appear in any of the formatted texts.
        LyricTime time = new LyricTime(paramDate.getHourOfDay(), paramDate.getMinute());
        if (DateUtils.isToday(paramDate.getMillis())) {
            string = context.getString(R.string.wld_time_stamp_for_primary_card, new Object[]{time.formatTime(LyricTime.is24HourFormat())});
        } else if (AlertsDataSource.isYesterday(paramDate.getMillis(), null)) {
            string = context.getString(R.string.wld_time_stamp_for_primary_card, new Object[]{context.getString(R.string.one_day_ago)});
        } else {
            string = context.getString(R.string.wld_alert_time, new Object[]{time.formatTime(LyricTime.is24HourFormat()), paramDate.format("MMM d, yyyy")});
        }
        return string;
    }

    /**
     * Runs three passes, each into a new list: entries whose leak source type maps to CASPIAN,
     * then entries whose actions do not mark the leak as ignored, then entries with no ignored
     * time. waterLeakHistoryList itself is left unchanged.
     */
    public final ArrayList getCaspianLeakHistory() {
        ArrayList leakHistories = this.waterLeakHistoryList;
        new WaterLeakViewModel();
        ArrayList caspianHistories = new ArrayList<>();
        for (Object found : leakHistories) {
            WaterLeakHistory history = (WaterLeakHistory) found;
            if (DeviceType2.CASPIAN == DeviceType2.getDeviceType(history.getLeakSourceType())) {
                caspianHistories.add(found);
            }
        }
        ArrayList notIgnored = new ArrayList<>();
        for (Object found : caspianHistories) {
            if (!WaterLeakViewModel.isLeakIgnored(((WaterLeakHistory) found).getActions())) {
                notIgnored.add(found);
            }
        }
        ArrayList result = new ArrayList<>();
        for (Object element : notIgnored) {
            if (((WaterLeakHistory) element).getIgnoredTime() == null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Same three passes as getCaspianLeakHistory, except the first pass keeps a WLD entry only if
     * its source device is found in DeviceRegistry. WLD entries from devices no longer registered
     * therefore drop out.
     */
    public final ArrayList getWldLeakHistory() {
        ArrayList leakHistories = this.waterLeakHistoryList;
        new WaterLeakViewModel();
        ArrayList wldHistories = new ArrayList<>();
        for (Object found : leakHistories) {
            WaterLeakHistory history = (WaterLeakHistory) found;
            boolean matches = false;
            if (DeviceType2.WLD == DeviceType2.getDeviceType(history.getLeakSourceType())) {
                String sourceDeviceId = history.getSourceDeviceId();
                // A missing source id is looked up as the empty string rather than null.
                if (sourceDeviceId == null) {
                    sourceDeviceId = "";
                }
                new WaterLeakViewModel();
                if (DeviceRegistry.instance.getDevice(sourceDeviceId) != null) {
                    matches = true;
                }
            }
            if (matches) {
                wldHistories.add(found);
            }
        }
        ArrayList notIgnored = new ArrayList<>();
        for (Object found : wldHistories) {
            if (!WaterLeakViewModel.isLeakIgnored(((WaterLeakHistory) found).getActions())) {
                notIgnored.add(found);
            }
        }
        ArrayList result = new ArrayList<>();
        for (Object element : notIgnored) {
            if (((WaterLeakHistory) element).getIgnoredTime() == null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * True only for the two valve failure positions; a null valveState gives false.
     */
    public final boolean isNotOpenOrClose() {
        ValvePosition valveState2 = this.valveState;
        return valveState2 == ValvePosition.NOT_OPEN || valveState2 == ValvePosition.NOT_CLOSE;
    }

    /**
     * Returns false only when both filtered histories are empty. An active leak needs a non-empty
     * list, so in effect the result is true exactly when either the WLD or the Caspian list has an
     * entry. Each call rebuilds the lists several times.
     */
    public final boolean hasAnyAlert() {
        boolean found1;
        if (getWldLeakHistory().isEmpty() && !hasAnyLeak()) {
            found1 = false;
        } else {
            found1 = true;
        }
        if (!found1) {
            if (getCaspianLeakHistory().isEmpty() && !hasActiveCaspianLeak()) {
                found1 = false;
            } else {
                found1 = true;
            }
            if (!found1 && !hasAnyLeak()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the status as an error in the leak alert colour and passes the current valveState
     * through even when it is null. The trailing int is passed on unchanged, as in every other
     * ValueStatusUiModel built here.
     */
    public final ValueStatusUiModel buildErrorStatus(Context context) {
        ValvePosition valveState2 = this.valveState;
        int color = context.getColor(R.color.wld_alerts_waterleak);
        String status = context.getString(R.string.value_status_error);
        return new ValueStatusUiModel(valveState2, status, 0, true, color, 0, null, null, null, null, null, 4068);
    }

    /**
     * Maps the valve position to status text and tag. OPEN and OPENING share the open tag, and
     * CLOSE and CLOSING share the close tag; those four cases are not flagged as errors.
     */
    public final ValueStatusUiModel buildValveStatus(Context context) {
        ValvePosition state = this.valveState;
        ValueStatusUiModel valueStatusUiModel;
        // This null check must stay ahead of the switch, because switching on a null enum throws a
        // NullPointerException.
        if (state == null) {
            valueStatusUiModel = buildErrorStatus(context);
            return valueStatusUiModel;
        }
        switch (state) {
            case OPEN: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                String status = context.getString(R.string.value_status_open);
                String tag = context.getString(R.string.value_status_tag_open);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, null, null, null, null, tag, 2044);
                break;
            }
            case CLOSE: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                String status = context.getString(R.string.value_status_close);
                String tag = context.getString(R.string.value_status_tag_close);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, null, null, null, null, tag, 2044);
                break;
            }
            case OPENING: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                String status = context.getString(R.string.value_status_opening);
                String tag = context.getString(R.string.value_status_tag_open);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, null, null, null, null, tag, 2044);
                break;
            }
            case CLOSING: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                String status = context.getString(R.string.value_status_closing);
                String tag = context.getString(R.string.value_status_tag_close);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, null, null, null, null, tag, 2044);
                break;
            }
            // Shows the maintenance-cycle status with a close tag and the VALVE_MAINTENANCE alert
            // only when the command came from MAINTENANCE. Any other source is logged and falls
            // back to the error status.
            case ANTI_SCALE_OPENING:
                if (ShutOffTrigger.MAINTENANCE == this.commandSource) {
                    ValvePosition current = this.valveState;
                    Preconditions.checkNotNull(current);
                    String tag = context.getString(R.string.value_status_tag_close);
                    DeviceAlertValue alertValue = DeviceAlertValue.VALVE_MAINTENANCE;
                    String status = context.getString(R.string.value_status_mc);
                    valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, alertValue, null, null, null, tag, 1980);
                    break;
                }
                Logger2.logMessage("value status " + this.valveState + "  commandSource : " + this.commandSource);
                valueStatusUiModel = buildErrorStatus(context);
                break;
            // Mirrors ANTI_SCALE_OPENING but uses the open tag.
            case ANTI_SCALE_CLOSING:
                if (ShutOffTrigger.MAINTENANCE == this.commandSource) {
                    ValvePosition current = this.valveState;
                    Preconditions.checkNotNull(current);
                    String tag = context.getString(R.string.value_status_tag_open);
                    DeviceAlertValue alertValue = DeviceAlertValue.VALVE_MAINTENANCE;
                    String status = context.getString(R.string.value_status_mc);
                    valueStatusUiModel = new ValueStatusUiModel(current, status, 0, false, 0, 0, alertValue, null, null, null, tag, 1980);
                    break;
                }
                Logger2.logMessage("value status " + this.valveState + "  commandSource : " + this.commandSource);
                valueStatusUiModel = buildErrorStatus(context);
                break;
            // A failed open is flagged as an error in the leak alert colour, carrying settingDesc
            // as its description and the close tag.
            case NOT_OPEN: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                int color = context.getColor(R.color.wld_alerts_waterleak);
                DeviceAlertValue alertValue = DeviceAlertValue.NOT_OPEN;
                String tag = context.getString(R.string.value_status_tag_close);
                String desc = this.settingDesc;
                String status = context.getString(R.string.value_status_not_open_error);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, true, color, 0, alertValue, desc, null, null, tag, 1828);
                break;
            }
            case NOT_CLOSE: {
                ValvePosition current = this.valveState;
                Preconditions.checkNotNull(current);
                int color = context.getColor(R.color.wld_alerts_waterleak);
                String tag = context.getString(R.string.value_status_tag_open);
                String desc = this.settingDesc;
                DeviceAlertValue alertValue = DeviceAlertValue.NOT_CLOSE;
                String status = context.getString(R.string.value_status_not_close_error);
                valueStatusUiModel = new ValueStatusUiModel(current, status, 0, true, color, 0, alertValue, desc, null, null, tag, 1828);
                break;
            }
            // Any position without its own case falls back to the error status.
            default:
                valueStatusUiModel = buildErrorStatus(context);
                break;
        }
        return valueStatusUiModel;
    }

    /**
     * True when at least one filtered Caspian entry reports that protection failed. An empty list
     * gives false.
     */
    public final boolean hasActiveCaspianLeak() {
        ArrayList list = getCaspianLeakHistory();
        if (list.isEmpty()) {
            return false;
        }
        for (Object item : list) {
            if (CaspianUtilsKt.isProtectionFailed((WaterLeakHistory) item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result starts as true and becomes false only when the start time is within 180000 ms
     * (three minutes) and registration is not REGISTERED or sync is not COMPLETED. For example, a
     * start 60 s ago with sync still running gives false, while a start 200 s ago gives true
     * whatever the states are. The value is logged whenever the result is true.
     */
    public final boolean isDataSyncPending() {
        boolean z = true;
        boolean z2 = System.currentTimeMillis() - this.dataSyncStartTime <= 180000L;
        if (z2) {
            if (RegistrationStatus.REGISTERED != this.registrationState || TaskStatus.COMPLETED != this.syncState) {
                z = false;
            }
        }
        if (z) {
            Logger2.logWithTag("[DIYREG-DataSyncStatus]", "Data sync start time " + this.dataSyncStartTime);
        }
        return z;
    }

    /**
     * A power-supply fault or a failed valve move each count as blocking.
     */
    public final boolean hasBlockingState() {
        return SystemAlertType.POWER_SUPPLY == this.powerFault || isNotOpenOrClose();
    }

    public final boolean hasAnyLeak() {
        return hasActiveWldLeak() || hasActiveCaspianLeak();
    }

    /**
     * Not simply the negation of hasActiveCaspianLeak: an empty list gives false, so true means
     * there is at least one Caspian entry and none of them reports failed protection.
     */
    public final boolean hasNoActiveCaspianLeak() {
        ArrayList list = getCaspianLeakHistory();
        if (list.isEmpty()) {
            return false;
        }
        for (Object item : list) {
            if (CaspianUtilsKt.isProtectionFailed((WaterLeakHistory) item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as hasNoActiveCaspianLeak, applied to the WLD list.
     */
    public final boolean hasNoActiveWldLeak() {
        ArrayList list = getWldLeakHistory();
        if (list.isEmpty()) {
            return false;
        }
        for (Object item : list) {
            if (CaspianUtilsKt.isProtectionFailed((WaterLeakHistory) item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one filtered WLD entry reports that protection failed. An empty list
     * gives false.
     */
    public final boolean hasActiveWldLeak() {
        ArrayList list = getWldLeakHistory();
        if (list.isEmpty()) {
            return false;
        }
        for (Object item : list) {
            if (CaspianUtilsKt.isProtectionFailed((WaterLeakHistory) item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the first match in this order: useValveState, then an active leak, then Caspian
     * history without failure, then WLD history without failure, then a failed valve move, then a
     * power-supply fault, and otherwise the plain valve status. Because of this order, a leak
     * always hides a power fault. For example, with useValveState false and one WLD entry whose
     * protection failed, the second branch is taken with the WLD subtitle.
     */
    public final ValueStatusUiModel buildState(Context context) {
        ValueStatusUiModel buildValveStatus;
        if (this.useValveState) {
            buildValveStatus = buildValveStatus(context);
        } else if (hasAnyLeak()) {
            ArrayList result_copy;
            // When both kinds have an active leak, the WLD history supplies the device JSON and
            // triggered time, and the WLD subtitle is chosen.
            if (hasActiveWldLeak()) {
                result_copy = getWldLeakHistory();
            } else {
                result_copy = getCaspianLeakHistory();
            }
            ValvePosition valveState = this.valveState;
            Preconditions.checkNotNull(valveState);
            // A null command source becomes the literal text "null" here and in the later
            // branches.
            String source = String.valueOf(this.commandSource);
            DeviceAlertValue alertValue = DeviceAlertValue.LEAK_PROTECTION;
            String deviceJson = CaspianUtilsKt.buildWaterLeakDeviceJson(result_copy);
            int subTitle = hasActiveWldLeak() ? R.string.caspian_alert_leak_protection_failed_wld_sub_title
                    : R.string.caspian_alert_leak_protection_failed_sub_title;
            String triggeredTime = CaspianUtilsKt.getLatestTriggeredTime(result_copy);
            String string = context.getString(R.string.caspian_alert_leak_protection_failed);
            String string2 = context.getString(R.string.caspian_alert_protection_failed);
            buildValveStatus = new ValueStatusUiModel(valveState, string2, subTitle, true, 0, R.drawable.ic_leak_protection_icon, alertValue, triggeredTime, deviceJson, string, source, 528);
        } else if (hasNoActiveCaspianLeak()) {
            ArrayList result_copy = getCaspianLeakHistory();
            ValvePosition valveState = this.valveState;
            Preconditions.checkNotNull(valveState);
            String source = String.valueOf(this.commandSource);
            DeviceAlertValue alertValue = DeviceAlertValue.WATER_LEAK;
            String string = context.getString(R.string.caspian_alert_leak_detected);
            String triggeredTime = CaspianUtilsKt.getLatestTriggeredTime(result_copy);
            String string2 = context.getString(R.string.caspian_alert_water_leak);
            buildValveStatus = new ValueStatusUiModel(valveState, string2, R.string.caspian_alert_water_leak_sub_title, true, 0, R.drawable.ic_alert_warning, alertValue, triggeredTime, null, string, source, 784);
        } else if (hasNoActiveWldLeak()) {
            ArrayList result_copy = getWldLeakHistory();
            ValvePosition valveState = this.valveState;
            Preconditions.checkNotNull(valveState);
            String source = String.valueOf(this.commandSource);
            DeviceAlertValue alertValue = DeviceAlertValue.LEAK_PROTECTION;
            String deviceJson = CaspianUtilsKt.buildWaterLeakDeviceJson(result_copy);
            String triggeredTime = CaspianUtilsKt.getLatestTriggeredTime(result_copy);
            String string = context.getString(R.string.caspian_alert_leak_protection);
            // The title and status text both come from the same string resource.
            String string2 = context.getString(R.string.caspian_alert_leak_protection);
            buildValveStatus = new ValueStatusUiModel(valveState, string2, R.string.caspian_alert_leak_protection_sub_title, true, 0, R.drawable.ic_leak_protection_icon, alertValue, triggeredTime, deviceJson, string, source, 528);
        } else if (isNotOpenOrClose()) {
            buildValveStatus = buildValveStatus(context);
        } else if (SystemAlertType.POWER_SUPPLY == this.powerFault) {
            ValvePosition valveState = this.valveState;
            Preconditions.checkNotNull(valveState);
            SystemAlertType code2 = this.powerFault;
            // powerFault equals POWER_SUPPLY in this branch, so it is not null and its code is
            // always read. The code text is passed in the same argument slot that the other
            // branches use for the tag or command source.
            String code = String.valueOf(code2 != null ? Integer.valueOf(code2.getCode()) : null);
            String desc = this.settingDesc;
            DeviceAlertValue alertValue = DeviceAlertValue.POWER_FAULT;
            String valueStatusNotClear2 = context.getString(R.string.value_status_power_fault_error);
            buildValveStatus = new ValueStatusUiModel(valveState, valueStatusNotClear2, 0, true, 0, 0, alertValue, desc, null, null, code, 1844);
        } else {
            buildValveStatus = buildValveStatus(context);
        }
        return buildValveStatus;
    }
}
