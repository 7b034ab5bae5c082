/*
 * Builds an alert line from a device name, a location and a time-ago phrase. getTimeAgo turns an
 * elapsed time into a count in the constant's unit. getAlertString joins the non-empty names with
 * the phrase, and getPluralStringByCount picks a one-unit or many-unit string resource, or a
 * formatted date when several days have passed. Strings come from AppContext.INSTANCE's context.
 */
package app.model;

import android.text.TextUtils;

import app.context.AppContext;
import app.deviceflow.LogUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CalendarDate;

import java.text.DateFormat;
import java.util.Locale;

public enum TimeAgoUnit {
    DAY,
    HOUR,
    MINUTE,
    NONE;

    /**
     * Minute counts below this become 0, which drops the time phrase.
     */
    private static final int FEW_MINUTES = 5;

    // Constants
    private static final String ALERT_STRING_EMPTY = "";
    private static final String ALERT_STRING_TWO_PARAMS = "%s, %s";
    private static final String ALERT_STRING_THREE_PARAMS = "%s, %s, %s";

    private String getAlertString(CalendarDate cal, String deviceName, String location, TimeAgoUnit timeAgo, int count) {
        // get the correct string format pluralized
        String result = ALERT_STRING_EMPTY;
        if (count == 0) {
            result = prepareAlertStringForZeroCount(deviceName, location);
        } else {
            // Passes an empty string as the starting phrase, which NONE returns unchanged.
            String stringString = getPluralStringByCount(cal, timeAgo, count, ALERT_STRING_EMPTY);

            if (!TextUtils.isEmpty(location)) {
                if (TextUtils.isEmpty(deviceName)) {
                    result = String.format(ALERT_STRING_TWO_PARAMS, location, stringString);
                } else {
                    // With all three present, device D and location L give "D, L, phrase".
                    result = String.format(ALERT_STRING_THREE_PARAMS, deviceName, location, stringString);
                }
            } else {
                if (!TextUtils.isEmpty(deviceName)) {
                    result = String.format(ALERT_STRING_TWO_PARAMS, deviceName, stringString);
                } else {
                    result = stringString;
                }
            }
        }

        return result;
    }

    private String getPluralStringByCount(CalendarDate cal, TimeAgoUnit timeAgo, int count, String resultPluralString) {
        AppContext acontext = AppContext.INSTANCE;
        String result;
        // The ordinals are DAY 0, which falls to default, HOUR 1, MINUTE 2 and NONE 3. Reordering
        // the constants changes this mapping.
        switch (timeAgo.ordinal()) {
            case 1:

                resultPluralString = count == 1 ? acontext.getContext().getString(R.string.one_hours_ago) : acontext.getContext().getString(R.string.hours_ago);
                result = resultPluralString;
                break;
            case 2:

                resultPluralString = count == 1 ? acontext.getContext().getString(R.string.one_minutes_ago) : acontext.getContext().getString(R.string.minutes_ago);
                result = resultPluralString;
                break;
            case 3:
                result = resultPluralString;
                break;
            default:
                if (count == 1) {
                    resultPluralString = acontext.getContext().getString(R.string.one_day_ago);
                    result = resultPluralString;
                } else {
                    Locale locale;
                    locale = Locale.US;
                    try {
                        // More than one day shows the date of cal in US medium style, since style
                        // 2 is DateFormat.MEDIUM, in place of a count.
                        result = DateFormat.getDateInstance(2, locale).format(cal.getDate());
                    } catch (Exception e) {
                        LogUtils.logExceptionWithStack(e, new StringBuilder("getStringWithPattern(): "), e);
                        result = null;
                    }

                }
        }

        // Plural strings serve as format patterns with count as the argument; single-unit and NONE
        // strings pass through unformatted.
        return count > 1 ? String.format(result, count) : result;
    }

    // Used when the elapsed time rounds down to zero units
    private String prepareAlertStringForZeroCount(String deviceName, String location) {
        String result;
        if (!TextUtils.isEmpty(location)) {
            if (!TextUtils.isEmpty(deviceName)) {
                result = String.format(ALERT_STRING_TWO_PARAMS, deviceName, location);
            } else {
                result = location;
            }
        } else if (!TextUtils.isEmpty(deviceName)) {
            result = deviceName;
        } else {
            result = ALERT_STRING_EMPTY;
        }

        return result;
    }

    public String getTimeAgo(CalendarDate cal, long diffTime, String deviceName, String location) {
        int count = 1;
        switch (this) {
            case DAY:
                // Floors the value: 2.5 days of milliseconds gives 2, and anything under one day
                // gives 0.
                count = (int) Math.floor((double) diffTime / (24 * 60 * 60 * 1000));
                break;
            case HOUR:
                count = (int) Math.floor((double) diffTime / (60 * 60 * 1000));
                break;
            case MINUTE:
                // Rounds up: 150000 ms is 2.5, which becomes 3 minutes, below FEW_MINUTES and so
                // 0; 420000 ms gives 7.
                int minutes = (int) Math.ceil((double) diffTime / 60000);
                count = minutes < FEW_MINUTES ? 0 : minutes;
                break;
            default:
                // NONE uses count 1, and its phrase is the empty string.
                count = 1;
        }

        // get the correct string format pluralized
        return getAlertString(cal, deviceName, location, this, count);
    }
}
