/*
 * Display strings sent as analytics values for device settings: battery level in quarter ranges,
 * temperature unit and update frequency; toString() returns the text.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum DeviceSettingLabel implements DisplayLabel {
  BATTERY_LEVEL_1("0-25 %"),
  BATTERY_LEVEL_2("26-50 %"),
  BATTERY_LEVEL_3("51-75 %"),
  BATTERY_LEVEL_4("76-100 %"),
  UNIT_CELSIUS("Celsius"),
  UNIT_FAHRENHEIT("Fahrenheit"),
  FREQ_DAILY("Daily"),
  FREQ_TWICE_DAILY("Twice Daily"),
  FREQ_THREE_TIMES_DAILY("Three Times Daily");

  private final String value;

  DeviceSettingLabel(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
