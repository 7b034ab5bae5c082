package com.honeywell.granite.restclient.weatherAPIs.weatherForecast.response;

import com.honeywell.granite.restclient.common.ValueUnitUnitType;

import serialization.JsonName;

public class WeatherForcastResponse {

  @JsonName("dateTime")
  public String dateTime;

  /**
   * Epoch date time and relative humidity are strings. weatherIcon is a primitive int, so a
   * missing value reads as 0.
   */
  @JsonName("epochDateTime")
  public String epochDateTime;

  @JsonName("weatherIcon")
  public int weatherIcon;

  @JsonName("iconPhrase")
  public String iconPhrase;

  @JsonName("temperature")
  public ValueUnitUnitType temperature;

  @JsonName("realFeelTemperature")
  public ValueUnitUnitType realFeelTemperature;

  @JsonName("relativeHumidity")
  public String relativeHumidity;
}
