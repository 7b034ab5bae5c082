/*
 * Display strings for device card status values: online state, battery quarter ranges, temperature
 * unit, and whether graph data is available, with yes/no reasons; toString() returns the text.
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum DeviceStatusLabel implements DisplayLabel {
  ONLINE("Online"),
  OFFLINE("Offline"),
  BATTERY_LEVEL_1("0-25 %"),
  BATTERY_LEVEL_2("26-50 %"),
  BATTERY_LEVEL_3("51-75 %"),
  BATTERY_LEVEL_4("76-100 %"),
  UNIT_CELSIUS("Celsius"),
  UNIT_FAHRENHEIT("Fahrenheit"),
  GRAPH_ALL_DAYS("Yes - All Days Available"),
  GRAPH_FEW_DAYS("Yes - Some Days Available"),
  NO_SETUP_DONE("No - Setup Complete"),
  NO_OTHER("No - Other");


  private final String value;

  DeviceStatusLabel(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }
}
