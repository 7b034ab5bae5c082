/*
 * Turns hot water settings into a HeatMode and a text line for the status card, and passes the
 * results of hot water commands to a single listener. computeDhwStatus and getStatusText are
 * static. getStatusText takes a HeatMode such as computeDhwStatus returns, and the settings' next
 * time and the device's date range fill in the text. Callbacks go to presenter, which must also be
 * a StateListener for boost and off results, and reset clears it.
 */
package dhw;

import android.content.Context;
import android.text.TextUtils;

import app.callbacks.ResultListener;
import app.callbacks.StateListener;
import app.dhw.DhwSettings;
import app.error.HasReadableName;
import app.hotwater.HotWaterApiType;
import app.lyric.util.AppHelper;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import dates.DateRange;
import devicecache.DeviceRegistry;
import network.ErrorResponse;
import logging.Logger2;
import schedule2.HeatMode;
import schedule2.ToggleState;
import thermostat.ThermostatDevice;

public final class DhwStatusPresenter extends AppHelper implements RequestCallback {
    /**
     * Only the PUT_GEO_BOOST path checks this for null; every other callback assumes it is set.
     */
    public ResultListener presenter;

    /**
     * Maps hold mode and state to a HeatMode. mode and state must be non-null because they are
     * logged first. Any state other than On counts as off, for example PermanentHold with Off
     * gives PERMANENT_OFF. ObbeDor gives VACATION whatever the state. Any mode not listed is
     * treated as following the schedule.
     */
    public static HeatMode computeDhwStatus(DhwSettings dhwSettings) {
        HeatMode hotWaterStatus;
        Logger2.info("ak.c", "status: " + dhwSettings.mode.toString());
        Logger2.info("ak.c", "dhw state: " + dhwSettings.state.toString());
        switch (dhwSettings.mode) {
            case TemporaryHold:
                if (dhwSettings.state.equals(ToggleState.On)) {
                    hotWaterStatus = HeatMode.BOOSTING;
                } else {
                    hotWaterStatus = HeatMode.RESUME_SCHEDULE;
                }
                break;
            case PermanentHold:
                if (dhwSettings.state.equals(ToggleState.On)) {
                    hotWaterStatus = HeatMode.PERMANENT_HEAT;
                } else {
                    hotWaterStatus = HeatMode.PERMANENT_OFF;
                }
                break;
            case ObbeDor:
                hotWaterStatus = HeatMode.VACATION;
                break;
            default:
                if (dhwSettings.state.equals(ToggleState.On)) {
                    hotWaterStatus = HeatMode.FOLLOWING_SCHEDULE;
                } else {
                    hotWaterStatus = HeatMode.SCHEDULE_OFF;
                }
        }
        Logger2.info("ak.c", "dhw final status: " + hotWaterStatus.toString());
        return hotWaterStatus;
    }

    /**
     * Data responses are ignored; this class only acts on success and error signals.
     */
    @Override
    public final void onData(EmptyResponse response) {

    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse errorResponse) {
        // A failed boost reports true and a failed off reports false through onStateChanged;
        // failures of any other request type are ignored.
        if (HotWaterApiType.BOOST_DHW.equals(apiType)) {
            Logger2.warn("ak.c", "Boost API failed!");
            ((StateListener) presenter).onStateChanged(true);
            return;
        }
        if (HotWaterApiType.TURN_OFF_DHW.equals(apiType)) {
            Logger2.warn("ak.c", "DHW Off API failed!");
            ((StateListener) presenter).onStateChanged(false);
        }
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
        if (HotWaterApiType.BOOST_DHW.equals(apiType)) {
            Logger2.info("ak.c", "Boost API successful!");
            ((StateListener) presenter).onModeChanged(true);
            return;
        }
        if (HotWaterApiType.TURN_OFF_DHW.equals(apiType)) {
            Logger2.info("ak.c", "DHW Off API successful!");
            ((StateListener) presenter).onModeChanged(false);
            return;
        }
        if (HotWaterApiType.SWITCH_SYSTEM.equals(apiType)) {
            Logger2.info("ak.c", "System Switch successful!");
            // System switch and schedule status results pass the request type itself to onResult,
            // so the listener can tell which one finished.
            presenter.onResult(apiType);
            return;
        }
        if (HotWaterApiType.SCHEDULE_STATUS.equals(apiType)) {
            Logger2.info("ak.c", "Schedule change successful!");
            presenter.onResult(apiType);
            return;
        }

        if (HotWaterApiType.PUT_GEO_BOOST.equals(apiType)) {
            Logger2.info("ak.c", "Geo boost api successful!");
            if (presenter != null) {
                presenter.onResult(apiType);

            }
        }
    }

