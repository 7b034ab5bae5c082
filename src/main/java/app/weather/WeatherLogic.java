/*
 * Receives weather request results and errors, turns them into WeatherForecastDetails and stores
 * them on the matching card from GeofenceCardSelector. A forecast array yields a three-day
 * ForecastDays, which is stored on the card's timeRange and posted on the EventBus. A
 * current-weather response fills timeRange.current and goes to callback when it is set, or to the
 * EventBus otherwise. Results are dropped when no card matches the response's id. Errors clear the
 * current weather of the card keyed by requestId, record the error and report it through callback.
 */
package app.weather;

import app.model.LocationModel;
import app.weather.model.ForecastDays;
import app.weather.model.WeatherForecastDetails;
import app.weather.parsing.WeatherForecastArrayParser;
import app.weather2.WeatherApiType;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.diy3.JsonUtils;
import network.ErrorResponse;
import events.EventBus;
import logging.Logger2;

import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.weatherAPIs.weather.response.AccWeatherResponse;
import com.honeywell.granite.restclient.weatherAPIs.weatherForecast.response.WeatherForcastResponse;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import weather.AccWeatherResponseParser;

/**
 * Helper class to gather weather data
 */
public final class WeatherLogic extends AppHelper implements RequestCallback {
    /**
     * Numeric card id that onError uses to find the card to mark as failed.
     */
    public int requestId;

    /**
     * Null in gives null out. The unit "C" in any case means Celsius and any other unit
     * Fahrenheit; the temperature is rounded with roundToStep before being stored as the high, and
     * summary and description take the epoch time and the relative humidity.
     */
    public static WeatherForecastDetails toForecastData( com.honeywell.granite.restclient.weatherAPIs.weatherForecast.response.WeatherForcastResponse responseItem )
    {
        WeatherForecastDetails forecastData = null;
        if ( responseItem != null )
        {
            Temperature temperature = new Temperature(responseItem.temperature.value.floatValue(), responseItem.temperature.unit.equalsIgnoreCase("C") ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit);

            forecastData = new WeatherForecastDetails();
            forecastData.iconIndex = responseItem.weatherIcon;
            forecastData.summary = responseItem.epochDateTime;

            temperature.roundToStep();
            forecastData.highTemperature = temperature;
            forecastData.description = responseItem.relativeHumidity;
        }
        return forecastData;
    }

