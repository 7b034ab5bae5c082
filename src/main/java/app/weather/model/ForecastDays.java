/*
 * Holds the forecasts for today and the next two days. The references are final and not checked
 * for null, but each WeatherForecastDetails has public mutable fields.
 */
package app.weather.model;

public final class ForecastDays
{
    public final WeatherForecastDetails today;

    public final WeatherForecastDetails tomorrow;

    public final WeatherForecastDetails dayAfterTomorrow;

    public ForecastDays(WeatherForecastDetails today, WeatherForecastDetails tomorrow,
                        WeatherForecastDetails dayAfterTomorrow)
    {
        this.today = today;
        this.tomorrow = tomorrow;
        this.dayAfterTomorrow = dayAfterTomorrow;
    }
}