    /**
     * Returns an empty string for any HeatMode not listed. The uppercased strings take the
     * formatted time or date as an argument, which is null when none is available.
     */
    public static String getStatusText(Context context,  HeatMode mode, DhwSettings dhw) {
        String value = null;
        String result = "";
        switch (mode) {
            case VACATION:
                // The device for dhw.deviceId must exist and be a ThermostatDevice; a null date
                // range leaves the argument null.
                DateRange range = ((ThermostatDevice) DeviceRegistry.instance.getDevice(dhw.deviceId)).dateRange;
                if (range != null) {
                    // An end more than 23 hours away shows a day and month date; for example 30
                    // hours gives the date, while 23 hours or less gives the hour and minute.
                    if (range.end.hoursFromNow() > 23L) {
                        value = range.end.format("dd MMM");
                    } else {
                        value = new LyricTime(range.end.getHourOfDay(),
                                range.end.getMinute()).toDisplayString();
                    }
                }
                result = context.getString(com.honeywell.android.lyric.R.string.sub_status_vacation, value).toUpperCase();
                break;

            case BOOSTING:
                if (dhw.nextTime != null) {
                    value = new LyricTime(dhw.nextTime).toDisplayString();
                }
                result = context.getString(com.honeywell.android.lyric.R.string.sub_status_boosting, value).toUpperCase();
                break;

            case RESUME_SCHEDULE:
            case SCHEDULE_OFF:
                // With an empty or null next time, both of these modes fall through to the
                // no-schedule text, which is not uppercased.
                if (!TextUtils.isEmpty(dhw.nextTime)) {
                    if (dhw.nextTime != null) {
                        value = new LyricTime(dhw.nextTime).toDisplayString();
                    }
                    result = context.getString(com.honeywell.android.lyric.R.string.sub_status_scheduling_next, value).toUpperCase();
                    break;
                }
                result = context.getString(com.honeywell.android.lyric.R.string.dhw_no_schedule);
                break;
            case PERMANENT_OFF:
                // The permanent on and off texts take no time argument and are not uppercased.
                result =context.getString(com.honeywell.android.lyric.R.string.off_primary_card);
                break;

            case FOLLOWING_SCHEDULE:
                // Unlike the resume case, an empty next time is checked first, and the scheduling
                // text is used only when a time exists.
                if (TextUtils.isEmpty(dhw.nextTime)) {
                    result = context.getString(com.honeywell.android.lyric.R.string.dhw_no_schedule);
                } else {
                    if (dhw.nextTime != null) {
                        value = new LyricTime(dhw.nextTime).toDisplayString();
                    }
                    result = context.getString(com.honeywell.android.lyric.R.string.sub_status_scheduling, value).toUpperCase();
                }
                break;
            case PERMANENT_HEAT:
                result = context.getString(com.honeywell.android.lyric.R.string.on_primary_card);
                break;
            default:
                result = "";
                break;
        }

        return result;
    }
    @Override
    public final void reset() {
        presenter = null;
    }

    public DhwStatusPresenter() {
        super(0);
    }
}
