/*
 * Names the single weather call, GET_UNITS, with the readable label that getReadableName returns.
 */
package app.weather3;

import app.error.HasReadableName;

public enum WeatherApiType implements HasReadableName {
  GET_UNITS("Weather Forecast Fetch Units");

  private String name;

  WeatherApiType(String name) {
    this.name = name;
  }

  @Override
  public String getReadableName() {
    return name;
  }
}
