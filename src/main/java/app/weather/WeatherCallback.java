package app.weather;

import app.weather.model.WeatherForecastDetails;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Callback to receive the event when the weather data was successfully loaded or when there's an error
 */
public interface WeatherCallback {

    /**
     * Called when the current weather data was loaded.
     *
     * @param data             - current weather data
     */
    void onWeatherLoaded(WeatherForecastDetails data);

    /**
     * Called when a weather request failed.
     * @param error            - the error of the failed request
     */
    void onWeatherError(LyricError error);
}
