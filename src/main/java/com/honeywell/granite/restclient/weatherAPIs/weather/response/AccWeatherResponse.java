/*
 * Gson model of a current weather reading with observation time, weather text and icon,
 * temperatures and humidity, plus maximum and minimum temperature keys.
 */
package com.honeywell.granite.restclient.weatherAPIs.weather.response;

import com.honeywell.granite.restclient.common.ValueUnitUnitType;

import com.google.gson.annotations.SerializedName;
public class AccWeatherResponse {

  @SerializedName("localObservationDateTime")
  public String localObservationDateTime;

  @SerializedName("epochTime")
  public String epochTime;

  @SerializedName("weatherText")
  public String weatherText;

  /**
   * Primitive int, so a missing weatherIcon key reads as 0.
   */
  @SerializedName("weatherIcon")
  public int weatherIcon;

  @SerializedName("temperature")
  public ValueUnitUnitType temperature;

  @SerializedName("realFeelTemperature")
  public ValueUnitUnitType realFeelTemperature;

  @SerializedName("relativeHumidity")
  public String relativeHumidity;

  @SerializedName("iconPhrase")
  public String iconPhrase;

  /**
   * The JSON keys maximum and minimum map to the fields maxTemperature and minTemperature.
   */
  @SerializedName("maximum")
  public ValueUnitUnitType maxTemperature;

  @SerializedName("minimum")
  public ValueUnitUnitType minTemperature;
}
