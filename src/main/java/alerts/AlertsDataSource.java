package alerts;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;

import thermostat.ThermostatDevice;

import android.content.Context;

import app.model.DeviceType2;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import wld.WldDevice;
import com.honeywell.android.lyric.R;

import java.util.Map;

import org.json.JSONArray;

import app.waterleak.WaterLeakStatusViewModel;
import caspian.models.CaspianWldAssociation;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Dates and times for alerts, events and schedules: the current time, parsing the server's and
 * the screens' date texts, formatting, and day comparisons (today, tomorrow, yesterday). A null
 * time zone means the device's zone. Parsing gives null for a text that does not match.
 */
public final class AlertsDataSource {

    /** The server's date-time form; a fraction of seconds and a trailing 'Z' are accepted. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    private static final AlertsDataSource INSTANCE = new AlertsDataSource();

    private AlertsDataSource() {
    }

    /** The clock the callers read the time from. */
    public static AlertsDataSource getInstance() {
        return INSTANCE;
    }

    public long getNowMillis() {
        return System.currentTimeMillis();
    }

    // ---- now ----

    public static CalendarDate now() {
        return CalendarDate.now();
    }

    public static CalendarDate currentDate() {
        return CalendarDate.now();
    }

    public static CalendarDate getToday() {
        return CalendarDate.now();
    }

    /** The time the given number of minutes ago. */
    public static CalendarDate currentTime(int minutesAgo, TimeZone zone) {
        CalendarDate date = CalendarDate.now();
        date.addMinutes(-minutesAgo);
        return date;
    }

    public static CalendarDate getTimeToday(int minutesAgo, TimeZone zone) {
        return currentTime(minutesAgo, zone);
    }

    /** Milliseconds from start to now, or 0 without a start. */
    public static long elapsedMillis(Long start, long now) {
        return start == null ? 0L : now - start.longValue();
    }

    public static long elapsedSince(Long start, long now) {
        return elapsedMillis(start, now);
    }

    // ---- formatting ----

    public static String format(CalendarDate date, String pattern) {
        return date == null ? "" : date.format(pattern);
    }

    public static String formatDate(CalendarDate date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    // ---- parsing ----

    private static CalendarDate parseIn(String text, String pattern, TimeZone zone) {
        if (text == null || text.isEmpty() || pattern == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (zone != null) {
            format.setTimeZone(zone);
        }
        try {
            return new CalendarDate(format.parse(text));
        } catch (ParseException e) {
            return null;
        }
    }

    /** A server date-time ("yyyy-MM-dd'T'HH:mm:ss", with or without fraction and 'Z') in the zone. */
    public static CalendarDate parseDate(String text, TimeZone zone) {
        if (text == null) {
            return null;
        }
        String plain = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
        int dot = plain.indexOf('.', plain.indexOf('T') + 1);
        if (dot > 0) {
            plain = plain.substring(0, dot);
        }
        return parseIn(plain, SERVER_PATTERN, text.endsWith("Z") ? TimeZone.getTimeZone("UTC") : zone);
    }

    public static CalendarDate parseDate(String text) {
        return parseDate(text, (TimeZone) null);
    }

    public static CalendarDate parseServerStringToDate(String text, TimeZone zone) {
        return parseDate(text, zone);
    }

    /**
     * The text read with the pattern. Callers give the two in either order; the one without digits
     * is the pattern.
     */
    public static CalendarDate parseDate(String first, String second) {
        if (first != null && !first.matches(".*\\d.*") && second != null && second.matches(".*\\d.*")) {
            return parseIn(second, first, null);
        }
        return parseIn(first, second, null);
    }

    public static CalendarDate parse(String text, String pattern) {
        return parseIn(text, pattern, null);
    }

    /** A time of day ("HH:mm:ss") on today's date. */
    public static CalendarDate parseTime(String text, String pattern) {
        CalendarDate time = parseIn(text, pattern, null);
        if (time == null) {
            return null;
        }
        CalendarDate today = CalendarDate.now();
        today.clearSeconds();
        today.setTimeOfDay(time.getHourOfDay(), time.getMinute());
        return today;
    }

    /** Today at the given time ("HH:mm"), or at the default hour when there is no time. */
    public static CalendarDate parseCalendarDate(int defaultHour, String time) {
        CalendarDate today = CalendarDate.now();
        today.clearSeconds();
        CalendarDate parsed = time == null || time.trim().isEmpty() ? null : parseIn(time.trim(), "HH:mm", null);
        if (parsed != null) {
            today.setTimeOfDay(parsed.getHourOfDay(), parsed.getMinute());
        } else {
            today.setTimeOfDay(defaultHour, 0);
        }
        return today;
    }

    /** The date text read in one zone, as a calendar in another. */
    public static Calendar convertTimeZone(String text, String fromZone, String toZone, String pattern) {
        CalendarDate date = parseIn(text, pattern, TimeZone.getTimeZone(fromZone));
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(toZone));
        calendar.setTimeInMillis(date.getMillis());
        return calendar;
    }

    // ---- day comparisons ----

    private static Calendar dayOf(long millis, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone != null ? zone : TimeZone.getDefault());
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long millis, TimeZone zone) {
        return sameDay(dayOf(millis, zone), dayOf(System.currentTimeMillis(), zone));
    }

