/*
 * Decodes a JSON array of weather forecasts through JsonUtils, reading the bytes with the platform
 * default charset. It wraps the array in a new instance of this class, so callers read forecasts
 * from the returned object, not from the parser itself.
 */
package app.weather.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.weatherAPIs.weatherForecast.response.WeatherForcastResponse;

public final class WeatherForecastArrayParser extends EmptyResponse implements ResponseParser {

    public String body;

    /**
     * Parsed data.
     */
    public final WeatherForcastResponse[] forecasts;

    public WeatherForecastArrayParser( WeatherForcastResponse[] forecasts ) {
        this.forecasts = forecasts;
    }

    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        WeatherForcastResponse[] parsed =
            JsonUtils.fromJson(
                WeatherForcastResponse[].class, new String( responseBytes ) );
        return new WeatherForecastArrayParser( parsed );
    }
}
