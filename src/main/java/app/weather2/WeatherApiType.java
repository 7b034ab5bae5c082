/*
 * Labels the single weather request, whose readable name getReadableName returns.
 */
package app.weather2;

import app.error.HasReadableName;

public enum WeatherApiType implements HasReadableName {
  GET_WEATHER("Weather Fetch");

  private String name;

  private WeatherApiType(String name) {
    this.name = name;
  }

  @Override
  public String getReadableName() {
    return this.name;
  }
}
