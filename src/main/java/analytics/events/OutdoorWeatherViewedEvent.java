/*
 * Singleton analytics event for viewing outdoor weather. initTags sets both durations and the zip
 * code to "0", the temperature scale to "Not Applicable" and the scale edit flag to "No". The
 * fetching weather duration tag has two roles: it first holds a start time in milliseconds, and
 * updateFetchingWeatherDuration then turns that into elapsed seconds.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class OutdoorWeatherViewedEvent extends TaggedEvent {
    public static volatile OutdoorWeatherViewedEvent instance;

    public static synchronized OutdoorWeatherViewedEvent getInstance() {
        if (instance == null) {
            instance = new OutdoorWeatherViewedEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_OUTDOOR_WEATHER_VIEWED;
    }

    @Override
    public void initTags() {
        tags.put(WeatherEventKey.WEATHER_DURATION, String.valueOf(0));
        tags.put(WeatherEventKey.FETCHING_WEATHER_DURATION, String.valueOf(0));
        tags.put(WeatherEventKey.ZIPCODE, String.valueOf(0));
        tags.put(WeatherEventKey.TEMPERATURE_SCALE, TemperatureOption.NA.toString());
        tags.put(WeatherEventKey.TEMPERATURE_SCALE_EDIT, TemperatureOption.NO.toString());
    }

    /**
     * Replaces the fetch start time held in the fetching weather duration tag
     * with the seconds elapsed since then.
     */
    public void updateFetchingWeatherDuration() {
        // Long.valueOf throws NumberFormatException if the tag holds text that is not a number.
        // For example, a stored 1000 with the current time at 6500 gives "5".
        tags.put(WeatherEventKey.FETCHING_WEATHER_DURATION, String.valueOf(((System.currentTimeMillis() - Long.valueOf((String) tags.get(WeatherEventKey.FETCHING_WEATHER_DURATION))) / 1000)));//setting fetch weather duration
    }

}
