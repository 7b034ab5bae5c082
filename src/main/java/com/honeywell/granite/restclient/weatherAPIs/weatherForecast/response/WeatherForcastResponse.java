/*
 * Gson model of one forecast entry: its time as text and as epoch, the icon code and phrase,
 * temperature, real-feel temperature and relative humidity.
 */
package com.honeywell.granite.restclient.weatherAPIs.weatherForecast.response;

import com.honeywell.granite.restclient.common.ValueUnitUnitType;

import com.google.gson.annotations.SerializedName;
public class WeatherForcastResponse {

  @SerializedName("dateTime")
  public String dateTime;

  @SerializedName("epochDateTime")
  public String epochDateTime;

  @SerializedName("weatherIcon")
  public int weatherIcon;

  @SerializedName("iconPhrase")
  public String iconPhrase;

  @SerializedName("temperature")
  public ValueUnitUnitType temperature;

  @SerializedName("realFeelTemperature")
  public ValueUnitUnitType realFeelTemperature;

  /**
   * Relative humidity is kept as a string, like both time fields, so it is not parsed into a
   * number here.
   */
  @SerializedName("relativeHumidity")
  public String relativeHumidity;
}
