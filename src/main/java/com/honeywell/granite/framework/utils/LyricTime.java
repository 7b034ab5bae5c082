/*
 * Hour and minute of a day, built from a time string or from two ints, with the constructors and
 * rounding clamping them to 0–23 and 0–59. A time can be rounded up to a minute interval,
 * compared, and formatted as 24-hour, 12-hour with AM/PM, or "HH:mm:00". Display formatting reads
 * the device's 24-hour setting and the saved locale.
 */
package com.honeywell.granite.framework.utils;

import android.text.format.DateFormat;

import app.context.AppContext;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import java.io.Serializable;

import logging.Logger;

public final class LyricTime implements Serializable {

    public int hour;
    public int minute;

    public LyricTime(String time24hrFormat) {
        Logger.debug("LyricTime: timeStr = " + time24hrFormat);
        // A null string, or one shorter than five characters, leaves hour and minute at 0.
        if (time24hrFormat != null && time24hrFormat.length() >= 5) {
            String[] timeArr = time24hrFormat.substring(0, 5).split(":");
            // The AM/PM check reads from index 4 on: "07:30 PM" gives "0 PM", so hour 7 becomes
            // 19, and "12:15 am" makes the hour 0.
            String am_pm = time24hrFormat.substring(4);
            int hourNow = Integer.parseInt(timeArr[0].trim());
            int minNow = Integer.parseInt(timeArr[1].trim());
            if ((am_pm.contains("am") || am_pm.contains("AM")) && hourNow == 12) {
                hourNow = 0;
            } else if ((am_pm.contains("pm") || am_pm.contains("PM")) && hourNow != 12) {
                hourNow += 12;
            }
            // Minute 60 carries into the hour, and the clamp below then sets the minute to 0:
            // "10:60" becomes 11:00, and "23:60" gives hour 24, which is clamped to 0.
            if (minNow == 60) {
                ++hourNow;
            }

            // Out-of-range values fall back to 0, so hour 25 becomes 0.
            this.hour = hourNow < 24 && hourNow >= 0 ? hourNow : 0;
            this.minute = minNow < 60 && minNow >= 0 ? minNow : 0;
        }
    }

    public LyricTime(int hour, int minute) {
        int localMinute = minute;
        if (localMinute == 60) {
            localMinute = 0;
        }
        this.minute = localMinute < 60 && localMinute >= 0 ? localMinute : 0;
        // A full 60 minutes rolls over into the next hour
        if (minute == 60) {
            ++hour;
        }
        // For example, (23, 60) makes hour 24, which this clamp turns into 0, giving 00:00.
        this.hour = hour < 24 && hour >= 0 ? hour : 0;
    }

    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(AppContext.instance.getContext());
    }

    public final void roundToMinuteInterval(int interval) {
        // Rounds the minute up to the next multiple of interval: 10:52 with interval 15 gives
        // remainder 7 and minute 60, so 11:00; interval 0 throws ArithmeticException.
        int remainder = this.minute % interval;
        if (remainder != 0) {
            this.minute += (interval - remainder);
        }
        int localHour = this.hour;
        if (this.minute == 60) {
            ++localHour;
        }
        this.hour = localHour < 24 && localHour >= 0 ? localHour : 0;
        if (this.minute == 60) {
            this.minute = 0;
        }
        this.minute = this.minute < 60 && this.minute >= 0 ? this.minute : 0;
    }

    public final String toTimeString() {
        return formatTwoDigits(this.hour) + ":" + formatTwoDigits(this.minute) + ":00";
    }

    public static String formatHour(int hours) {
        return String.format(SharedPrefManager.getInstance().getLocale(), "%2d", hours);
    }

    public static String formatTwoDigits(int hours) {
        return String.format(SharedPrefManager.getInstance().getLocale(), "%02d", hours);
    }

    public final String formatTime(boolean _24Hour) {
        if (!_24Hour) {
            // Hours 13–23 drop by 12 and take PM, 12 stays 12 PM, and 0 becomes 12 AM, so 14:05
            // gives "02:05 PM".
            if (this.hour > 12) {
                return formatTwoDigits(this.hour - 12) + ":" + formatTwoDigits(this.minute) + " PM";
            } else if (this.hour == 12) {
                return formatTwoDigits(this.hour) + ":" + formatTwoDigits(this.minute) + " PM";
            } else {
                return this.hour == 0 ? "12:" + formatTwoDigits(this.minute) + " AM" : formatTwoDigits(this.hour) + ":" + formatTwoDigits(this.minute) + " AM";
            }
        } else {
            return formatTwoDigits(this.hour) + ":" + formatTwoDigits(this.minute);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof LyricTime && ((LyricTime) other).hour == this.hour && ((LyricTime) other).minute == this.minute;
    }

    public final String toDisplayString() {
        return this.formatTime(is24HourFormat());
    }

    public final String formatForLocale() {
        // Follows the same 12-hour rules as formatTime, but the hour is space-padded instead of
        // zero-padded, so 14:05 gives " 2:05 PM".
        return !is24HourFormat() ? (this.hour > 12 ? formatHour(this.hour - 12) + ":" + formatTwoDigits(this.minute) + " PM" : (this.hour == 12 ? formatHour(this.hour) + ":" + formatTwoDigits(this.minute) + " PM" : (this.hour == 0 ? "12:" + formatTwoDigits(this.minute) + " AM" : formatHour(this.hour) + ":" + formatTwoDigits(this.minute) + " AM"))) : formatTwoDigits(this.hour) + ":" + formatTwoDigits(this.minute);
    }

    @Override
    public final int hashCode() {
        // Combines exactly the two fields that equals compares, so equal times hash equally.
        return 31 * this.hour + this.minute;
    }

    public final boolean isAfter(LyricTime time) {
        boolean result;
        // True only when the times differ and this one is not earlier, which means strictly later.
        if (!this.equals(time) && !this.isBefore(time)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isBefore(LyricTime time) {
        boolean result;
        // The hour decides first and the minute breaks ties, so 9:50 is before 10:05.
        if (!this.equals(time) && (time.hour > hour || time.hour == hour && time.minute > minute)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
