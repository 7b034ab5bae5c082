/*
 * Supports the solution card viewed event, which presets no tags. convertTemp converts
 * temperatures according to the unit of the device held in tD. getStatusText builds a status
 * string from a thermostat's hold type: an end date or time for a vacation hold, the cool range
 * limits for hold-until, and a schedule label for a temporary hold or when following the schedule.
 * No accessor here creates the public instance.
 */
package app.thermostat.events;

import app.context.AppContext;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import dates.DateRange;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class SolutionCardEvent extends TaggedEvent{

	public static volatile SolutionCardEvent instance;


	/**
	 * Must be set before convertTemp, which reads its temperatureUnit.
	 */
	public ThermostatDevice tD;

	public SettingsHolder solutionData;
	
	
	@Override
	public final void initTags() {

	}

	@Override
	public final EventLabel getEvent() {
		return ThermostatEvent.THERMOSTAT_SOLUTION_CARD_VIEWED;
	}

	public float convertTemp(float temp)
	{
		// Converts only when the device unit is Celsius; any other unit returns temp unchanged.
		if(tD.temperatureUnit.equals(TemperatureUnit.Celsius)){
			temp = ProgressDialogs.convertTemperature(temp);
		}
		return temp;
	}
	
	public static String getStatusText(final ThermostatDevice ts) {
        String statusText = "";
        // ts and its holdType must be non-null, since switching on a null enum throws; hold types
        // not listed return an empty string.
        switch (ts.holdType) {
            case VACATION_HOLD:
                final DateRange range = ts.dateRange;
                if (range != null && range.end != null) {
                    // An end more than 23 hours away shows the day and month through the pattern
                    // dd MMM; a nearer end shows only hour and minute in locale format, each after
                    // a leading space.
                    if (range.end.hoursFromNow() > 23) {
                        statusText += " " + range.end.format("dd MMM");
                    } else {
                        statusText += " " + new LyricTime(range.end.getHourOfDay(), range.end.getMinute()).formatForLocale();
                    }
                }
                break;
            case HOLD_UNTIL:
                if (ts.coolRangeLimits != null) {
                    statusText += ts.coolRangeLimits.formatForLocale();
                }
                break;
            case TEMPORARY_HOLD:
            case FOLLOWING_SCHEDULE:
                if (ts.alarmSettings != null) {
                    // When locked out, the state codes map case-insensitively to fixed words: P1
                    // or P3 to Home, P2 to Away, P4 to Sleep, and anything else to an empty
                    // string.
                    if (ts.isLockedOut()) {
                        if ("P1".equalsIgnoreCase(ts.alarmSettings.state) || "P3".equalsIgnoreCase(ts.alarmSettings.state)) {
                            statusText = "Home";
                        } else if ("P2".equalsIgnoreCase(ts.alarmSettings.state)) {
                            statusText = "Away";
                        } else if ("P4".equalsIgnoreCase(ts.alarmSettings.state)) {
                            statusText = "Sleep";
                        } else {
                            statusText = "";
                        }
                    } else {
                        // Otherwise AppHelper derives the label from the state and the device type
                        // value; a null state yields an empty string.
                        statusText = (ts.alarmSettings != null && ts.alarmSettings.state != null) ? AppHelper.getScheduleLabel(AppContext.instance.getContext(), ts.alarmSettings.state, null, "", ts.deviceType.getDeviceTypeValue()) : "";
                    }
                } else {
                    statusText = "";
                }
                break;
        }
        return statusText;
    }



}
