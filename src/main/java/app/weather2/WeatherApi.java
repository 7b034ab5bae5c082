/*
 * Fetches current weather for a location key and hands the parsed result to the caller.
 * fetchWeather stores the request type, callback and location id. It then either sends a GET
 * request or, when the WiFi9K setting is on, reads a bundled JSON asset and calls onComplete
 * directly with no network call. onComplete tags the parser with the stored location id before
 * passing it to onData, so both paths deliver the same kind of result.
 */
package app.weather2;

import app.diy3.JsonUtils;
import common.value.IntegerHolder;
import weather.AccWeatherResponseParser;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.weatherAPIs.weather.response.AccWeatherResponse;

import logging.Logger2;

/**
 * Get accuweather weather data.
 */
public final class WeatherApi extends BaseNetworkManger {

  /**
   * Text form of the last requested location key, which onComplete copies into each result.
   */
  public String locationId;

  /**
   * For key 123 the path is /weather/current/123 with WiFi9K on, and api/locations/123/Weather
   * otherwise. If reading the asset returns null, a parser built from null is delivered instead.
   */
  public final void fetchWeather(IntegerHolder locId, RequestCallback callback) {
    mApiType = WeatherApiType.GET_WEATHER;
    mCallBackObject = callback;
    Integer locationKey = locId.value;
    locationId = Integer.toString(locationKey);
    String url;
    if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
      url = "/weather/current/" + locationId;
    } else {
      url = "api/locations/" + locationKey + "/Weather";
    }

    ApiRequest apiRequest = new ApiRequest(url, HttpMethod.GET, this, null, new AccWeatherResponseParser(null));
    if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
      String titanResponse = Logger2.readAsset(RestClientConfig.getInstance().mNetworkContext, "titanWeatherByLocationData.json");
      AccWeatherResponseParser weatherResponse = new AccWeatherResponseParser(null);
      if (titanResponse != null) {
        AccWeatherResponse parseResponse = JsonUtils.fromJson(AccWeatherResponse.class, titanResponse);
        weatherResponse = new AccWeatherResponseParser(parseResponse);
      }
      onComplete(weatherResponse);
    } else {
      execute(apiRequest);
    }
  }

  @Override
  public final void onComplete(Object rawData) {
    super.onComplete(rawData);
    switch ((WeatherApiType)mApiType) {
      case GET_WEATHER: {
        AccWeatherResponseParser weatherResponse = (AccWeatherResponseParser)rawData;
        weatherResponse.locationKey = this.locationId;
        mCallBackObject.onData(weatherResponse);
        break;
      }
    }
  }
}