    public static boolean isToday(long millis, TimeZone zone) {
        return isSameDay(millis, zone);
    }

    public static boolean isTomorrow(long millis) {
        return sameDay(dayOf(millis, null), dayOf(System.currentTimeMillis() + DAY_MILLIS, null));
    }

    public static boolean isYesterday(long millis, TimeZone zone) {
        return sameDay(dayOf(millis, zone), dayOf(System.currentTimeMillis() - DAY_MILLIS, zone));
    }

    public static boolean isPast(long millis, TimeZone zone) {
        return millis < System.currentTimeMillis();
    }

    public static boolean isWithinNext24Hours(long millis) {
        long now = System.currentTimeMillis();
        return millis >= now && millis - now <= DAY_MILLIS;
    }

    // ---- integrated heating of a thermostat ----

    /** The thermostat is paired with another heating or cooling device. */
    public static boolean isIntegrated(ThermostatDevice device) {
        for (Object pair : device.devicePairMap.values()) {
            if (((DevicePair) pair).isPaired) {
                return true;
            }
        }
        return false;
    }

    /** The cloud has device pairing (integrated heating) enabled for the thermostat. */
    public static boolean isIntegratedHeatingSupported(ThermostatDevice device) {
        return device.hasRemoteOverride;
    }

    /** Integrated heating is switched on for the thermostat. */
    public static boolean isIhsActive(ThermostatDevice device) {
        return device.deviceConfig != null && device.deviceConfig.enabled;
    }

    public static boolean isHeatingIntegrated(ThermostatDevice device) {
        return isIntegrated(device) && isIhsActive(device);
    }

    /** The thermostat leads the pairing: its paired devices have the secondary role. */
    public static boolean isMasterDevice(ThermostatDevice device) {
        for (Object item : device.devicePairMap.values()) {
            DevicePair pair = (DevicePair) item;
            if (pair.isPaired && "Secondary".equalsIgnoreCase(pair.deviceRole)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLinkedStat(ThermostatDevice device) {
        return device.isLinked();
    }

    // ---- other ----

    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The identity of an object in hex, as the task logs show it. */
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }

    // ---- reflected types (the type implementations in app.reflect.types) ----

    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];

    /** The type in the library's canonical form, so equal types compare and hash alike. */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }

    public static boolean equals(Type first, Type second) {
        return $Gson$Types.equals(first, second);
    }