    /**
     * Response came for the Weather Request.
     *
     * @param response
     */
    @Override
    public final void onData( EmptyResponse response )
    {
        if ( response instanceof WeatherForecastArrayParser )
        {
            GeofenceCardSelector mInstance = GeofenceCardSelector.INSTANCE;

            WeatherForecastArrayParser geofenceForecastResponse = ( WeatherForecastArrayParser ) response;
            WeatherForcastResponse[] forecasts = geofenceForecastResponse.forecasts;


            ForecastDays forecastDaysData = new ForecastDays(null, null, null);

            // Picks the first, middle and last entries: 5 forecasts give indices 0, 2 and 4; 2
            // give 0, 0 and 1; 1 gives index 0 three times. A null or empty array leaves all three
            // days null, and that result is still stored and posted.
            if ( forecasts != null && forecasts.length > 0)
            {
                // first, middle and last entry of the forecast
                int last = forecasts.length - 1;
                int index;
                WeatherForecastDetails date1 = toForecastData( forecasts[ 0 ] );
                index = ( last / 2 );
                WeatherForecastDetails date2 = toForecastData( forecasts[ index ] );

                WeatherForecastDetails date3 = toForecastData( forecasts[ last ] );

                forecastDaysData = new ForecastDays(date1, date2, date3);
            }

            // The card id comes from the parser's body field.
            final String geofenceId = geofenceForecastResponse.body;

            LocationModel model = mInstance.getCardById(geofenceId);

            if (model != null)
            {
                model.timeRange.forecast = forecastDaysData;

                EventBus.INSTANCE.post(forecastDaysData);
            }
        }
        else if ( response instanceof AccWeatherResponseParser )
        {
            final com.honeywell.granite.services.model.GeofenceCardSelector geofenceCardSelector = com.honeywell.granite.services.model.GeofenceCardSelector.INSTANCE;

            final AccWeatherResponse accWeatherResponse  = ((AccWeatherResponseParser)response).response;
            if (accWeatherResponse != null) {
                final WeatherForecastDetails forecastData = new WeatherForecastDetails();

                Temperature highTemperature = new Temperature(accWeatherResponse.temperature.value.floatValue(), accWeatherResponse.temperature.unit.equalsIgnoreCase("C") ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit);
                // Low and feels-like are filled only when both min and max are present, from min
                // and max respectively, each in the current temperature's unit.
                if(accWeatherResponse.maxTemperature !=null && accWeatherResponse.minTemperature != null) {
                    Temperature lowTemperature = new Temperature(accWeatherResponse.minTemperature.value.floatValue(), accWeatherResponse.temperature.unit.equalsIgnoreCase("C") ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit);
                    Temperature feelsLikeTemperature = new Temperature(accWeatherResponse.maxTemperature.value.floatValue(), accWeatherResponse.temperature.unit.equalsIgnoreCase("C") ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit);


                    lowTemperature.roundToStep();
                    forecastData.lowTemperature = lowTemperature;
                    feelsLikeTemperature.roundToStep();
                    forecastData.feelsLikeTemperature = feelsLikeTemperature;
                }
                forecastData.timeLabel = accWeatherResponse.iconPhrase;
                forecastData.iconIndex = accWeatherResponse.weatherIcon;

                highTemperature.roundToStep();
                forecastData.highTemperature = highTemperature;

                forecastData.description = accWeatherResponse.relativeHumidity;
                // Here the card is found by the parser's locationKey.
                final String geofenceId = ((AccWeatherResponseParser) response).locationKey;

                final LocationModel model = geofenceCardSelector.getCardById(geofenceId);
                if (model != null) {
                    model.timeRange.current = forecastData;
                    // Only one receiver gets the result: the callback when it is set, otherwise
                    // the EventBus.
                    if ( callback != null )
                    {
                        callback.onWeatherLoaded( forecastData );
                    }
                    else
                    {
                        EventBus.INSTANCE.post( forecastData );
                    }
                }
            }
        }
    }

    /**
     * Handles the error any request function return
     *
     * @param apiGateway
     * @param errorResponse
     */
    @Override
    public final void onError( HasReadableName apiGateway, ErrorResponse errorResponse )
    {
        // Logged for every failure, before any card lookup.
        JsonUtils.appendAndLog(new StringBuilder("onFailure() errorResponse : "), errorResponse.message, "b");
        // Only the get-weather request marks a card: the one whose id is requestId as a string has
        // its current weather cleared and the error stored.
        if ( apiGateway == WeatherApiType.GET_WEATHER )
        {
            final GeofenceCardSelector geofenceCardSelector = GeofenceCardSelector.INSTANCE;

            final LocationModel model = geofenceCardSelector.getCardById(String.valueOf(requestId));

            if (model != null) {
                model.timeRange.current = null;
                model.timeRange.error = buildLyricError(errorResponse, false);
            }
        }

        // The callback hears about errors from every request type, and it gets an error built
        // separately from the one stored on the card.
        if ( callback != null )
        {
            callback.onWeatherError( buildLyricError( errorResponse, false ) );
        }
        else
        {
            Logger2.log("b", "WeatherLogic callback is null, could not return the error: " + errorResponse.message);
        }
    }

    @Override
    public final void onSuccess(final HasReadableName apiGateway) {
    }

    @Override
    public final void reset() {
    }

    /**
     * When set, current weather and errors go here; when null, current weather goes to the
     * EventBus and errors are only logged.
     */
    public WeatherCallback callback;

    public WeatherLogic() {
        super(0);
    }
}
