/*
 * Decodes a JSON reply body into an AccWeatherResponse and returns it inside a new parser
 * instance. The receiving instance only acts as a factory.
 */
package weather;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.weatherAPIs.weather.response.AccWeatherResponse;

public final class AccWeatherResponseParser extends EmptyResponse implements ResponseParser {
    public final AccWeatherResponse response;
    /**
     * The only mutable field; getParsedResponse leaves it null on the instance it returns.
     */
    public String locationKey;

    public AccWeatherResponseParser(AccWeatherResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(byte[] responseByte) {
        // The bytes are read with the platform default charset before JSON decoding.
        AccWeatherResponse response = JsonUtils.fromJson(AccWeatherResponse.class, new String(responseByte));
        return new AccWeatherResponseParser(response);
    }
}
