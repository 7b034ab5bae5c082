package com.honeywell.granite.restclient.weatherAPIs.weather.response;

import com.honeywell.granite.restclient.common.ValueUnitUnitType;

import serialization.JsonName;

public class AccWeatherResponse {

  @JsonName("localObservationDateTime")
  public String localObservationDateTime;

  /**
   * Epoch time and relative humidity are kept as strings, not numbers.
   */
  @JsonName("epochTime")
  public String epochTime;

  @JsonName("weatherText")
  public String weatherText;

  @JsonName("weatherIcon")
  public int weatherIcon;

  @JsonName("temperature")
  public ValueUnitUnitType temperature;

  @JsonName("realFeelTemperature")
  public ValueUnitUnitType realFeelTemperature;

  @JsonName("relativeHumidity")
  public String relativeHumidity;

  @JsonName("iconPhrase")
  public String iconPhrase;

  /**
   * The keys "maximum" and "minimum" fill the max and min temperature fields.
   */
  @JsonName("maximum")
  public ValueUnitUnitType maxTemperature;

  @JsonName("minimum")
  public ValueUnitUnitType minTemperature;
}
