/*
 * Fetches a weather forecast for a location and hands the parsed result to a callback. getUnits
 * stores the api type, callback and location id in fields before sending the GET. onComplete reads
 * them back and tags the parsed forecast with the stored id through its body field. A later
 * getUnits call overwrites these fields.
 */
package app.weather3;

import http.HttpMethod;
import app.weather.parsing.WeatherForecastArrayParser;
import app.weather.request.WeatherUnitsRequest;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class WeatherUnitsApi extends BaseNetworkManger {

  public String locationId;

  public final void getUnits(WeatherUnitsRequest request, RequestCallback callback) {
    this.mApiType = WeatherApiType.GET_UNITS;
    this.mCallBackObject = callback;
    Integer requestLocationId = request.locationId;
    // The id is kept as a string for onComplete, e.g. 1234 becomes "1234"; a null locationId
    // throws here on unboxing.
    this.locationId = Integer.toString(requestLocationId.intValue());
    StringBuilder builder = new StringBuilder();
    builder.append("api/locations/");
    builder.append(requestLocationId);
    builder.append("/Weather/forecasts/");
    builder.append(request.forecastType);
    builder.append("/");
    builder.append(request.unitType);
    String url = builder.toString();
    HttpMethod method = HttpMethod.GET;
    WeatherForecastArrayParser parser = new WeatherForecastArrayParser(null);
    this.execute(new ApiRequest(url, method, this, null, parser));
  }

  @Override
  public final void onComplete(Object response) {
    super.onComplete(response);
    WeatherApiType apiType = (WeatherApiType) this.mApiType;
    switch(apiType) {
      case GET_UNITS: {
        WeatherForecastArrayParser parser = (WeatherForecastArrayParser) response;
        // The reply is cast without a check, and its body field is set to the requested location
        // id before the callback sees it.
        parser.body = this.locationId;
        this.mCallBackObject.onData(parser);
        break;
      }
      default:
        break;
    }
  }
}
