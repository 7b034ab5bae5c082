/*
 * Tag keys for the outdoor weather event. The text of WEATHER_DURATION is just "duration", and the
 * fetching key first holds a start time before it is converted to seconds.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum WeatherEventKey implements TagKey {
    WEATHER_DURATION("duration"),
    FETCHING_WEATHER_DURATION("fetching weather duration"),
    ZIPCODE("zip code"),
    TEMPERATURE_SCALE("temp scale"),
    TEMPERATURE_SCALE_EDIT("temp scale edit");

    private String name;

    WeatherEventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