    /** A primitive type cannot be a type argument or bound. */
    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Primitive type not allowed: " + type);
        }
    }

    // ---- images and labels ----

    /**
     * The picture of a device type (a DIY setup type name, such as "DAS" or "Jasper"): the base
     * station for the security panels, the thermostat's own for the thermostats.
     */
    public static int getIconResId(String deviceType) {
        DeviceType2 type = DeviceType2.getDeviceType(deviceType);
        if (type == null) {
            return R.drawable.springboard_basestation;
        }
        switch (type) {
            case DASPRO:
                return R.drawable.springboard_basestation_pro;
            case HoneyBadger:
                return R.drawable.springboard_lyric_round;
            case Blackbeard:
                return R.drawable.springboard_blackbeard_black_celsius;
            case FlyCatcher:
                return R.drawable.fly_diy_na_small_thermostat;
            case STORM:
                return R.drawable.ic_storm_add_device_retro;
            case Jasper:
                return R.drawable.ic_jasper_family_icon;
            case EVRILIX:
                return R.drawable.ic_add_device_evrilix_retail;
            default:
                return R.drawable.springboard_basestation;
        }
    }

    /**
     * The picture of the device just set up, for the screen that lists its features; the same
     * picture serves every country.
     */
    public static int getDeviceImageResId(String countryCode, String deviceType) {
        return getIconResId(deviceType);
    }

    /** The tick shown when a setup is complete. */
    public static int getSetupCompleteIconResId() {
        return R.drawable.ic_tick_icn;
    }

    /** The picture of the help screen of a device that is offline. */
    public static int getOfflineImage() {
        return R.drawable.ic_alert_cam_offline;
    }

    /**
     * The kind of central system that a thermostat's paired devices form: central heating
     * ("Central system heating") when it is paired with a device in another role than secondary,
     * else empty.
     */
    public static String getCentralSystemName(Context context, Map<String, DevicePair> devicePairs) {
        if (devicePairs != null) {
            for (DevicePair pair : devicePairs.values()) {
                if (pair.isPaired && pair.deviceRole != null && !"Secondary".equalsIgnoreCase(pair.deviceRole)) {
                    return context.getString(R.string.central_system_heating);
                }
            }
        }
        return "";
    }

    // ---- water leak analytics

    /** The device types of the leak detectors associated with the plug, as a JSON array. */
    public static JSONArray getAssociatedDeviceTypes(WaterLeakStatusViewModel viewModel) {
        JSONArray types = new JSONArray();
        for (Object item : viewModel.userEvents) {
            CaspianWldAssociation entry = (CaspianWldAssociation) item;
            if (entry.status) {
                types.put(entry.deviceType);
            }
        }
        return types;
    }

    /** The device types of every leak detector that can be associated with the plug. */
    public static JSONArray getEligibleDeviceTypes(WaterLeakStatusViewModel viewModel) {
        JSONArray types = new JSONArray();
        for (Object item : viewModel.userEvents) {
            types.put(((CaspianWldAssociation) item).deviceType);
        }
        return types;
    }

    // ---- leak detector temperature alerts

    /**
     * The thresholds offered for the leak detector's low temperature alert, in the device's unit:
     * the indoor temperature alert's range, from 4 °C in half degrees or from 39 °F in degrees,
     * one step below the high alert's list at both ends.
     */
    public static CircularList<Temperature> getBelowOptions(WldDevice device) {
        if (device.temperatureUnit == TemperatureUnit.Celsius) {
            return ProgressDialogs.buildTemperatureItems(36.5f, 4.0f, 0.5f, TemperatureUnit.Celsius, false);
        }
        return ProgressDialogs.buildTemperatureItems(98.0f, 39.0f, 1.0f, TemperatureUnit.Fahrenheit, false);
    }

    /** The thresholds offered for the leak detector's high temperature alert, in the device's unit. */
    public static CircularList<Temperature> getAboveOptions(WldDevice device) {
        if (device.temperatureUnit == TemperatureUnit.Celsius) {
            return ProgressDialogs.buildTemperatureItems(37.0f, 4.5f, 0.5f, TemperatureUnit.Celsius, false);
        }
        return ProgressDialogs.buildTemperatureItems(99.0f, 40.0f, 1.0f, TemperatureUnit.Fahrenheit, false);
    }
}
