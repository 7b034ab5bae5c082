package app.weather.model;

import com.honeywell.granite.framework.utils.Temperature;

/**
 * Holds summary, description, high and low temperatures for the forecast.
 *
 */

public final class WeatherForecastDetails
{
    public String summary;
    public String description;
    public Temperature highTemperature;
    public Temperature lowTemperature;
    public String timeLabel;
    /**
     * Defaults to 0 until set. No WeatherCondition has index 0, so looking up an unset index
     * returns null.
     */
    public int iconIndex;
    public Temperature feelsLikeTemperature;
}
