/*
 * Wraps a mutable Calendar in the default time zone and keeps it at minute precision: every
 * constructor and add method zeroes the seconds and milliseconds, so equality, hashing and
 * ordering compare whole minutes. It offers field getters, pattern formatting in local time or in
 * UTC, and day, hour and minute arithmetic that changes the instance in place.
 */
package com.honeywell.granite.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.deviceflow.LogUtils;

public final class CalendarDate implements Comparable {

    public final Calendar calendar;

    public CalendarDate(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearSeconds();
    }

    public CalendarDate(CalendarDate date) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getMillis());
        clearSeconds();
    }

    /**
     * Month is zero-based as in Calendar, so 0 means January; the seconds and milliseconds that
     * getInstance left from the current time are zeroed afterwards.
     */
    public CalendarDate(int dayOfMonth, int month, int year, int hourOfDay, int minute) {
        calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute);
        clearSeconds();
    }

    public CalendarDate(long millis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        clearSeconds();
    }

    public static CalendarDate now() {
        return new CalendarDate(Calendar.getInstance().getTime());
    }

    /**
     * Calendar.add moves by calendar days, so the local time of day is kept across daylight-saving
     * changes, unlike addHours and addMinutes, which add a fixed number of milliseconds.
     */
    public final void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        clearSeconds();
    }

    public final void addHours(int hours) {
        // Adds hours as elapsed milliseconds: 3 hours add 3 × 3,600,000 = 10,800,000 ms.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + hours * 60 * 60 * 1000);
        clearSeconds();
    }

    public final void addMinutes(int minues) {
        calendar.setTimeInMillis(calendar.getTimeInMillis() + minues * 60 * 1000);
        clearSeconds();
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEqual;
        // Matches only another CalendarDate at the same instant; because seconds are cleared,
        // dates built from 10:30:05 and 10:30:50 on the same day compare equal.
        if (other instanceof CalendarDate && this.calendar.getTime().equals(((CalendarDate) other).getDate())) {
            isEqual = true;
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    public final String format(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(this.getDate());
    }

    @Override
    public final int compareTo(Object other) {
        // An argument that is not a CalendarDate throws ClassCastException, and null reaches
        // compareMillis and throws NullPointerException.
        CalendarDate d = (CalendarDate) other;
        return compareMillis(d);
    }

    public final Date getDate() {
        return this.calendar.getTime();
    }

    public final int getDayOfMonth() {
        return this.calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final long hoursFromNow() {
        // Takes the absolute gap to the current minute and truncates it to whole hours, so a date
        // 90 minutes away in either direction gives 1.
        long diff = Math.abs(now().getMillis() - getMillis());
        return diff / 3600000L;
    }

    public final int getHourOfDay() {
        return this.calendar.get(Calendar.HOUR_OF_DAY);
    }

    public final int getMinute() {
        return this.calendar.get(Calendar.MINUTE);
    }

    public final int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public final long getMillis() {
        return this.calendar.getTimeInMillis();
    }

    public final int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    public final void clearSeconds() {
        this.calendar.set(Calendar.MILLISECOND, 0);
        this.calendar.set(Calendar.SECOND, 0);
    }

    public final void clearTime() {
        this.calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.calendar.set(Calendar.MINUTE, 0);
        clearSeconds();
    }

    public final int compareMillis(CalendarDate other) {
        long oneMillis = this.getMillis();
        long twoMillis = other.getMillis();
        // Returns exactly -1, 0 or 1 by comparing the two long values, so no subtraction can
        // overflow an int.
        return oneMillis < twoMillis ? -1 : (oneMillis == twoMillis ? 0 : 1);
    }

    public final String formatUtc(String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format(this.getDate());
        } catch (Exception e) {
            // An invalid pattern makes SimpleDateFormat throw; the exception is logged here and
            // the caller receives null.
            LogUtils.logExceptionWithStack(e, new StringBuilder("toStringUTC(): "), e);
            return null;
        }
    }

    @Override
    public final int hashCode() {
        long millis = getMillis();
        // Folds the 64-bit millis into an int the same way Long.hashCode does, so equal dates give
        // equal hashes.
        return (int) (millis ^ (millis >>> 32));
    }

    public final boolean isAfter(CalendarDate other) {
        return this.calendar.getTime().after(other.getDate());
    }

    public final boolean isBefore(CalendarDate other) {
        return this.calendar.getTime().before(other.getDate());
    }

    /**
     * Only the hour and minute change; the date and the already-cleared seconds are left as they
     * are.
     */
    public final void setTimeOfDay(int hour, int minute) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hour);
        this.calendar.set(Calendar.MINUTE, minute);
    }
}
